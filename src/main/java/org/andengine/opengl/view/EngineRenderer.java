/*
 * Renders the engine on a GLSurfaceView through one GLState that it owns. Surface creation
 * initializes that state from the display options and clear policy. Each size change informs the
 * engine, sets a full-surface viewport and resets the state. Each frame optionally clears, then
 * lets the engine draw. Frame drawing and state initialization both lock GLState.class, so neither
 * runs while the other, or any other code holding that lock, is in progress.
 */
package org.andengine.opengl.view;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.Engine;
import org.andengine.engine.options.DisplayOptions;
import org.andengine.util.debug.Debug;
import org.andengine.opengl.util.GLState;

public class EngineRenderer implements GLSurfaceView.Renderer {
    // Fields
    final ClearPolicy clearPolicy;
    final boolean clearEnabled;
    final SurfaceListener surfaceListener;

    final Engine engine;
    final GLState glState;

    // Constructor
    public EngineRenderer(final Engine engine, final ClearPolicy clearPolicy, final SurfaceListener surfaceListener) {
        this.engine = engine;
        this.clearPolicy = clearPolicy;
        this.surfaceListener = surfaceListener;
        this.glState = new GLState();
        final DisplayOptions displayOptions = engine.getEngineOptions().getDisplayOptions();
        // Read once here, so changing the render options later has no effect on this renderer.
        this.clearEnabled = displayOptions.getRenderOptions().isClearEnabled();
    }

    @Override
    public void onDrawFrame(final GL10 gl) {
        synchronized(GLState.class) {
        	// Clearing needs both the option enabled and the policy agreeing for this particular
        	// frame.
        	if(this.clearEnabled) {
	            if(this.clearPolicy.shouldClear()) {
	                // 0x8000: GL_COVERAGE_BUFFER_BIT_NV
	                GLES20.glClear(32768);
	            }
        	}

        	try {
                this.engine.onDrawFrame(this.glState);
            } catch (final InterruptedException e) {
                // An interrupt is only logged; the frame ends without rethrowing.
                Debug.e("GLThread interrupted!", e);
            }
        }
    }

    @Override
    public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
        engine.onSizeChanged(width, height);

        GLES20.glViewport(0, 0, width, height);
        glState.reset();

        if(surfaceListener != null) {
        	surfaceListener.onSurfaceChanged(this.glState, width, height);
        }
    }

    public void reset() {
        glState.reset();
    }

    @Override
    public void onSurfaceCreated(final GL10 gl, final EGLConfig eglConfig) {
    	synchronized(GLState.class){
	        final DisplayOptions displayOptions = this.engine.getEngineOptions().getDisplayOptions();
	        // initialize comes first; defaults, features and flags are then applied on top of it
	        // in that order.
	        this.glState.initialize(displayOptions, this.clearPolicy, eglConfig);
	        this.glState.applyDefaults();
	        this.glState.enableFeatures();
	        this.glState.setFlags(displayOptions.getFlags());

	        if(surfaceListener != null) {
            	surfaceListener.onSurfaceCreated(this.glState);
            }
    	}
    }
}
