// Stand-in for the game engine's scene touch event (name as the code writes it): the touched entity
// and whether a handler marked the event.
package org.andengine.c.b;

import org.andengine.c.a_2;

public class d {
    private final a_2 entity;
    private boolean marked;

    public d(final a_2 entity) {
        this.entity = entity;
    }

    public a_2 a() {
        return entity;
    }

    public void a(final boolean marked) {
        this.marked = marked;
    }

    public boolean isMarked() {
        return marked;
    }
}
