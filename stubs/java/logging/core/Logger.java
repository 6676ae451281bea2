/*
 * Stand-in for the internal logging library ShareManager logs through (not in the tree, not
 * served by any registry): debug lines go to android.util.Log.
 */
package logging.core;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void debug(String message) {
        Log.d("Logger", message);
    }
}
