/*
 * Stand-in for the internal logging library the pages log through (not in the tree, not served by
 * any registry): lines go to android.util.Log, debug lines under the tag given.
 */
package util.log;

import android.util.Log;

public class Logger {

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    public void log(String format, Object... args) {
        Log.d(tag, args.length == 0 ? format : String.format(format, args));
    }
}
