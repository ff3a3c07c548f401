package ru.evrerex.abadzhev.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Each alarm broadcast starts the weather service, which sets up the next alarm.
 */
public class WeatherAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context,
				GetWeatherService.class));
	}

}
