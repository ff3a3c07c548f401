/*
 * Keeps a native-order CPU copy of vertex data and creates and fills the matching GL buffer
 * lazily, on bind. The handle is -1 whenever no GL buffer exists: at construction, after delete
 * and after a lost context. The next bind then generates a buffer and registers it with the
 * manager, and because the dirty flag is set, it calls the subclass's uploadData while the buffer
 * is bound. Callers change data and call markDirty, and the next bind re-uploads it. dispose frees
 * the CPU memory, unregisters, and may run only once.
 */
package org.andengine.opengl.vbo;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.andengine.util.AlreadyDisposedException;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.vbo.attribute.VertexAttributes;
import org.andengine.opengl.util.BufferUtils;
import org.andengine.opengl.util.GLState;

public abstract class BaseVertexBuffer implements VertexBuffer {
    // Fields
    protected int handle;
    protected boolean dirty;

    protected final boolean managed;
    protected boolean disposed;
    protected final VertexBufferObjectManager manager;

    protected final VertexAttributes attributes;
    protected final ByteBuffer byteBuffer;
    protected final int usage;
    protected final int capacity;

    // Constructor
    public BaseVertexBuffer(final VertexBufferObjectManager vertexBufferObjectManager, int capacity, BufferUsage bufferUsage, boolean managed, VertexAttributes vertexAttributes) {
        // -1 means no GL buffer yet, and dirty starts true, so the first bind both creates the
        // buffer and uploads the data.
        this.handle = -1;
        this.dirty = true;

        this.manager = vertexBufferObjectManager;
        this.capacity = capacity;
        this.usage = bufferUsage.getUsage();
        this.managed = managed;
        this.attributes = vertexAttributes;
        // capacity counts floats, so the byte size is capacity * 4; a capacity of 12 gives 48
        // bytes. Native order is set here, before any subclass builds a view on this buffer.
        this.byteBuffer = BufferUtils.allocate(capacity * Float.BYTES);
        this.byteBuffer.order(ByteOrder.nativeOrder());
    }

    // Protected Methods
    protected abstract void uploadData();

    // Private Methods
    private void generateHandle(final GLState glState)
    {
        // A freshly generated buffer holds no data, so it is marked dirty to force an upload on
        // the next bind.
        this.handle = glState.generateBuffer();
        this.dirty = true;
    }

    // Public Methods
    @Override
    public void dispose() {
        // A second dispose throws, which is why finalize checks the flag first. The GL buffer
        // itself is released through delete, not here.
        if(disposed) {
            throw new AlreadyDisposedException();
        }

        this.disposed = true;

        if(this.manager != null) {
            this.manager.unregister(this);
        }

        BufferUtils.free(byteBuffer);
    }

    @Override
    public void draw(final int drawType, final int count) {
        // Draws from whatever array buffer is currently bound, so bind must come first.
        GLES20.glDrawArrays(drawType, 0, count);
    }

    @Override
    public void draw(final int drawType, final int offset, final int count) {
        GLES20.glDrawArrays(drawType, offset, count);
    }

    @Override
    public void delete(final GLState glState) {
        glState.deleteBuffer(this.handle);
        // Resetting the handle makes the next bind generate and register a new buffer.
        this.handle = -1;
    }

    @Override
    public void bind(final GLState glState, final ShaderProgram shaderProgram) {
        // The buffer is bound before the shader program receives the attributes, so any attribute
        // pointers it sets refer to this buffer.
        this.bind(glState);
        shaderProgram.bind(glState, this.attributes);
    }

    public void bind(final GLState glState) {
        if(this.handle == -1){
        	this.generateHandle(glState);
        	if(this.manager != null) {
            	this.manager.register(this);
        	}
        }

        glState.bindBuffer(this.handle);

        // upload the data if necessary
        if(this.dirty) {
        	// uploadData runs while this buffer is bound, so a subclass's upload to
        	// GL_ARRAY_BUFFER lands in it.
        	this.uploadData();
        	this.dirty = false;
        }
    }

    @Override
    public void unbind(final GLState glState, final ShaderProgram shaderProgram) {
    	// Only the shader is unbound; this buffer stays bound.
    	shaderProgram.unbind(glState);
    }

    @Override
    public boolean isDisposed()
    {
        return this.disposed;
    }

    @Override
    public boolean isManaged()
    {
        return this.managed;
    }

    @Override
    public boolean isLoaded()
    {
        return this.handle != -1;
    }

    @Override
    public void onContextLost() {
    	// Buffer names from a lost context are no longer valid, so the handle is dropped without
    	// deleting it and the data is marked for re-upload.
    	this.handle = -1;
    	this.dirty = true;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if(!this.disposed) {
            dispose();
        }
    }

    @Override
    public void markDirty() {
    	this.dirty = true;
    }
}
