/*
 * A runnable walkthrough rather than a check; it asserts nothing. It sets up the launcher and
 * prints every child of the layout that holds authorText. It then creates the wallpaper service
 * and shows it at 1080x1920 through WallpaperHost. Finally it prints the licence toast, whether
 * the engine runs, the surface size, the frames drawn and the weather text.
 */
package ru.evrerex.abadzhev.wallpaper;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.andengine.engine.Engine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): opens the start screen and starts the live wallpaper in Robolectric as
 * Android does, and prints what they show. Run only when named: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        ViewGroup screen = (ViewGroup) launcher.findViewById(R.id.authorText).getParent();
        System.out.println("Start screen:");
        for (int i = 0; i < screen.getChildCount(); i++) {
            View view = screen.getChildAt(i);
            // Every child is cast to TextView, so a child of any other kind makes this throw
            // ClassCastException.
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }

        WallpaperActivity wallpaper = Robolectric.buildService(WallpaperActivity.class).create().get();
        WallpaperService.Engine engine = WallpaperHost.show(wallpaper, 1080, 1920);
        // Half a second of real time lets the render loop draw frames before the count is printed.
        Thread.sleep(500);
        // Runs the work queued on the main looper, so the toast and the licensed flag are current
        // when printed.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Engine renderEngine = wallpaper.getRenderEngine();
        System.out.println("Live wallpaper:");
        System.out.println("  licence check: " + ShadowToast.getTextOfLatestToast() + " (licensed: " + wallpaper.licensed + ")");
        System.out.println("  engine running: " + renderEngine.isRunning() + ", surface " + renderEngine.getSurfaceWidth()
                + "x" + renderEngine.getSurfaceHeight() + ", frames drawn in 0.5 s: " + renderEngine.getFramesDrawn());
        System.out.println("  weather shown: " + wallpaper.weatherText + " (no weather until the licence allows)");
        // Hiding the wallpaper stops the engine, so the render loop ends rather than outliving the
        // test.
        engine.onVisibilityChanged(false);
    }
}
