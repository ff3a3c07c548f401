/*
 * Fetches forecast JSON, turns the first four entries of its list array into ForecastEntry objects
 * and publishes them with index-suffixed extras. run retries up to ten times, waiting ten seconds
 * after each failed try. A try counts as good only when all four entries parsed and the top-level
 * cod read as 200. The per-day fields are scratch values overwritten on every entry; only the
 * array carries results out, and the sent intent is also kept in the static intent field.
 */
package ru.evrerex.abadzhev.wallpaper;

import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * url is the full request URL. A success broadcasts four forecast days in a single sticky intent.
 */
public class ForecastFetcher implements Runnable {
    private int responseCode;
    private int tempMin, tempMax;
    long timestamp;
    private int humidity;
    private double speed;
    private String description;
    private int deg;
    private int pressure;
    private int weatherId;
    private String url;
    private Context context;
    static Intent intent;

    public ForecastFetcher(String url, Context context){
        this.url = url;
        this.context = context;
    }
    @Override
    public void run() {
        // Resetting here keeps a 200 left from an earlier run of this instance from skipping the
        // loop.
        responseCode = 0;
        ForecastEntry[] forecastEntries = new ForecastEntry[4];
        int attempts = 0;
        do {
            JsonFetcher jsonFetcher = new JsonFetcher(); //get json object from url
            try {
                // fetchJson returns null when the request or parse fails, and the next call on
                // null throws the NullPointerException caught below, so the whole try fails.
                JSONObject jsonObject = jsonFetcher.fetchJson(url);
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    // Reads exactly indices 0 to 3; a list shorter than four, or any missing key,
                    // throws JSONException and ends the try with responseCode still not 200.
                    for(int i=0;i<4;i++) {
                        JSONObject jsonList = jsonArray.getJSONObject(i);
                        timestamp = jsonList.getLong("dt");
                        JSONObject jsonTemp = jsonList.getJSONObject("temp");
                        tempMin = jsonTemp.getInt("min");
                        tempMax = jsonTemp.getInt("max");
                        pressure = jsonList.getInt("pressure");
                        humidity = jsonList.getInt("humidity");
                        JSONObject jsonWeather = jsonList.getJSONArray("weather").getJSONObject(0);
                        weatherId = jsonWeather.getInt("id");
                        description = jsonWeather.getString("description");
                        speed = jsonList.getDouble("speed");
                        deg = jsonList.getInt("deg");
                        forecastEntries[i] = new ForecastEntry(tempMax,tempMin,humidity,speed,deg,pressure,weatherId,description,timestamp);
                    }
                    // cod is read only after all four entries are built, so a 200 here means every
                    // slot of forecastEntries is filled.
                    responseCode = jsonObject.getInt("cod");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            attempts++;
            if (responseCode != 200) { //if response isn't good, wait and try again
                // wait needs this object's monitor; an interrupt only cuts the current wait short,
                // and the loop carries on.
                synchronized (this) {
                    try {
                        wait(10000); //wait 10 seconds before trying again
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } while ((attempts != 10)&(responseCode!=200));
        if(responseCode == 200) {
            // Receivers must register for this exact action string.
            intent = new Intent("ru.evrerex.abadzhev.nlwlwp.NEW_FORECAST");
            // Keys are the field name plus the day index, e.g. tempMax0 to tempMax3, where 0 is
            // the first list entry.
            for(int i = 0; i < 4; i++) {
                intent.putExtra("date"+i, forecastEntries[i].getDate());
                intent.putExtra("tempMax"+i,forecastEntries[i].getTempMax());
                intent.putExtra("tempMin"+i,forecastEntries[i].getTempMin());
                intent.putExtra("pressure"+i, forecastEntries[i].getPressure());
                intent.putExtra("humidity"+i, forecastEntries[i].getHumidity());
                intent.putExtra("speed"+i, forecastEntries[i].getSpeed());
                intent.putExtra("deg"+i,forecastEntries[i].getDeg());
                intent.putExtra("id"+i, forecastEntries[i].getWeatherId());
                intent.putExtra("description"+i, forecastEntries[i].getDescription());
            }
            // Being sticky, the intent also reaches receivers that register after it is sent;
            // after ten failed tries nothing is sent.
            context.sendStickyBroadcast(intent);
        }
    }
}
