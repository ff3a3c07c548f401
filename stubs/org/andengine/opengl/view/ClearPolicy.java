// Stand-in for the game engine's clear policy: whether a frame starts cleared.
package org.andengine.opengl.view;

public interface ClearPolicy {
    public boolean shouldClear();
}
