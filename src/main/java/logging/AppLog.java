/*
 * Static wrappers that pass a tag and message straight to android.util.Log at the debug, info,
 * warning or error level; log writes at the info level, just as info does.
 */
package logging;

import android.util.Log;

/**
 * The app's logger, on android.util.Log.
 */
public abstract class AppLog {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
