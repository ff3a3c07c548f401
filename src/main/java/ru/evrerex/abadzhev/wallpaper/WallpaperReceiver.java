/*
 * Runs the activity's license check once the network is available while a check is pending, then
 * stops listening.
 */
package ru.evrerex.abadzhev.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WallpaperReceiver extends BroadcastReceiver {
	final WallpaperActivity activity;
	
	public WallpaperReceiver(WallpaperActivity act) {
		activity = act;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// & evaluates both operands; clearing networkPending afterwards keeps later broadcasts
		// from rerunning the check.
		if (activity.isNetworkAvailable() & activity.networkPending) {
			activity.checkLicense();
			activity.networkPending = false;
			try {
				// Android throws IllegalArgumentException for an unregistered receiver; here it is
				// only printed.
				activity.unregisterReceiver(activity.networkReceiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

}
