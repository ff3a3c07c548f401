/*
 * Plays the system's part in showing a live wallpaper, for the tests and for AppStart. show runs
 * onCreateEngine, attach, surface creation, surface change and visibility in that order. attach
 * gives the engine a host wrapper that carries the preview flag, and it can be called again to
 * switch that flag.
 */
package ru.evrerex.abadzhev.wallpaper;

import android.service.wallpaper.WallpaperService;

import java.lang.reflect.Field;

import org.robolectric.util.ReflectionHelpers;

import sun.misc.Unsafe;

/**
 * Test and start helper: does the system's part in showing a live wallpaper, the attach step
 * included, which Robolectric cannot do, so that the engine's isPreview() answers.
 */
public final class WallpaperHost {

    /** Creates the wallpaper's engine, attaches it outside preview, makes its surface and shows it. */
    public static WallpaperService.Engine show(WallpaperService wallpaper, int width, int height) throws Exception {
        WallpaperService.Engine engine = wallpaper.onCreateEngine();
        attach(engine, false);
        // The holder is null and the format 0; only the width and height reach the engine, so 480
        // becomes the surface width in the engine test.
        engine.onSurfaceCreated(null);
        engine.onSurfaceChanged(null, 0, width, height);
        engine.onVisibilityChanged(true);
        return engine;
    }

    public static void attach(WallpaperService.Engine engine, boolean preview) throws Exception {
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        // allocateInstance builds the wrapper without running any constructor, so its other fields
        // stay unset and only mIsPreview gets a value.
        Object wrapper = ((Unsafe) theUnsafe.get(null)).allocateInstance(
                Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        ReflectionHelpers.setField(wrapper, "mIsPreview", preview);
        // Storing the wrapper on the engine is what makes isPreview() answer; a later attach
        // replaces it with a new wrapper.
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
    }
}
