// Stand-in for the game engine's vertex attribute layout; the shader stand-in reads none of it.
package org.andengine.opengl.vbo.attribute;

public class VertexAttributes {
}
