// Stand-in for the game engine's GL capability flags: vertex buffer objects are taken as present.
package org.andengine.util.system;

public class GLCapabilities {
    public static boolean hasVertexBufferObjects = true;
}
