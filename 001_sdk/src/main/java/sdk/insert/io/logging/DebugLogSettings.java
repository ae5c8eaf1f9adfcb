package sdk.insert.io.logging;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.insert.io.Insert;

/**
 * The debug log the server asks for (setup "settings.debug"): whether it is on, how often it is
 * uploaded (seconds, kept in the SDK's preferences) and the lines logged since the last upload.
 */
public final class DebugLogSettings {
    private static final String PREFS = "insert_debug_log";
    private static final String KEY_INTERVAL = "refreshInterval";
    private static DebugLogSettings instance;
    private volatile boolean enabled;
    private int refreshInterval;
    private JSONArray messages = new JSONArray();

    private DebugLogSettings() {
        SharedPreferences prefs = prefs();
        refreshInterval = prefs == null ? 0 : prefs.getInt(KEY_INTERVAL, 0);
    }

    public static synchronized DebugLogSettings getInstance() {
        if (instance == null) {
            instance = new DebugLogSettings();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        Context context = Insert.getApplicationContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(int seconds) {
        refreshInterval = seconds;
    }

    public void save() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(KEY_INTERVAL, refreshInterval).apply();
        }
    }

    synchronized void addMessage(int level, String message) {
        if (!enabled) {
            return;
        }
        try {
            messages.put(new JSONObject().put("time", System.currentTimeMillis()).put("level", level).put("message", message));
        } catch (JSONException ignored) {
            // put only fails for non-finite numbers
        }
    }

    public synchronized JSONArray getMessages() {
        return messages;
    }

    public synchronized void clearMessages() {
        messages = new JSONArray();
    }
}
