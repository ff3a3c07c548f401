// Stand-in for the game engine's exception for a second dispose.
package org.andengine.util;

public class AlreadyDisposedException extends RuntimeException {
}
