// Stand-in for the game engine's scene entity (name as the code writes it): a rectangle on the scene.
package org.andengine.c;

public class a_2 {
    private final float x, y, width, height;

    public a_2(final float x, final float y, final float width, final float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** Whether this entity overlaps the other. */
    public boolean a(final a_2 other) {
        return x < other.x + other.width && other.x < x + width
                && y < other.y + other.height && other.y < y + height;
    }
}
