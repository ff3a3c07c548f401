/*
 * Holds one forecast day as parsed by ForecastFetcher: temperatures, humidity, wind speed and
 * direction, pressure, weather code, description and the response's dt timestamp. Values are set
 * only in the constructor and read through getters that ForecastFetcher copies into broadcast
 * extras.
 */
package ru.evrerex.abadzhev.wallpaper;

public class ForecastEntry {
    private int humidity;
    double speed;
    private String description;
    private int tempMax;
    private int tempMin;
    private int deg;
    private int pressure;
    private int weatherId;
    long date;
    /**
     * The parameter order puts tempMax before tempMin and the date last; callers must pass values
     * in this order.
     */
    public ForecastEntry(int tempMax, int tempMin, int humidity, double speed, int deg, int pressure, int weatherId, String description,long date){
        this.humidity = humidity;
        this.speed = speed;
        this.description = description;
        this.tempMax = tempMax;
        this.tempMin = tempMin;
        this.deg = deg;
        this.pressure = pressure;
        this.weatherId = weatherId;
        this.date = date;
    }
    public String getDescription() {return description;}
    public long getDate() {return date;}
    public int getHumidity(){return humidity;}
    public double getSpeed(){return speed;}
    public int getTempMin(){return tempMin;}
    public int getTempMax(){return tempMax;}
    public int getWeatherId(){return weatherId;}
    public int getDeg(){return deg;}
    public int getPressure(){return pressure;}
}
