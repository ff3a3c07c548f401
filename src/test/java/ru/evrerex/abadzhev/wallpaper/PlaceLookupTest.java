/*
 * Runs the two reverse-geocoding tasks, GeocodeTask and LocationLookupTask, against
 * LocalJsonServer with a prepared answer. It checks the coordinates, the name chosen for the
 * place, and the toast. Each test gets its own server, started before it and closed after it, so
 * the proxy properties never carry over between tests.
 */
package ru.evrerex.abadzhev.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaceLookupTest {

    /**
     * The same URL shape that refreshLocation builds for 55.7 and 37.6. The server answers by
     * host, so the query does not change the reply.
     */
    static final String URL = "http://nominatim.openstreetmap.org/reverse?format=json&addressdetails=1&lat=55.7&lon=37.6";

    /**
     * lat and lon are given as JSON strings, while display_name stays the same whatever address
     * fields are passed in.
     */
    static String place(String address) {
        return "{\"lat\":\"55.75\",\"lon\":\"37.62\",\"display_name\":\"Tverskoy, Moscow, Russia\",\"address\":{"
                + address + "}}";
    }

    private LocalJsonServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalJsonServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @SuppressWarnings("unchecked")
    private GeoLocation run(AsyncTask task, String answer) throws Exception {
        server.answers.put("nominatim.openstreetmap.org", answer);
        // The raw GeocodeTask gets the Object array that execute(url) makes.
        task.execute(task instanceof GeocodeTask ? new Object[] { URL } : new String[] { URL });
        // get blocks until the background work ends. Idling the main looper then delivers the
        // result, so the toast can be read.
        GeoLocation place = (GeoLocation) task.get();
        shadowOf(Looper.getMainLooper()).idle();
        return place;
    }

    @Test
    public void geocodeGivesThePlaceAndToastsItsName() throws Exception {
        GeoLocation place = run(new GeocodeTask(RuntimeEnvironment.getApplication()),
                place("\"country\":\"Russia\",\"state\":\"Moscow\",\"county\":\"Central\",\"city\":\"Moscow City\""));
        assertEquals(55.75, place.getLatitude(), 1e-9);
        assertEquals(37.62, place.getLongitude(), 1e-9);
        assertEquals("Moscow City", place.getName());
        // The toast shows display_name, while getName takes the city from the address object.
        assertEquals("Tverskoy, Moscow, Russia", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void regionIsTheFinestNameFoundWithOrWithoutStateAndCounty() throws Exception {
        // With both city and village present, village wins for both tasks.
        String finer = "\"country\":\"R\",\"state\":\"S\",\"county\":\"C\",\"city\":\"Town\",\"village\":\"Village\"";
        assertEquals("Village", run(new LocationLookupTask(RuntimeEnvironment.getApplication()), place(finer)).getName());
        assertEquals("Village", run(new GeocodeTask(RuntimeEnvironment.getApplication()), place(finer)).getName());
        // With no state or county and only a city, both tasks fall back to the city.
        String city = "\"country\":\"R\",\"city\":\"Town\"";
        assertEquals("Town", run(new LocationLookupTask(RuntimeEnvironment.getApplication()), place(city)).getName());
        assertEquals("Town", run(new GeocodeTask(RuntimeEnvironment.getApplication()), place(city)).getName());
    }
}
