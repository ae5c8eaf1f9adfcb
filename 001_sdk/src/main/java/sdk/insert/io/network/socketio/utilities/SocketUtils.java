package sdk.insert.io.network.socketio.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.insert.io.Insert;
import sdk.insert.io.R;
import sdk.insert.io.cache.CacheManager;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.socketio.SocketIOManager;
import sdk.insert.io.network.socketio.configuration.ConfigurationResponse;
import sdk.insert.io.network.socketio.configuration.ScreenConditionsConfig;
import sdk.insert.io.network.socketio.configuration.SocketEvent;
import sdk.insert.io.network.socketio.state.machines.MachineState;
import sdk.insert.io.network.socketio.state.machines.SocketStateMachine;
import sdk.insert.io.utilities.ApiManagerProvider;

/**
 * The dashboard session (kept across starts) and the messages the device sends on the link.
 */
public final class SocketUtils {
    private static final String PREFS = "insert_socket";
    private static final String KEY_URL = "url";

    private SocketUtils() {
    }

    private static SharedPreferences prefs() {
        return Insert.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Keeps the dashboard link the pairing gate received; it is the session until cleared.
     */
    public static void saveUrl(String url) {
        prefs().edit().putString(KEY_URL, url).apply();
    }

    /**
     * The session: the saved dashboard link, null when the device is not paired with a dashboard.
     */
    public static String getSessionToken() {
        return Insert.getApplicationContext() == null ? null : prefs().getString(KEY_URL, null);
    }

    /**
     * Where to connect for the session: the SDK's socket setting when it is set, else the saved link.
     */
    public static String getSocketUrl() {
        String session = getSessionToken();
        if (session == null) {
            return null;
        }
        String custom = Insert.getApplicationContext().getString(R.string.insert_custom_socket_url);
        return TextUtils.isEmpty(custom) ? session : custom;
    }

    public static void clearSession() {
        prefs().edit().remove(KEY_URL).apply();
    }

    /**
     * Starts the SDK's session: the backend is loaded and, with a dashboard session, the link opened.
     */
    public static void startSession(boolean refresh) {
        CacheManager.getInstance().initCache("io_insert_cache");
        ApiManagerProvider.getBackendApiManager().load(Insert.getApplicationContext(), refresh);
        if (getSessionToken() != null) {
            SocketIOManager.getInstance().connect();
        }
    }

    /**
     * Opens the link again for the session; unless forced, a live link is kept.
     */
    public static void reconnect(boolean force) {
        if (getSessionToken() != null && (force || !SocketIOManager.getInstance().isConnected())) {
            SocketIOManager.getInstance().connect();
        }
    }

    public static void emit(String event, JSONObject data) {
        InsertLogger.d("SocketIO device emits " + event);
        SocketIOManager.getInstance().emit(event, data);
    }

    public static void addStatus(JSONObject data, boolean status) {
        try {
            data.put("status", status);
        } catch (JSONException e) {
            InsertLogger.e(e, e.getMessage());
        }
    }

    /**
     * Sends a screen: its views, their identification data, the screen data, the image as base64 JPEG
     * and, for identification, the matched elements.
     */
    public static void emitScreenCapture(SocketEvent event, JSONArray capture, JSONObject identificationData,
                                         JSONObject extraData, Bitmap screen, JSONArray identifications) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("capture", capture);
        data.put("identificationData", identificationData);
        data.put("extraData", extraData);
        data.put("identifications", identifications);
        if (screen != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            screen.compress(Bitmap.CompressFormat.JPEG, 80, out);
            data.put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        }
        addStatus(data, screen != null);
        emit(event.getEventName(), data);
    }

    public static void emitScreenEvent(SocketEvent event, JSONArray capture, JSONObject identificationData,
                                       JSONObject extraData, Bitmap screen, JSONArray identifications) throws JSONException {
        emitScreenCapture(event, capture, identificationData, extraData, screen, identifications);
    }

    /**
     * A link error before the device is paired means pairing failed, which the user is told.
     */
    public static void handleError(Object... args) {
        InsertLogger.w("SocketIO error: " + (args == null ? "" : Arrays.toString(args)));
        if (MachineState.STATE_NOT_PAIRED.equals(SocketStateMachine.getInstance().getCurrentState())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Insert.getApplicationContext(), R.string.insert_pairing_error_occurred, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The dashboard's identify request: {"data": {screenIdentificationData, conditions}}.
     */
    public static ScreenConditionsConfig parseScreenConditionsConfig(String json) {
        ConfigurationResponse response = new Gson().fromJson(json, ConfigurationResponse.class);
        return response == null ? null : response.data;
    }
}
