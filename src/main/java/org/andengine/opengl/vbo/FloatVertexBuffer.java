/*
 * Holds vertex data as a float array of capacity entries that callers write directly. On upload it
 * copies that array into the byte buffer and hands it to GL_ARRAY_BUFFER with the chosen usage.
 */
package org.andengine.opengl.vbo;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import org.andengine.util.system.GLCapabilities;
import org.andengine.opengl.vbo.attribute.VertexAttributes;
import org.andengine.opengl.util.BufferUtils;

public class FloatVertexBuffer extends BaseVertexBuffer {
    // Fields
    protected final float[] buffer;
    protected final FloatBuffer floatBuffer;

    // Constructor
    public FloatVertexBuffer(final VertexBufferObjectManager vertexBufferObjectManager, int capacity, BufferUsage bufferUsage, boolean managed, VertexAttributes vertexAttributes) {
        super(vertexBufferObjectManager, capacity, bufferUsage, managed, vertexAttributes);

        this.buffer = new float[capacity];
    	if(GLCapabilities.hasVertexBufferObjects) {
    		// The float view shares memory with byteBuffer and keeps its native order, so floats
    		// put here are what glBufferData reads.
    		this.floatBuffer = byteBuffer.asFloatBuffer();
    	} else {
    		this.floatBuffer = null;
    	}
    }

    // Getter Methods
    public float[] getBuffer() {
        // The live array is returned, so writers must call markDirty for a change to reach GL.
        return this.buffer;
    }

    // Protected Methods
    @Override
    protected void uploadData()
    {
    	if(GLCapabilities.hasVertexBufferObjects) {
    		// put advances the position, so it is reset to 0 before each copy.
    		this.floatBuffer.position(0);
    		this.floatBuffer.put(this.buffer);
    		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, this.byteBuffer.capacity(), this.byteBuffer, this.usage);
    	} else {
    		BufferUtils.copy(this.byteBuffer, this.buffer, this.buffer.length, 0);
    		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, this.byteBuffer.limit(), this.byteBuffer, this.usage);
    	}
    }
}
