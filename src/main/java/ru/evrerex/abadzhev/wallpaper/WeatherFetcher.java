/*
 * Fetches current-weather JSON from query, reads main, sys, wind and the first weather element,
 * and publishes them in one sticky broadcast. run retries up to ten times with ten-second waits. A
 * try counts as good only when every field parsed and cod read as 200. The fields are scratch
 * state reused across tries; a WeatherInfo is built from them and its getters feed the intent
 * extras. The time value comes from the device clock, not the response.
 */
package ru.evrerex.abadzhev.wallpaper;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherFetcher implements Runnable{
    private int responseCode;
    private int temperature;
    private int humidity;
    private int pressure;
    private int weatherId;
    private int tempMin, tempMax;
    private int windDeg;
    private double windSpeed;
    private String description;
    private long timestamp, sunset, sunrise;
    private String query;
    private Context context;
    static Intent broadcastIntent;
    public WeatherFetcher(String query, Context context){
        this.query = query;
        this.context = context;
    }
    @Override
    public void run() {
        // Resetting here keeps a 200 left from an earlier run of this instance from skipping the
        // loop.
        responseCode = 0;
        int attempts = 0;
        do {
            JsonFetcher jsonFetcher = new JsonFetcher(); //get json object from url
            try {
                JSONObject json = jsonFetcher.fetchJson(query);
                try {


                    // A null json from fetchJson throws the NullPointerException caught below; a
                    // missing key throws JSONException, and fields read before it keep this try's
                    // values while responseCode stays below 200.
                    JSONObject jsonMain = json.getJSONObject("main");
                    temperature = jsonMain.getInt("temp");
                    humidity = jsonMain.getInt("humidity");
                    pressure = jsonMain.getInt("pressure");
                    tempMin = jsonMain.getInt("temp_min");
                    tempMax = jsonMain.getInt("temp_max");

                    JSONObject jsonSys = json.getJSONObject("sys");
                    sunset = jsonSys.getLong("sunset");
                    sunrise = jsonSys.getLong("sunrise");

                    JSONObject jsonWind = json.getJSONObject("wind");
                    windSpeed = jsonWind.getDouble("speed");
                    windDeg = jsonWind.getInt("deg");

                    JSONObject jsonWeather = json.getJSONArray("weather").getJSONObject(0);
                    description = jsonWeather.getString("description");
                    weatherId = jsonWeather.getInt("id");
                    // cod is read last, so 200 here means every field above parsed in this try.
                    responseCode = json.getInt("cod");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            attempts++;
            if (responseCode != 200) {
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
        // Local fetch time in milliseconds since the epoch, while sunrise and sunset are the
        // response's own values.
        timestamp = System.currentTimeMillis();
        // Built even after ten failures, but only read when responseCode is 200.
        WeatherInfo weather = new WeatherInfo(temperature,tempMin,tempMax,weatherId,humidity,windSpeed,windDeg,pressure,description,timestamp,sunrise,sunset);
        if(responseCode == 200) {
            // Receivers must register for this exact action string.
            broadcastIntent = new Intent("ru.evrerex.abadzhev.nlwlwp.NEW_WEATHER");
            // Keys carry no index suffix, unlike the per-day keys of the forecast broadcast.
            broadcastIntent.putExtra("temperature", weather.getTemperature());
            broadcastIntent.putExtra("humidity", weather.getHumidity());
            broadcastIntent.putExtra("speed", weather.getSpeed());
            broadcastIntent.putExtra("description", weather.getDescription());
            broadcastIntent.putExtra("time", weather.getTime());
            broadcastIntent.putExtra("pressure", weather.getPressure());
            broadcastIntent.putExtra("tempMin",weather.getTempMin());
            broadcastIntent.putExtra("tempMax",weather.getTempMax());
            broadcastIntent.putExtra("deg",weather.getDeg());
            broadcastIntent.putExtra("id",weather.getWeatherId());
            broadcastIntent.putExtra("sst",weather.getSst());
            broadcastIntent.putExtra("srt",weather.getSrt());
            // Being sticky, the intent also reaches receivers that register after it is sent;
            // after ten failed tries nothing is sent.
            context.sendStickyBroadcast(broadcastIntent);
        }
    }
}
