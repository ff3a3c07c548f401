// Stand-in for the game engine's GL configuration of a wallpaper engine (name as the code writes it).
// No GL context is made here, so it holds nothing.
package org.andengine.opengl.e;

public class h {
}
