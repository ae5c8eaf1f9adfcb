package sdk.insert.io.logging;

import android.util.Log;

/**
 * The SDK's log. Every line also goes to the debug log that is uploaded while the server has
 * debug logging on.
 */
public final class InsertLogger {
    private static final String TAG = "Insert";

    private InsertLogger() {
    }

    public static void d(String message) {
        log(Log.DEBUG, message, null);
    }

    public static void d(String message, Throwable t) {
        log(Log.DEBUG, message, t);
    }

    public static void d(Throwable t, String message) {
        log(Log.DEBUG, message, t);
    }

    public static void i(String message) {
        log(Log.INFO, message, null);
    }

    public static void w(String message) {
        log(Log.WARN, message, null);
    }

    public static void w(Throwable t, String message) {
        log(Log.WARN, message, t);
    }

    public static void e(String message) {
        log(Log.ERROR, message, null);
    }

    public static void e(Throwable t, String message) {
        log(Log.ERROR, message, t);
    }

    private static void log(int level, String message, Throwable t) {
        String text = t == null ? String.valueOf(message) : message + '\n' + Log.getStackTraceString(t);
        Log.println(level, TAG, text);
        DebugLogSettings.getInstance().addMessage(level, text);
    }
}
