// Stand-in for the game engine's GL wallpaper engine (name as the code writes it). It has no GL
// surface: a frame is drawn by calling the service's renderer, and surface events reach the renderer.
package org.andengine.d.b.a;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import app.wallpaper.LiveWallpaperService;
import org.andengine.opengl.e.h;

public class e extends WallpaperService.Engine {
    private final LiveWallpaperService service;

    public e(final LiveWallpaperService service, final h config) {
        service.super();
        this.service = service;
    }

    /** Sets the render mode: 0 draws when asked, 1 continuously. This stand-in draws only when asked. */
    public void a(final int renderMode) {
    }

    /** Draws one frame. */
    public void a() {
        service.renderer.onDrawFrame(null);
    }

    @Override
    public void onSurfaceCreated(final SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
        service.renderer.onSurfaceCreated(null, null);
    }

    @Override
    public void onSurfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
        super.onSurfaceChanged(holder, format, width, height);
        service.renderer.onSurfaceChanged(null, width, height);
    }
}
