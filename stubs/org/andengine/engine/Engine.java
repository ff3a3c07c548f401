// Stand-in for the game engine's Engine: it keeps its running state, surface size and the number of
// frames and touches it was handed, and draws nothing.
package org.andengine.engine;

import android.view.MotionEvent;

import org.andengine.engine.options.EngineOptions;
import org.andengine.opengl.util.GLState;

public class Engine {
    private final EngineOptions engineOptions;
    private volatile boolean running;
    private volatile long framesDrawn;
    private int touches;
    private int surfaceWidth, surfaceHeight;

    public Engine(final EngineOptions engineOptions) {
        this.engineOptions = engineOptions;
    }

    public EngineOptions getEngineOptions() {
        return engineOptions;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * This stub only counts frames. AndEngine's Engine updates and draws the scene here.
     */
    public void onDrawFrame(final GLState glState) throws InterruptedException {
        if (running) {
            framesDrawn++;
        }
    }

    public long getFramesDrawn() {
        return framesDrawn;
    }

    public void onSizeChanged(final int width, final int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    public int getSurfaceWidth() {
        return surfaceWidth;
    }

    public int getSurfaceHeight() {
        return surfaceHeight;
    }

    /** Nothing is loaded by this stand-in, so there is nothing to load again. */
    public void reloadResources() {
    }

    public boolean onTouch(final MotionEvent event) {
        touches++;
        return running;
    }

    public int getTouches() {
        return touches;
    }
}
