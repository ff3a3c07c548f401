/*
 * Keeps a target, and in b calls pEvent.a(true) whenever pEvent.a().a(target) returns false; a
 * ignores its event.
 */
package ru.evrerex.abadzhev.wallpaper;

public class TouchHandler implements org.andengine.c.b.c.c {

    private final org.andengine.c.a_2 target;
    public TouchHandler(final org.andengine.c.a_2 pTarget) {
        target = pTarget;
    }

    @Override
    public void a(org.andengine.c.b.d pEvent) {

    }

    @Override
    public void b(org.andengine.c.b.d pEvent) {
        if(!pEvent.a().a(this.target)) {
            pEvent.a(true);
        }
    }
}
