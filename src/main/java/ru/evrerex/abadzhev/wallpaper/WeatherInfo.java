/*
 * Immutable snapshot of one weather reading, set once through the constructor and read only
 * through getters.
 */
package ru.evrerex.abadzhev.wallpaper;

public class WeatherInfo {

	private int temperature;
	private int humidity;
	private double speed;
	private String description;
	private long time;
	private int pressure;
	private int tempMin;
	private int tempMax;
	private int deg;
	private int weatherId;
	private long sst;
	private long srt;
	
	/**
	 * The parameter order differs from the field order: id is fourth, and srt comes before sst.
	 * Callers must pass values in exactly this sequence, or values of the same type are swapped
	 * silently.
	 */
	public WeatherInfo(int temperature, int tempMin, int tempMax, int id, int humidity, double speed,
			int deg, int pressure, String description, long time, long srt, long sst) {
		super();
		this.temperature = temperature;
		this.humidity = humidity;
		this.speed = speed;
		this.description = description;
		this.time = time;
		this.pressure = pressure;
		this.tempMin = tempMin;
		this.tempMax = tempMax;
		this.deg = deg;
		this.weatherId = id;
		this.sst = sst;
		this.srt = srt;
	}

	public String getDescription() {
		return description;
	}
	
	public long getSst() {
		return sst;
	}


	public long getSrt() {
		return srt;
	}


	public int getWeatherId() {
		return weatherId;
	}


	public int getDeg() {
		return deg;
	}

	public int getTempMin() {
		return tempMin;
	}

	public int getTempMax() {
		return tempMax;
	}

	public int getPressure() {
		return pressure;
	}

	public long getTime() {
		return time;
	}

	public int getTemperature() {
		return temperature;
	}

	public int getHumidity() {
		return humidity;
	}

	public double getSpeed() {
		return speed;
	}
}
