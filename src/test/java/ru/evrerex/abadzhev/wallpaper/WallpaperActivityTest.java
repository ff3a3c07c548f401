/*
 * Tests WallpaperActivity as a Robolectric service. It covers the refused licence at start, how
 * weather broadcasts set the scene fields, the offline start that waits for connectivity, and the
 * allowed path. On that path the last known position is geocoded, the place is stored and both
 * services start. Weather arrives as NEW_WEATHER broadcasts built by weather(), and idling the
 * main looper delivers them.
 */
package ru.evrerex.abadzhev.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("wallpapersettings", Context.MODE_PRIVATE);
        // Static state survives between tests; clearing it keeps a weather object stored by an
        // earlier test out of this one.
        WallpaperActivity.currentWeather = null;
    }

    private WallpaperActivity start() {
        WallpaperActivity wallpaper = Robolectric.buildService(WallpaperActivity.class).create().get();
        // Idling runs the work posted during onCreate, such as the licence refusal toast, before
        // the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return wallpaper;
    }

    private static Intent weather(int id, long sunrise, long sunset) {
        return new Intent("ru.evrerex.abadzhev.nlwlwp.NEW_WEATHER").putExtra("id", id).putExtra("temperature", 21)
                .putExtra("description", "light rain").putExtra("srt", sunrise).putExtra("sst", sunset);
    }

    @Test
    public void startRefusesTheLicenceAndShowsTheWeatherThatIsBroadcast() {
        prefs.edit().putInt("PREF_FONT_COLOR", Color.YELLOW).commit();
        WallpaperActivity wallpaper = start();
        // In this environment the licence check refuses, so every online start shows this toast
        // and licensed stays false.
        assertEquals("This copy is not licensed", ShadowToast.getTextOfLatestToast());
        assertFalse(wallpaper.licensed);

        long now = System.currentTimeMillis() / 1000;
        // Sticky, so a receiver registered later would get it too. Sunrise an hour before now and
        // sunset an hour after make it day.
        app.sendStickyBroadcast(weather(500, now - 3600, now + 3600));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("rain", wallpaper.weatherKind);
        assertFalse(wallpaper.night);
        assertEquals("21°, light rain", wallpaper.weatherText);
        assertEquals(Color.YELLOW, wallpaper.fontColor);
        assertTrue(wallpaper.lastWeatherUpdate > 0);
    }

    @Test
    public void sceneTellsCloudsFromClearAndNightByTheTimeOfDay() {
        WallpaperActivity wallpaper = start();
        long now = System.currentTimeMillis() / 1000;
        // Times a day earlier fall at the same time of day, because isNight works modulo one day,
        // so the 801 scene counts as day.
        long yesterday = now - 24 * 60 * 60;
        app.sendBroadcast(weather(801, yesterday - 3600, yesterday + 3600));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("clouds", wallpaper.weatherKind);
        assertFalse(wallpaper.night);
        // No font colour is stored in this test, so the white default applies.
        assertEquals(Color.WHITE, wallpaper.fontColor);

        // Sunrise one hour ahead and sunset two hours ahead leave now before sunrise, so it is
        // night. This holds even when the two times wrap past midnight UTC.
        app.sendBroadcast(weather(800, now + 3600, now + 7200));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("clear", wallpaper.weatherKind);
        assertTrue(wallpaper.night);
    }

    @Test
    public void offlineStartChecksTheLicenceWhenTheNetworkIsBack() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The online state is kept for restoring later; clearing the active network makes
        // isNetworkAvailable false at start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WallpaperActivity wallpaper = start();
        assertTrue(wallpaper.networkPending);
        // No licence check has run, so no toast has been shown.
        assertNull(ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // With the network restored, the connectivity broadcast makes the waiting receiver clear
        // networkPending and run the licence check.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wallpaper.networkPending);
        assertEquals("This copy is not licensed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allowedByTheTestItStoresThePlaceFoundAndStartsBothServices() throws Exception {
        // A fix from the network provider, the only provider refreshLocation reads.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(55.7);
        here.setLongitude(37.6);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        WallpaperActivity wallpaper = start();
        try (LocalJsonServer server = new LocalJsonServer()) {
            server.answers.put("nominatim.openstreetmap.org", PlaceLookupTest.place(
                    "\"country\":\"Russia\",\"state\":\"Moscow\",\"county\":\"Central\",\"city\":\"Moscow City\""));
            // Calls allow on a LicenseCallback directly, instead of the refusing check, to take
            // the licensed path.
            new LicenseCallback(wallpaper).allow(0);
            // Polls for up to five seconds (200 × 25 ms), idling the main looper each time so the
            // geocode result is delivered and stored.
            for (int i = 0; i < 200 && !prefs.contains("STORED_CITY"); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The request came through the proxy with the query built from the device's fix.
            assertEquals("/reverse", server.requests.get(0).getPath());
            assertTrue(server.requests.get(0).getQuery().endsWith("lat=55.7&lon=37.6"));
        }
        assertTrue(wallpaper.licensed);
        // The stored values come from the answer, 55.75 and 37.62, not from the device's 55.7 and
        // 37.6.
        assertEquals("55.75", prefs.getString("STORED_LAT", null));
        assertEquals("37.62", prefs.getString("STORED_LON", null));
        assertEquals("Moscow City", prefs.getString("STORED_CITY", null));
        // getNextStartedService returns services in start order: weather first, then forecast.
        assertEquals(GetWeatherService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(GetForecastService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
