// Stand-in for the game engine's buffer usage hints, mapped to GL's.
package org.andengine.opengl.vbo;

import android.opengl.GLES20;

public enum BufferUsage {
    STATIC(GLES20.GL_STATIC_DRAW), DYNAMIC(GLES20.GL_DYNAMIC_DRAW), STREAM(GLES20.GL_STREAM_DRAW);

    private final int usage;

    BufferUsage(final int usage) {
        this.usage = usage;
    }

    public int getUsage() {
        return usage;
    }
}
