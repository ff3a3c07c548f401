// Stand-in for the game engine's buffer helpers, on plain direct NIO buffers.
package org.andengine.opengl.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BufferUtils {
    public static ByteBuffer allocate(final int capacity) {
        return ByteBuffer.allocateDirect(capacity);
    }

    /** Direct buffers are freed by the garbage collector here. */
    public static void free(final ByteBuffer byteBuffer) {
    }

    public static void copy(final ByteBuffer target, final float[] source, final int length, final int offset) {
        target.clear();
        target.order(ByteOrder.nativeOrder()).asFloatBuffer().put(source, offset, length);
        target.limit(length * Float.BYTES);
    }
}
