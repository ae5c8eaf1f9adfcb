package sdk.insert.io;

import android.app.Application;
import android.content.Context;

import sdk.insert.io.logging.DebugLogSettings;
import sdk.insert.io.logging.InsertLogger;

/**
 * The SDK's entry point: the app calls initSDK once from Application.onCreate and may then set
 * the push id.
 */
public class Insert {
    /**
     * A return to the foreground after this many seconds in the background starts a new session.
     */
    private static final int SESSION_TIMEOUT_SECONDS = 30 * 60;
    private static volatile Insert instance;
    private static Application application;
    private static String appKey;
    private static String appId;
    private static String pushId;
    private static String userId;
    private static String userAttributes;

    private Insert() {
    }

    public static synchronized void initSDK(Application app, String key, String id, InsertPhasesCallbackInterface callback) {
        if (instance != null) {
            InsertLogger.w("Insert SDK is already initialised.");
            return;
        }
        application = app;
        appKey = key;
        appId = id;
        instance = new Insert();
        new InitStartedAction(callback).call(true);
    }

    public static void setPushId(String id) {
        pushId = id;
    }

    public static Insert getInstance() {
        return instance;
    }

    public static Context getApplicationContext() {
        return application;
    }

    public static void resetInitListeners() {
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getPushId() {
        return pushId;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getUserAttributes() {
        return userAttributes;
    }

    public static boolean isDebugLogEnabled() {
        return DebugLogSettings.getInstance().isEnabled();
    }

    public static int getSessionTimeout() {
        return SESSION_TIMEOUT_SECONDS;
    }
}
