/*
 * The concrete wallpaper service. On creation it listens for weather broadcasts and checks the
 * licence; without a network it first waits for connectivity. LicenseCallback, WallpaperReceiver
 * and WeatherUpdateReceiver are each handed this instance. refreshLocation finds the place, stores
 * it and starts the weather and forecast services. redrawScene turns currentWeather into the
 * weather kind, the day or night flag, the text and the font colour that the scene shows.
 * updateFrame reruns it when the clock crosses sunrise or sunset.
 */
package ru.evrerex.abadzhev.wallpaper;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.vending.licensing.LicenseChecker;

import app.wallpaper.LiveWallpaperService;

/**
 * The live wallpaper: checks the licence, finds the place, and shows the weather that
 * GetWeatherService broadcasts.
 */
public class WallpaperActivity extends LiveWallpaperService {

	/**
	 * Static, so every instance shares it; reloadScene and updateFrame do nothing while it is
	 * null.
	 */
	static WeatherInfo currentWeather;

	boolean licensed;
	boolean networkPending;
	WallpaperReceiver networkReceiver;
	int weatherId;
	long lastWeatherUpdate;
	/** Seconds since the epoch, as the weather server gives them */
	long sunrise, sunset;

	// What the scene shows, set by redrawScene
	String weatherKind;
	boolean night;
	String weatherText;
	int fontColor;

	private WeatherUpdateReceiver weatherReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		weatherReceiver = new WeatherUpdateReceiver(this);
		// A sticky broadcast of this action that was already sent is delivered as soon as the
		// receiver is registered.
		registerReceiver(weatherReceiver, new IntentFilter("ru.evrerex.abadzhev.nlwlwp.NEW_WEATHER"));
		if (isNetworkAvailable()) {
			checkLicense();
		} else {
			// WallpaperReceiver checks the licence once the network is back.
			networkPending = true;
			networkReceiver = new WallpaperReceiver(this);
			registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(weatherReceiver);
		super.onDestroy();
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// Requires an active network that is available and connected; a network that is only
		// connecting fails the isConnected test.
		return info != null && info.isConnectedOrConnecting() && info.isAvailable() && info.isConnected();
	}

	void checkLicense() {
		// The answer comes back asynchronously through LicenseCallback, which gets this instance
		// so it can act on it.
		new LicenseChecker(this).checkAccess(new LicenseCallback(this));
	}

	/**
	 * Looks the last known position up, stores the place and starts the weather and forecast
	 * services. Without a known position the services use the place stored before.
	 */
	void refreshLocation() {
		// Only the network provider's cached fix is read; no new fix is requested.
		Location last = ((LocationManager) getSystemService(LOCATION_SERVICE))
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (last == null) {
			startUpdates();
			return;
		}
		// The coordinates are appended as Java prints doubles, so 55.7 and 37.6 give a query
		// ending lat=55.7&lon=37.6.
		String url = "http://nominatim.openstreetmap.org/reverse?format=json&addressdetails=1&lat="
				+ last.getLatitude() + "&lon=" + last.getLongitude();
		new GeocodeTask(this) {
			@Override
			protected void showResult(GeoLocation place) {
				// The stored values come from the geocoder's answer, not from the device's fix: in
				// the tests 55.7 and 37.6 are sent and 55.75 and 37.62 are stored.
				super.showResult(place);
				// commit writes synchronously, so the place is saved before startUpdates starts
				// the services.
				getSharedPreferences("wallpapersettings", MODE_PRIVATE).edit()
						.putString("STORED_LAT", String.valueOf(place.getLatitude()))
						.putString("STORED_LON", String.valueOf(place.getLongitude()))
						.putString("STORED_CITY", place.getName()).commit();
				startUpdates();
			}
		}.execute(new String[] { url });
	}

	private void startUpdates() {
		startService(new Intent(this, GetWeatherService.class));
		startService(new Intent(this, GetForecastService.class));
	}

	void updateSunriseSunset() {
		// Throws NullPointerException while currentWeather is null, so it must run only after a
		// weather update has been stored.
		sunrise = currentWeather.getSrt();
		sunset = currentWeather.getSst();
	}

	/** Day when the time of day (UTC) lies between sunrise's and sunset's, on any date */
	boolean isNight() {
		long day = 24 * 60 * 60;
		// Taking the value modulo one day leaves the seconds into the UTC day, 0 to 86399. That
		// way sunrise and sunset from an earlier date still apply.
		long now = System.currentTimeMillis() / 1000 % day;
		long rise = sunrise % day, set = sunset % day;
		// If rise < set, day is the interval [rise, set). Otherwise day wraps past midnight UTC:
		// with rise 79200 and set 36000, 82800 is day and 43200 is night. Equal times count as day
		// all the time.
		boolean isDay = rise < set ? now >= rise && now < set : now >= rise || now < set;
		return !isDay;
	}

	/** Sets what the scene shows from the current weather and the stored font colour */
	synchronized void redrawScene() {
		// synchronized keeps the four scene fields consistent when updateFrame, run from the
		// render loop, and another caller redraw at once. Ids are grouped by hundreds: 500 gives 5
		// and rain, 801 gives 8 and clouds because it is not 800, and any unlisted group gives
		// other.
		switch (weatherId / 100) {
		case 2: weatherKind = "thunderstorm"; break;
		case 3: weatherKind = "drizzle"; break;
		case 5: weatherKind = "rain"; break;
		case 6: weatherKind = "snow"; break;
		case 7: weatherKind = "fog"; break;
		case 8: weatherKind = weatherId == 800 ? "clear" : "clouds"; break;
		default: weatherKind = "other";
		}
		night = isNight();
		// The temperature is concatenated as it is: 21 and "light rain" give "21°, light rain".
		weatherText = currentWeather.getTemperature() + "°, " + currentWeather.getDescription();
		// Read on every redraw, so a colour changed in settings appears at the next redraw; when
		// none is stored the colour is white.
		fontColor = getSharedPreferences("wallpapersettings", MODE_PRIVATE).getInt("PREF_FONT_COLOR", Color.WHITE);
	}

	@Override
	public void reloadScene() {
		// Without weather there is nothing to draw from, and redrawScene would throw on the null
		// currentWeather.
		if (currentWeather != null)
			redrawScene();
	}

	/** Keeps day and night in step with the clock between weather updates */
	@Override
	public void updateFrame() {
		// Redraws only when the stored night flag disagrees with the clock, so a normal frame
		// costs one isNight call. When sunset passes, night turns true within a frame.
		if (currentWeather != null && night != isNight())
			redrawScene();
	}
}
