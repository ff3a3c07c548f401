/*
 * Turns a weather broadcast into a WeatherInfo stored in the static
 * WallpaperActivity.currentWeather. It then copies the weather id into the activity, calls
 * updateSunriseSunset, records the update time and redraws the scene. Finally it removes the
 * sticky broadcast.
 */
package ru.evrerex.abadzhev.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WeatherUpdateReceiver extends BroadcastReceiver {

	final WallpaperActivity activity;

	public WeatherUpdateReceiver(WallpaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Missing numeric extras default to 0 and a missing description to null.
		WallpaperActivity.currentWeather = new WeatherInfo(intent.getIntExtra(
				"temperature", 0), intent.getIntExtra("tempMin", 0),
				intent.getIntExtra("tempMax", 0), intent.getIntExtra("id", 0),
				intent.getIntExtra("humidity", 0),
				intent.getDoubleExtra("speed", 0),
				intent.getIntExtra("deg", 0),
				intent.getIntExtra("pressure", 0),
				intent.getStringExtra("description"),
				intent.getLongExtra("time", 0), intent.getLongExtra("srt", 0),
				intent.getLongExtra("sst", 0));

		activity.weatherId = WallpaperActivity.currentWeather.getWeatherId();
		activity.updateSunriseSunset();
		activity.lastWeatherUpdate = System.currentTimeMillis();

		// Failures while redrawing are only printed, so the sticky broadcast below is still
		// removed.
		try {
			activity.redrawScene();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		try {
			// Removing it stops the same sticky intent from being delivered again when a receiver
			// registers later.
			activity.removeStickyBroadcast(WeatherFetcher.broadcastIntent);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

}
