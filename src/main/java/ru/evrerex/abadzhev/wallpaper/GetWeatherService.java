/*
 * Fetches current weather for the stored location and keeps itself scheduled. Each start re-arms a
 * repeating wakeup alarm that broadcasts the refresh-weather action, then reads location and units
 * from the wallpapersettings preferences. With a network, a WeatherFetcher thread gets the request
 * URL and the service stops itself. Without one, it shows a short toast, sets
 * InternetReceiver.weatherPending and cancels the alarm, so InternetReceiver can start it again
 * later.
 */
package ru.evrerex.abadzhev.wallpaper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.SystemClock;
import android.widget.Toast;

public class GetWeatherService extends Service {

	AlarmManager alarmManager;
	PendingIntent alarmIntent;
	SharedPreferences prefs;
	private GeoLocation location;
	private int updateMinutes;
	private String weatherUrl;
	private String units;

	public void fetchWeather() {

		// "hPa" is sent as "metric", and the change is written back into the field.
		if (units.equals("hPa"))
			units = "metric";

		// Coordinates are appended with Java's default double formatting, for example 55.75 and
		// 37.62.
		weatherUrl = "http://api.openweathermap.org/data/2.5/weather?" + "lat="
				+ location.getLatitude() + "&lon=" + location.getLongitude()
				+ "&units=" + units
				+ "&APPID=YOUR_OPENWEATHERMAP_APPID&lang="
				+ getLanguageCode();

		new Thread(new WeatherFetcher(weatherUrl, getApplicationContext()))
				.start();
		// Stopping here leaves the started thread running on its own.
		stopSelf();

	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null
				&& activeNetworkInfo.isConnectedOrConnecting()
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected();
	}

	/**
	 * Same locale mapping as the forecast service: es to sp, uk to ua, sv to se, and zh to zh_tw
	 * or zh_cn by country.
	 */
	public String getLanguageCode() {
		String lang = getResources().getConfiguration().locale.getLanguage();
		if (lang.equals("es"))
			lang = "sp";
		else if (lang.equals("uk"))
			lang = "ua";
		else if (lang.equals("sv"))
			lang = "se";
		else if (lang.equals("zh"))
			if (getResources().getConfiguration().locale.getCountry().equals(
					"TW"))
				lang = "zh_tw";
			else if (getResources().getConfiguration().locale.getCountry()
					.equals("CN"))
				lang = "zh_cn";
		return lang;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		prefs = getSharedPreferences("wallpapersettings",
				Context.MODE_PRIVATE);
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(
				"com.example.nlwlwp.ACTION_REFRESH_WEATHER_ALARM");
		alarmIntent = PendingIntent.getBroadcast(this, 0, i, 0);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// The default "120" gives 120 * 60 * 1000 = 7,200,000 ms, so the first alarm fires two
		// hours from now and repeats every two hours.
		updateMinutes = Integer.parseInt(prefs.getString(
				"PREF_UPD_FREQ", "120"));
		long firstTime = SystemClock.elapsedRealtime();
		firstTime += updateMinutes * 1000 * 60;
		// ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device
		// when it fires.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				firstTime, updateMinutes * 60 * 1000, alarmIntent);

		prefs = getSharedPreferences("wallpapersettings",
				Context.MODE_PRIVATE);
		location = new GeoLocation(Double.parseDouble(prefs.getString(
				"STORED_LAT", "0")),
				Double.parseDouble(prefs.getString(
						"STORED_LON", "0")),
				prefs.getString("STORED_CITY", ""));
		units = prefs.getString("PREF_MEASURE_UNITS", "metric");

		if (isNetworkAvailable()) {
			fetchWeather();
		} else {

			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.no_internet_connection),
					Toast.LENGTH_SHORT).show();
			InternetReceiver.weatherPending = true;
			// The alarm just set above is cancelled while offline, so periodic updates stop until
			// the service is started again.
			alarmManager.cancel(alarmIntent);
		}
		return START_NOT_STICKY;
	}

}
