/*
 * Checks how the start screen is wired. The weather text carries a link that can be tapped, and
 * each of the three buttons starts its own intent. The intents are read back in order through the
 * activity's shadow.
 */
package ru.evrerex.abadzhev.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void linksCanBeTappedAndEachButtonStartsWhatItNames() {
        LauncherActivity activity = Robolectric.setupActivity(LauncherActivity.class);
        ShadowActivity shadow = shadowOf(activity);

        TextView weather = activity.findViewById(R.id.weatherInfoText);
        // getSpans needs the text to be Spanned; if the text were set as plain characters, the
        // cast would fail.
        URLSpan[] links = ((Spanned) weather.getText()).getSpans(0, weather.getText().length(), URLSpan.class);
        assertEquals("http://openweathermap.org", links[0].getURL());
        // Without LinkMovementMethod the URLSpan would still show, but a tap would not open it.
        assertTrue(weather.getMovementMethod() instanceof LinkMovementMethod);

        activity.findViewById(R.id.settingsButton).performClick();
        // getNextStartedActivity hands out intents in the order they were started, so each click
        // is checked before the next one.
        assertEquals(WallpaperSettings.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.rateButton).performClick();
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.nlwlwp", rate.getDataString());

        // Despite its id, this button is labelled for setting the wallpaper and opens the live
        // wallpaper chooser.
        Button chooser = activity.findViewById(R.id.cancelButton);
        assertEquals("Set wallpaper", chooser.getText().toString());
        chooser.performClick();
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadow.getNextStartedActivity().getAction());
    }
}
