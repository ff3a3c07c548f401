// Stand-in for the game engine's logger: errors go to the Android log.
package org.andengine.util.debug;

import android.util.Log;

public class Debug {
    public static void e(final String message, final Throwable throwable) {
        Log.e("AndEngine", message, throwable);
    }
}
