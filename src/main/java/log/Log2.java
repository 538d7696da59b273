package log;

import logging.AppLog;

/**
 * The logger of the MGW layer; it writes through {@link AppLog}.
 */
public abstract class Log2 {

    public static void debug(String tag, String message) {
        AppLog.debug(tag, message);
    }

    public static void info(String tag, String message) {
        AppLog.info(tag, message);
    }

    public static void warn(String tag, String message) {
        AppLog.warn(tag, message);
    }

    public static void error(String tag, String message) {
        AppLog.error(tag, message);
    }

    public static void error(String tag, String message, Exception exception) {
        AppLog.error(tag, message, exception);
    }
}
