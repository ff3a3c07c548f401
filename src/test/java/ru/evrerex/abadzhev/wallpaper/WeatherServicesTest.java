/*
 * Robolectric tests that run GetWeatherService and GetForecastService against a LocalJsonServer
 * and check several things: the sticky broadcasts the services send, the request they make, the
 * repeating alarm they schedule, the offline path through InternetReceiver, and how JsonFetcher
 * handles array answers and failed requests. setUp seeds the preferences file the services read,
 * and tearDown closes the server after every test. awaitSticky polls for the result because a
 * broadcast may arrive after startCommand returns. fireAlarm then replays the scheduled alarm to
 * show that it restarts the same service.
 */
package ru.evrerex.abadzhev.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeatherServicesTest {

    /**
     * "cod" is a number here but a string in FORECAST. The weather test asserts temp 21, weather
     * id 500 and the sunrise and sunset times.
     */
    static final String WEATHER = "{\"cod\":200,\"main\":{\"temp\":21,\"humidity\":40,\"pressure\":1012,"
            + "\"temp_min\":18,\"temp_max\":24},\"sys\":{\"sunrise\":1700000000,\"sunset\":1700040000},"
            + "\"wind\":{\"speed\":3.5,\"deg\":270},\"weather\":[{\"id\":500,\"description\":\"light rain\"}]}";

    /**
     * Every number depends on i. For i = 2 the date is 1700000000 + 172800 = 1700172800, the max
     * is 12 and the id is "80" + 2, which parses as 802. The concatenated id equals 800 + i only
     * for i from 0 to 9.
     */
    private static String day(int i) {
        return "{\"dt\":" + (1700000000 + i * 86400) + ",\"temp\":{\"min\":" + i + ",\"max\":" + (10 + i)
                + "},\"pressure\":1000,\"humidity\":50,\"weather\":[{\"id\":80" + i + ",\"description\":\"day "
                + i + "\"}],\"speed\":2.0,\"deg\":90}";
    }

    /**
     * Four days, 0 to 3, which is exactly the range the forecast test loops over.
     */
    static final String FORECAST = "{\"cod\":\"200\",\"list\":[" + day(0) + "," + day(1) + "," + day(2) + ","
            + day(3) + "]}";

    private Application app;
    /**
     * Answers are keyed by host name, and each request is recorded in order in requests.
     */
    private LocalJsonServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new LocalJsonServer();
        // commit writes synchronously, so the services read these values on their first start.
        // PREF_UPD_FREQ "60" is what gives the weather alarm its 60-minute interval.
        app.getSharedPreferences("wallpapersettings", Context.MODE_PRIVATE).edit()
                .putString("STORED_LAT", "55.75").putString("STORED_LON", "37.62")
                .putString("PREF_UPD_FREQ", "60").putString("PREF_MEASURE_UNITS", "hPa").commit();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private Intent awaitSticky(String action) throws InterruptedException {
        // 200 tries of 50 ms each caps the wait at about 10 seconds. registerReceiver with a null
        // receiver only returns the current sticky Intent for the action, or null.
        for (int i = 0; i < 200; i++) {
            Intent sticky = app.registerReceiver(null, new IntentFilter(action));
            if (sticky != null)
                return sticky;
            Thread.sleep(50);
        }
        throw new AssertionError("no " + action);
    }

    /** Fires the service's repeating alarm and returns the service that its receiver started. */
    private String fireAlarm(long interval) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // If no alarm was scheduled, alarm is null and this line throws a NullPointerException
        // instead of failing an assertion.
        assertEquals(interval, alarm.interval);
        alarms.fireAlarm(alarm);
        // Idling the main looper lets the alarm's receiver run and start the service before it is
        // read back.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService().getComponent().getClassName();
    }

    @Test
    public void weatherServiceAsksForTheStoredPlaceAndBroadcastsTheAnswer() throws Exception {
        server.answers.put("api.openweathermap.org", WEATHER);
        // Arguments are flags 0 and startId 1.
        Robolectric.buildService(GetWeatherService.class).create().startCommand(0, 1);

        Intent weather = awaitSticky("ru.evrerex.abadzhev.nlwlwp.NEW_WEATHER");
        assertEquals(21, weather.getIntExtra("temperature", 0));
        assertEquals(500, weather.getIntExtra("id", 0));
        assertEquals("light rain", weather.getStringExtra("description"));
        assertEquals(1700000000L, weather.getLongExtra("srt", 0));
        assertEquals(1700040000L, weather.getLongExtra("sst", 0));
        // Only the first request is checked. The trailing & requires more parameters after
        // units=metric.
        assertTrue(server.requests.get(0).getQuery().startsWith("lat=55.75&lon=37.62&units=metric&"));

        // 60 minutes × 60 × 1000 = 3,600,000 ms.
        assertEquals(GetWeatherService.class.getName(), fireAlarm(60 * 60 * 1000));
    }

    @Test
    public void forecastServiceBroadcastsFourDays() throws Exception {
        server.answers.put("api.openweathermap.org", FORECAST);
        Robolectric.buildService(GetForecastService.class).create().startCommand(0, 1);

        Intent forecast = awaitSticky("ru.evrerex.abadzhev.nlwlwp.NEW_FORECAST");
        for (int i = 0; i < 4; i++) {
            // For i = 3 this expects tempMax3 13, id3 803 and date3 1700000000 + 259200 =
            // 1700259200.
            assertEquals(10 + i, forecast.getIntExtra("tempMax" + i, -1));
            assertEquals(800 + i, forecast.getIntExtra("id" + i, -1));
            assertEquals(1700000000L + i * 86400, forecast.getLongExtra("date" + i, 0));
        }
        assertTrue(server.requests.get(0).getPath().endsWith("/forecast/daily"));

        // 360 minutes, which is 21,600,000 ms, even though PREF_UPD_FREQ is 60.
        assertEquals(GetForecastService.class.getName(), fireAlarm(360 * 60 * 1000));
    }

    @Test
    public void offlineServicesWaitAndRestartWhenTheNetworkIsBack() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what makes both services see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildService(GetWeatherService.class).create().startCommand(0, 1);
        Robolectric.buildService(GetForecastService.class).create().startCommand(0, 1);

        // Only the most recent toast is read, so this text is the one from the second service.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(InternetReceiver.weatherPending && InternetReceiver.forecastPending);
        // While offline, neither service schedules an alarm or sends a request.
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
        assertTrue(server.requests.isEmpty());

        // The active network is still null here. The test only checks that the receiver restarts
        // both pending services and clears their flags.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService takes services in start order, so the weather service must be
        // started before the forecast service.
        assertEquals(GetWeatherService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(GetForecastService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertFalse(InternetReceiver.weatherPending || InternetReceiver.forecastPending);
    }

    @Test
    public void jsonFetcherGivesTheFirstArrayElementAndNullForAFailedRequest() throws Exception {
        server.answers.put("nominatim.openstreetmap.org", "[{\"place\":1},{\"place\":2}]");
        // The server answers with an array, and fetchJson returns its first element.
        JSONObject first = new JsonFetcher().fetchJson("http://nominatim.openstreetmap.org/search?q=x");
        assertEquals(1, first.getInt("place"));
        // The server holds no answer for this host, and fetchJson is expected to return null
        // rather than throw.
        assertNull(new JsonFetcher().fetchJson("http://api.openweathermap.org/data/2.5/weather"));
    }
}
