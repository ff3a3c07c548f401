/*
 * Tests the settings screen. Opening it sets the reload flag and writes default values into the
 * shared preferences file. A list choice is then stored there. The colour dialog stores a dragged
 * colour only on OK: the test starts from red, drags to green, and checks that cancel keeps red
 * and OK stores green.
 */
package ru.evrerex.abadzhev.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.wallpaper.LiveWallpaperService;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {

    private WallpaperSettings settings;

    private SharedPreferences stored() {
        return settings.getSharedPreferences("wallpapersettings", Context.MODE_PRIVATE);
    }

    @Test
    public void choicesLandInTheServicesPreferencesAndMarkTheWallpaperForReload() {
        // Cleared first, so the assertion proves that onCreate set it.
        LiveWallpaperService.reload = false;
        settings = Robolectric.setupActivity(WallpaperSettings.class);
        assertTrue(LiveWallpaperService.reload);
        // Defaults are written when the screen is created, before anything is chosen.
        assertEquals("120", stored().getString("PREF_UPD_FREQ", null));
        assertEquals("360", stored().getString("PREF_FOR_UPD_FREQ", null));

        ListPreference units = (ListPreference) settings.findPreference("PREF_MEASURE_UNITS");
        // Choosing index 1 stores that entry's value, imperial, straight away.
        units.setValueIndex(1);
        assertEquals("imperial", stored().getString("PREF_MEASURE_UNITS", null));
    }

    /** Opens the colour dialog as a tap on its row does, and drags straight down from the wheel's centre. */
    private AlertDialog dragToGreen() {
        PreferenceScreen screen = settings.getPreferenceScreen();
        // Item 3 of the screen is the colour row, so any change in the order of the preferences
        // breaks this step.
        screen.onItemClick(null, null, 3, 3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup picker = (ViewGroup) shadowOf(dialog).getView();
        long now = SystemClock.uptimeMillis();
        // A single ACTION_MOVE with no DOWN before it, at (100, 200) in the wheel's coordinates,
        // which the later check expects to be pure green.
        picker.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 200, 0));
        return dialog;
    }

    @Test
    public void colourDragStoredByOkAndCancelKeepsTheOldOne() {
        settings = Robolectric.setupActivity(WallpaperSettings.class);
        stored().edit().putInt("PREF_FONT_COLOR", Color.RED).commit();

        // Cancel must discard the dragged colour, so red stays stored.
        dragToGreen().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, stored().getInt("PREF_FONT_COLOR", 0));

        dragToGreen().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK must store exactly Color.GREEN, so the drag has to map onto that colour with no
        // rounding.
        assertEquals(Color.GREEN, stored().getInt("PREF_FONT_COLOR", 0));
    }
}
