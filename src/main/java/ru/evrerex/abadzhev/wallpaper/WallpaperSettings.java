/*
 * A settings screen whose choices go into the preferences file the wallpaper also reads; opening
 * it flags the wallpaper to rebuild.
 */
package ru.evrerex.abadzhev.wallpaper;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import app.wallpaper.LiveWallpaperService;
import app.wallpaper.ResourceIds;

/**
 * Settings screen; what is chosen is stored in "wallpapersettings", which the services read.
 */
public class WallpaperSettings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before addPreferencesFromResource, so the preferences and their defaults are
		// written to this file and not to the default one.
		getPreferenceManager().setSharedPreferencesName("wallpapersettings");
		addPreferencesFromResource(ResourceIds.wallpaper_settings);
		// The wallpaper rebuilds its look with these settings when it is shown again.
		LiveWallpaperService.reload = true;
	}
}
