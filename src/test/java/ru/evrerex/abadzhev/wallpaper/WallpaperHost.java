package ru.evrerex.abadzhev.wallpaper;

import android.service.wallpaper.WallpaperService;

import java.lang.reflect.Field;

import org.robolectric.util.ReflectionHelpers;

import sun.misc.Unsafe;

/**
 * Test and start helper: does the system's attach step, which Robolectric cannot, so that the
 * engine's isPreview() answers.
 */
public final class WallpaperHost {

    public static void attach(WallpaperService.Engine engine, boolean preview) throws Exception {
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Object wrapper = ((Unsafe) theUnsafe.get(null)).allocateInstance(
                Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        ReflectionHelpers.setField(wrapper, "mIsPreview", preview);
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
    }
}
