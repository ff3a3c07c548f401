package app.wallpaper;

/**
 * Runnable in the separate thread for executing rendering
 */
class RenderLoop implements Runnable {

	// Fields
	// ---------------------------------------------------------------------------------------------------------

	final LiveWallpaperEngine engine;

	// Constructors
	// --------------------------------------------------------------------------------------------------------

	/**
	 * Constructor with current wallpaper engine
	 * 
	 * @param engine current wallpaper engine
	 */
	RenderLoop(LiveWallpaperEngine engine) {
		this.engine = engine;
	}

	// Methods
	// -------------------------------------------------------------------------------------------------------------

	@Override
	public void run() {
		// The static flag is re-read on every pass, so setting it false stops the loop after the
		// current sleep.
		while (LiveWallpaperService.running) {
			engine.a();
			engine.service.updateFrame();
			try {
				// Interruption only cuts the sleep short and never ends the loop.
				Thread.sleep((long) LiveWallpaperService.frameDelay);
			} catch (InterruptedException e) {
			}
		}
	}

}
