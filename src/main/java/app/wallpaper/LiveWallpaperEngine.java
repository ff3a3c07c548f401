package app.wallpaper;

import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

import org.andengine.d.b.a.e;
import org.andengine.opengl.e.h;

/**
 * <p>
 * Engine live wallpaper running in background and calling rendering in AndEngine
 * </p>
 */
public class LiveWallpaperEngine extends e {

	// Constants
	// ---------------------------------------------------------------------------------------------------------

	private final String TAG = LiveWallpaperEngine.class.getName();
	// Fields
	// ---------------------------------------------------------------------------------------------------------

	/** World rendering service */
	final LiveWallpaperService service;

	/** Thread of the render loop started last */
	private Thread renderThread;

	// Constructors
	// --------------------------------------------------------------------------------------------------------

	/**
	 * Constructor with service and engine OpenGL configuration
	 * 
	 * @param service world rendering service
	 * @param config engine OpenGL configuration
	 */
	public LiveWallpaperEngine(LiveWallpaperService service, h config) {
		super(service, config);
		this.service = service;

		a(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	// Private Methods
	// ----------------------------------------------------------------------------------------

	/**
	 * Start separate AndEngine rendering thread
	 */
	private void startRenderThread() {

		// Set before the thread starts so the loop condition is true on its first check; otherwise
		// the new thread would exit at once.
		LiveWallpaperService.running = true;

		// Start background AndEngine render loop
		renderThread = new Thread(new RenderLoop(this));
		renderThread.start();
	}

	// Methods for AndEngine
	// ----------------------------------------------------------------------------------

	/**
	 * Called on touch event
	 */
	@Override
	public void onTouchEvent(final MotionEvent event) {
		service.handleTouchEvent(event);
		Log.d(TAG, "onTouchEvent event get X["+event.getX()+"]");
		super.onTouchEvent(event);
	}

	/**
	 * Called on visibility event
	 */
	@Override
	public void onVisibilityChanged(boolean visibility) {
		Log.d(TAG, "onVisibilityChanged visibility["+visibility+"]");
		Log.d(TAG, "onVisibilityChanged isPreview["+isPreview()+"]");
		Log.d(TAG, "onVisibilityChanged reload["+LiveWallpaperService.reload+"]");
		if (!visibility) {

			// Every render thread polls this shared flag, so clearing it ends them all after their
			// current sleep. Waiting for this engine's loop to end keeps a quick show from leaving
			// it running beside the new one.
			LiveWallpaperService.running = false;
			if (renderThread != null) {
				try {
					renderThread.join();
				} catch (InterruptedException e) {
				}
			}
			service.pauseWallpaper();
		} else {

			// Reloading runs only when the flag is set and a renderer exists.
			if (LiveWallpaperService.reload && service.renderer != null) {
				service.getRenderEngine().reloadResources();
				service.renderer.reset();
				service.reloadScene();
				Log.d(TAG, "onVisibilityChanged isPreview["+isPreview()+"]");
				// In preview the flag stays set, so each later visible event reloads again; only
				// outside preview is it cleared.
				if(isPreview())
			      LiveWallpaperService.reload = true;
				else
				  LiveWallpaperService.reload = false;
			}
			service.resumeWallpaper();

			// A fresh render thread starts each time the wallpaper becomes visible, because the
			// previous loop ended when it was hidden.
			startRenderThread();
		}
	}

}
