/*
 * Sends a prepared screen capture once a ready signal arrives. The constructor keeps the capture
 * array, identification data, extra data and bitmap. call emits them together as a screen-captured
 * event and then tells the shared socket state machine that the capture went out.
 */
package sdk.insert.io.network.socketio.actions;

import android.graphics.Bitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.socketio.configuration.SocketEvent;
import sdk.insert.io.network.socketio.listeners.AbstractSocketListener;
import sdk.insert.io.network.socketio.state.machines.SocketStateEvent;
import sdk.insert.io.network.socketio.state.machines.SocketStateMachine;
import sdk.insert.io.network.socketio.utilities.SocketUtils;

final class ScreenCaptureReadyListener extends AbstractSocketListener {

  final JSONArray captureArray;
  final JSONObject identificationData;
  final JSONObject extraData;
  final Bitmap screenBitmap;

  ScreenCaptureReadyListener(final JSONArray captureArray, final JSONObject identificationData, final JSONObject extraData,
                             final Bitmap screenBitmap) {

    this.captureArray = captureArray;
    this.identificationData = identificationData;
    this.extraData = extraData;
    this.screenBitmap = screenBitmap;

  }

  @Override
  public void call(final Object... args) {

    try {

      // If emitting throws a JSONException, the state-machine event below is skipped and only the
      // error is logged.
      SocketUtils.emitScreenCapture(SocketEvent.EVENT_SCREEN_CAPTURED, captureArray, identificationData, extraData, screenBitmap, null);
      SocketStateMachine.getInstance().handleEvent(SocketStateEvent.EVENT_CAPTURE_MODE_SCREEN_CAPTURED);

    } catch (final JSONException e) {

      InsertLogger.e(e, e.getMessage());

    }

  }

}
