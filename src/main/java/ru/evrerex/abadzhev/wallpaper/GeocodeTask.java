/*
 * Resolves a geocoding query URL off the main thread and shows the place's display name in a
 * toast. execute takes one String URL: doInBackground hands it to geocode, which reads lat, lon
 * and display_name, then picks a region from the address object. onPostExecute passes the result
 * to showResult. A failed step leaves every field it did not reach at its default, so the result
 * can carry zero coordinates or a null region, and displayName can be null.
 */
package ru.evrerex.abadzhev.wallpaper;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class GeocodeTask extends AsyncTask{
    private double latitude, longitude;
    private String region, displayName;
    Context context;
    public GeocodeTask(Context context) {
        this.context = context;
    }

    protected GeoLocation geocode(String... query){
        JsonFetcher jsonFetcher = new JsonFetcher();
        try {
            // A null from fetchJson makes the first getDouble throw the NullPointerException
            // caught at the end, so no field is set.
            JSONObject jsonObject = jsonFetcher.fetchJson(query[0]);
            try {
                // Keys are read in order; a missing lat, lon or display_name throws and skips
                // everything after it, including the region.
                latitude = jsonObject.getDouble("lat");
                longitude = jsonObject.getDouble("lon");
                displayName = jsonObject.getString("display_name");
                try {
                    // A missing address object leaves region null while keeping the coordinates
                    // and display name already read.
                    JSONObject jsonAddress = jsonObject.getJSONObject("address");
                    // Each more specific key overwrites region; a missing state or county keeps the
                    // name before it. city, town, hamlet and village are tried only when country
                    // exists. Later keys win, so with both town and village present, village is kept.
                    try {
                        region = jsonAddress.getString("country");
                        try {
                            if (jsonAddress.has("state")) region = jsonAddress.getString("state");
                            try {
                                if (jsonAddress.has("county")) region = jsonAddress.getString("county");
                                try {
                                    region = jsonAddress.getString("city");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    region = jsonAddress.getString("town");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    region = jsonAddress.getString("hamlet");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    region = jsonAddress.getString("village");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (NullPointerException e){
            e.printStackTrace();
        }
        // Built even when parsing failed, from whatever the fields hold at this point.
        return new GeoLocation(latitude, longitude, region);
    }

    /**
     * The toast shows displayName, the full name from the response, not the region stored in
     * geoLocation.
     */
    protected void showResult(GeoLocation geoLocation){
        Toast.makeText(context, displayName, Toast.LENGTH_LONG).show();
        super.onPostExecute(geoLocation);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Only params[0] is used, and it must be a String URL, or the cast throws in the
        // background.
        return geocode((String) params[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        // The cast matches what doInBackground returns from geocode.
        showResult((GeoLocation) o);
    }
}
