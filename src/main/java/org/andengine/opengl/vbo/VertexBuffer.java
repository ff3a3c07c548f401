/*
 * Contract for GPU vertex buffers. It covers lifecycle queries and hooks (managed, loaded, context
 * loss, dirty), drawing vertex ranges, deleting the GL buffer, and binding or unbinding together
 * with a shader program.
 */
package org.andengine.opengl.vbo;

import org.andengine.util.Disposable;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.util.GLState;

public interface VertexBuffer extends Disposable {
    // Methods
    public boolean isManaged();
    public boolean isLoaded();
    public void onContextLost();
    public void markDirty();

    public void draw(final int pDrawType, final int pCount);
    public void draw(final int pDrawType, final int pOffset, final int pCount);
    public void delete(final GLState glState);
    public void bind(final GLState glState, final ShaderProgram shaderProgram);
    public void unbind(final GLState glState, final ShaderProgram shaderProgram);
}
