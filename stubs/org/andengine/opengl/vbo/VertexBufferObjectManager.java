// Stand-in for the game engine's vertex buffer manager: it keeps the buffers that hold a GL handle.
package org.andengine.opengl.vbo;

import java.util.HashSet;
import java.util.Set;

public class VertexBufferObjectManager {
    final Set<VertexBuffer> loaded = new HashSet<VertexBuffer>();

    public synchronized void register(final VertexBuffer vertexBuffer) {
        loaded.add(vertexBuffer);
    }

    public synchronized void unregister(final VertexBuffer vertexBuffer) {
        loaded.remove(vertexBuffer);
    }
}
