/*
 * Handles a preview-on-device message: the event and its arguments go to the state machine, and a
 * preview-displayed reply with a true status follows.
 */
package sdk.insert.io.network.socketio.listeners;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.socketio.configuration.SocketEvent;
import sdk.insert.io.network.socketio.state.machines.SocketStateEvent;
import sdk.insert.io.network.socketio.state.machines.SocketStateMachine;
import sdk.insert.io.network.socketio.utilities.SocketUtils;

public final class PreviewOnDeviceListener implements Emitter.Listener {

  private void sendPreviewDisplayedEvent(final boolean animated) {

    // Since call always passes true, the reply is sent after every preview message, whatever state
    // the machine ends in.
    if (animated) {

      final JSONObject emptyData = new JSONObject();
      SocketUtils.addStatus(emptyData, true);
      SocketUtils.emit(SocketEvent.EVENT_PREVIEW_DISPLAYED.getEventName(), emptyData);

    }

  }

  @Override
  public void call(final Object... args) {

    InsertLogger.d("SocketIO device got previewOnDevice");

    SocketStateMachine.getInstance().handleEvent(SocketStateEvent.EVENT_PREVIEW_ON_DEVICE, args);

    sendPreviewDisplayedEvent(true);

  }

}
