package ru.evrerex.abadzhev.wallpaper;

import android.widget.Toast;

import com.google.android.vending.licensing.LicenseCheckerCallback;

/**
 * Receives the license check result for a WallpaperActivity. An allowed result marks the activity
 * licensed and refreshes its location. A refusal and an application error both show the same
 * no-access toast and leave licensed untouched.
 */
class LicenseCallback implements LicenseCheckerCallback {
	final WallpaperActivity activity;
	
	LicenseCallback(WallpaperActivity activity){
		this.activity = activity;
	}

	@Override
	public void allow(int reason) {
		activity.licensed = true;
		activity.refreshLocation();
	}

	@Override
	public void dontAllow(int reason) {
		Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.license_no_access), Toast.LENGTH_LONG).show();		
	}

	@Override
	public void applicationError(int reason) {
		Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.license_no_access), Toast.LENGTH_LONG).show();		
	}

}
