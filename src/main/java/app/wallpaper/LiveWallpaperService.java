/*
 * Abstract base for the live wallpaper. onCreateEngine builds one AndEngine engine and its
 * renderer, then hands the system a LiveWallpaperEngine made for this service. Touch, pause and
 * resume are passed straight to that engine. Subclasses supply reloadScene and updateFrame, which
 * run whenever the wallpaper asks for them. The static flags are shared by every instance of the
 * service.
 */
package app.wallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.andengine.engine.options.DisplayOptions;
import org.andengine.engine.options.EngineOptions;
import org.andengine.opengl.e.h;
import org.andengine.opengl.view.EngineRenderer;

/**
 * <p>
 * Live wallpaper service that creates the AndEngine engine, its renderer and the wallpaper engine
 * </p>
 */
public abstract class LiveWallpaperService extends WallpaperService {

	// Constants
	// ---------------------------------------------------------------------------------------------------------

	/** Time of one frame of the render loop, in milliseconds: 30 frames a second */
	static final float frameDelay = 1000f / 30;

	// Fields
	// ---------------------------------------------------------------------------------------------------------

	/** Polled by every render loop; false ends them */
	static volatile boolean running;

	/** Set when the scene must be rebuilt the next time the wallpaper is shown */
	public static volatile boolean reload;

	/** Renderer that draws the AndEngine engine */
	public EngineRenderer renderer;

	/**
	 * Null until onCreateEngine runs. getRenderEngine returns null and the touch, pause and resume
	 * methods throw NullPointerException if they are called before it.
	 */
	private org.andengine.engine.Engine renderEngine;

	// Methods
	// ---------------------------------------------------------------------------------------------------------

	/** The wallpaper engine; WallpaperService.Engine hides AndEngine's Engine here, which is named in full */
	@Override
	public Engine onCreateEngine() {
		// Each call replaces renderEngine and renderer, so the pass-through methods below always
		// act on the engine made most recently.
		renderEngine = new org.andengine.engine.Engine(new EngineOptions(new DisplayOptions(true, 0)));
		// The supplier given here always answers true.
		renderer = new EngineRenderer(renderEngine, () -> true, null);
		return new LiveWallpaperEngine(this, new h());
	}

	public org.andengine.engine.Engine getRenderEngine() {
		return renderEngine;
	}

	public void handleTouchEvent(MotionEvent event) {
		renderEngine.onTouch(event);
	}

	public void pauseWallpaper() {
		renderEngine.stop();
	}

	public void resumeWallpaper() {
		renderEngine.start();
	}

	/** Rebuilds the scene with the current settings */
	public abstract void reloadScene();

	/** Called by the render loop once a frame */
	public abstract void updateFrame();
}
