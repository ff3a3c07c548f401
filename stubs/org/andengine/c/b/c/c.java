// Stand-in for the game engine's scene touch callback (name as the code writes it).
package org.andengine.c.b.c;

import org.andengine.c.b.d;

public interface c {
    public void a(d event);

    public void b(d event);
}
