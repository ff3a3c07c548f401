// Stand-in for the game engine's shader program. No GL context is here, so binding does nothing.
package org.andengine.opengl.shader;

import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexAttributes;

public class ShaderProgram {
    public void bind(final GLState glState, final VertexAttributes vertexAttributes) {
    }

    public void unbind(final GLState glState) {
    }
}
