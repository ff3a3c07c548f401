// Stand-in for the game engine's cached GL state. No GL context is here, so buffer names are counted
// out by this class and the bound buffer is only remembered.
package org.andengine.opengl.util;

import javax.microedition.khronos.egl.EGLConfig;

import org.andengine.engine.options.DisplayOptions;
import org.andengine.opengl.view.ClearPolicy;

public class GLState {
    private int nextBuffer = 1;
    private int boundBuffer = -1;
    private int flags;

    public void initialize(final DisplayOptions displayOptions, final ClearPolicy clearPolicy, final EGLConfig eglConfig) {
        reset();
    }

    /** The GL defaults live in the GL context, which this stand-in does not have. */
    public void applyDefaults() {
    }

    /** The GL features live in the GL context, which this stand-in does not have. */
    public void enableFeatures() {
    }

    public void setFlags(final int flags) {
        this.flags = flags;
    }

    public void reset() {
        boundBuffer = -1;
    }

    public int generateBuffer() {
        return nextBuffer++;
    }

    public void bindBuffer(final int buffer) {
        boundBuffer = buffer;
    }

    public void deleteBuffer(final int buffer) {
        if (boundBuffer == buffer) {
            boundBuffer = -1;
        }
    }
}
