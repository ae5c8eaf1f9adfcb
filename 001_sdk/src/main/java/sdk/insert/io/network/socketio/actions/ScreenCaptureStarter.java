package sdk.insert.io.network.socketio.actions;

import android.graphics.Bitmap;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.insert.io.network.socketio.SocketIOManager;
import sdk.insert.io.network.socketio.configuration.SocketEvent;
import sdk.insert.io.network.socketio.utilities.SocketUtils;

/**
 * Runs a two-step handshake: ask the other side to prepare for a screen, then send it when that
 * side reports ready.
 */
public final class ScreenCaptureStarter {

  public static void startScreenCapture(final JSONArray captureArray, final JSONObject identificationData, final JSONObject extraData, final Bitmap screenBitmap) {

    final JSONObject emptyData = new JSONObject();

    // Earlier ready listeners are dropped first, so only this capture's listener is waiting when
    // the ready event arrives.
    SocketIOManager.getInstance().removeListeners(SocketEvent.EVENT_READY_TO_RECEIVE_SCREEN.getEventName());
    // The screen itself is sent once the other side reports it is ready to receive it; the listener
    // is in place before the prepare request goes out, so an early answer is not lost.
    SocketIOManager.getInstance().addListener(SocketEvent.EVENT_READY_TO_RECEIVE_SCREEN.getEventName(), new ScreenCaptureReadyListener(captureArray, identificationData, extraData, screenBitmap));
    SocketUtils.emit(SocketEvent.EVENT_PREPARE_TO_RECEIVE_SCREEN.getEventName(), emptyData);

  }

}
