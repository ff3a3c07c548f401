// Stand-in for the game engine's surface listener.
package org.andengine.opengl.view;

import org.andengine.opengl.util.GLState;

public interface SurfaceListener {
    public void onSurfaceCreated(GLState glState);

    public void onSurfaceChanged(GLState glState, int width, int height);
}
