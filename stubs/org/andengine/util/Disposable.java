// Stand-in for the game engine's Disposable interface.
package org.andengine.util;

public interface Disposable {
    public void dispose();

    public boolean isDisposed();
}
