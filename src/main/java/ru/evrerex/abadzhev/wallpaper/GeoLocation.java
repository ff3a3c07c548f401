/*
 * Value holder for latitude, longitude and a region name, set only in the constructor; GeocodeTask
 * builds one from a geocoding response.
 */
package ru.evrerex.abadzhev.wallpaper;

public class GeoLocation {

    private double latitude, longitude;
    private String name;

    public GeoLocation(double latitude, double longitude, String name){
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }
}
