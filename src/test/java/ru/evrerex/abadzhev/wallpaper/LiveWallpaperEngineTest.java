/*
 * Drives the wallpaper engine through show, hide and show again. It checks the render loop thread,
 * frame counting, touch forwarding, the day to night switch made by updateFrame, and the reload
 * flag in and out of preview. The helpers poll: await retries for up to five seconds (100 × 50
 * ms), and framesGoOn waits for at least three more frames. renderLoops counts live threads with a
 * RenderLoop frame on their stack. A second test checks TouchHandler.
 */
package ru.evrerex.abadzhev.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.andengine.c.a_2;
import org.andengine.c.b.d;
import org.andengine.engine.Engine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.wallpaper.LiveWallpaperService;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperEngineTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
            Thread.sleep(50);
        // The final assertion fails on a condition that is still false after the last wait.
        assertTrue(condition.getAsBoolean());
    }

    private static void framesGoOn(Engine engine) throws InterruptedException {
        long frames = engine.getFramesDrawn();
        await(() -> engine.getFramesDrawn() > frames + 2);
    }

    private static long renderLoops() {
        // Matches threads by the code on their stacks, so a loop is counted whatever its thread is
        // named.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().equals("app.wallpaper.RenderLoop"))).count();
    }

    @Test
    public void renderThreadDrawsAndUpdatesStopsWhenHiddenAndReloadsWhenShownAgain() throws Exception {
        WallpaperActivity wallpaper = Robolectric.buildService(WallpaperActivity.class).create().get();
        WallpaperService.Engine engine = WallpaperHost.show(wallpaper, 480, 800);
        Engine renderEngine = wallpaper.getRenderEngine();
        assertEquals(480, renderEngine.getSurfaceWidth());
        // Exactly one loop after the first showing.
        await(() -> renderLoops() == 1);
        framesGoOn(renderEngine);

        // The day ends within two seconds: updateFrame turns the scene to night without a new weather update.
        long now = System.currentTimeMillis() / 1000;
        // Sunrise an hour ago and sunset in two seconds: isNight is false now and turns true two
        // seconds later with no further broadcast.
        wallpaper.sendBroadcast(new Intent("ru.evrerex.abadzhev.nlwlwp.NEW_WEATHER").putExtra("id", 800)
                .putExtra("srt", now - 3600).putExtra("sst", now + 2));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Idling delivers the broadcast; at this point it is still day.
        assertFalse(wallpaper.night);
        await(() -> wallpaper.night);

        engine.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 20, 0));
        assertEquals(1, renderEngine.getTouches());

        engine.onVisibilityChanged(false);
        // Hiding stops the engine at once, but the loop thread ends on its own, so the test waits
        // for its end.
        assertFalse(renderEngine.isRunning());
        await(() -> renderLoops() == 0);

        // Committed before reload is set, so the redraw done on showing reads blue.
        wallpaper.getSharedPreferences("wallpapersettings", Context.MODE_PRIVATE).edit()
                .putInt("PREF_FONT_COLOR", Color.BLUE).commit();
        LiveWallpaperService.reload = true;
        engine.onVisibilityChanged(true);
        // Checked straight after onVisibilityChanged(true), so the reload ran during the showing
        // call and not later on the loop.
        assertEquals(Color.BLUE, wallpaper.fontColor);
        // Outside preview the flag is cleared once it has been used.
        assertFalse(LiveWallpaperService.reload);
        await(() -> renderLoops() == 1);
        framesGoOn(renderEngine);

        // In preview the flag stays set, so every showing reloads.
        WallpaperHost.attach(engine, true);
        // With the engine now attached in preview, a hide and show leaves the flag set.
        LiveWallpaperService.reload = true;
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        assertTrue(LiveWallpaperService.reload);
        // Hidden and shown again within a frame: still one loop.
        Thread.sleep(200);
        // After a quick hide and show, 200 ms later there is still one loop, not an old one and a
        // new one.
        assertEquals(1, renderLoops());
        engine.onVisibilityChanged(false);
    }

    @Test
    public void touchHandlerMarksOnlyAnEventWhoseEntityIsOffTheTarget() {
        // on and off are built alike except for the numbers given to their a_2. Only off is
        // expected to be marked.
        TouchHandler handler = new TouchHandler(new a_2(0, 0, 100, 100));
        d on = new d(new a_2(50, 50, 10, 10));
        d off = new d(new a_2(200, 200, 10, 10));
        handler.b(on);
        handler.b(off);
        handler.a(on);
        assertFalse(on.isMarked());
        assertTrue(off.isMarked());
    }
}
