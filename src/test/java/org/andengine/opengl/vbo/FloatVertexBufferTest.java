/*
 * Follows one FloatVertexBuffer through its life. The first bind uploads the data and registers
 * the buffer with the manager. Later binds upload only after markDirty. Context loss forces a
 * fresh upload under a new handle. dispose unregisters the buffer, and a second dispose throws.
 */
package org.andengine.opengl.vbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexAttributes;
import org.andengine.util.AlreadyDisposedException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatVertexBufferTest {

    @Test
    public void bindUploadsUntilCleanMarkDirtyAndContextLossUploadAgainAndDisposeOnce() {
        VertexBufferObjectManager manager = new VertexBufferObjectManager();
        FloatVertexBuffer buffer = new FloatVertexBuffer(manager, 2, BufferUsage.STATIC, true, new VertexAttributes());
        GLState glState = new GLState();
        ShaderProgram shader = new ShaderProgram();

        // Writes go to the client-side array. floatBuffer reflects them only after an upload, and
        // the checks on index 1 tell the two apart.
        buffer.getBuffer()[1] = 1.5f;
        buffer.bind(glState, shader);
        assertTrue(buffer.isLoaded() && manager.loaded.contains(buffer));
        assertEquals(1.5f, buffer.floatBuffer.get(1), 0);

        buffer.getBuffer()[1] = 2.5f;
        buffer.bind(glState, shader);
        // Still 1.5: without markDirty the second bind does not copy 2.5 across.
        assertEquals(1.5f, buffer.floatBuffer.get(1), 0);
        buffer.markDirty();
        buffer.bind(glState, shader);
        assertEquals(2.5f, buffer.floatBuffer.get(1), 0);

        int handle = buffer.handle;
        buffer.onContextLost();
        assertFalse(buffer.isLoaded());
        buffer.getBuffer()[1] = 3.5f;
        buffer.bind(glState, shader);
        // A different handle shows the buffer was created again rather than reused.
        assertNotEquals(handle, buffer.handle);
        assertEquals(3.5f, buffer.floatBuffer.get(1), 0);

        buffer.dispose();
        assertFalse(manager.loaded.contains(buffer));
        assertThrows(AlreadyDisposedException.class, buffer::dispose);
    }
}
