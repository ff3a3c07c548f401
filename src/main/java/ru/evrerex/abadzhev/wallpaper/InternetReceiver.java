/*
 * Restarts the weather and forecast services after they gave up for lack of a network. Each
 * pending flag set by a service starts that service once on the next broadcast and is then
 * cleared.
 */
package ru.evrerex.abadzhev.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InternetReceiver extends BroadcastReceiver {

	/**
	 * Static, so the flags last only as long as the app's process.
	 */
	static boolean forecastPending;
	static boolean weatherPending;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (weatherPending) {
			context.startService(new Intent(context, GetWeatherService.class));
			weatherPending = false;
		}

		if (forecastPending) {
			context.startService(new Intent(context, GetForecastService.class));
			forecastPending = false;
		}

	}

}
