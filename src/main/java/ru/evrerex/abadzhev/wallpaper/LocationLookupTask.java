/*
 * Looks up a place off the UI thread and builds a GeoLocation from the JSON reply. doInBackground
 * reads the URL through JsonFetcher and extracts latitude, longitude, a display name and a region
 * name; onPostExecute, on the UI thread, shows the display name as a toast. Failures are printed,
 * and the result carries whatever fields were filled before the failure.
 */
package ru.evrerex.abadzhev.wallpaper;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationLookupTask extends AsyncTask<String, Void, GeoLocation> {

	private double latitude;
	private double longitude;
	private String region;
	private String displayName;
	Context context;

	public LocationLookupTask(Context context) {
		this.context = context;
	}

	protected GeoLocation lookup(String... urls) {
		JsonFetcher fetcher = new JsonFetcher();

		try {
			// Only urls[0] is read. A null result makes the first getDouble throw
			// NullPointerException, which is caught below, so the result becomes (0, 0, null).
			JSONObject loc = fetcher.fetchJson(urls[0]);

			try {
				latitude = loc.getDouble("lat");
				longitude = loc.getDouble("lon");
				displayName = loc.getString("display_name");
				JSONObject address = loc.getJSONObject("address");
				try {
					// A missing state or county keeps the name before it, so the finer names below
					// are still tried.
					region = address.getString("country");
					if (address.has("state")) region = address.getString("state");
					if (address.has("county")) region = address.getString("county");
					// the most specific available place name wins
					try {
						// Each present key overwrites the one before, so village beats hamlet,
						// town and city; an address with both city and village yields the village
						// name.
						region = address.getString("city");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						region = address.getString("town");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						region = address.getString("hamlet");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						region = address.getString("village");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		// A missing lat or lon stops reading at that key, leaving the later fields at their
		// defaults.
		return new GeoLocation(latitude, longitude, region);
	}

	protected void showResult(GeoLocation result) {
		Toast.makeText(context, displayName, Toast.LENGTH_LONG).show();
		super.onPostExecute(result);

	}

	@Override
	protected GeoLocation doInBackground(String... urls) {
		return lookup(urls);
	}

	@Override
	protected void onPostExecute(GeoLocation location) {
		showResult(location);
	}

}
