/*
 * Handles a capture-mode-exit message: it feeds the event to the shared state machine, then
 * replies with a capture-mode-exited acknowledgement that carries a true status.
 */
package sdk.insert.io.network.socketio.listeners;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.socketio.configuration.SocketEvent;
import sdk.insert.io.network.socketio.state.machines.SocketStateEvent;
import sdk.insert.io.network.socketio.state.machines.SocketStateMachine;
import sdk.insert.io.network.socketio.utilities.SocketUtils;

public final class CaptureModeExitListener implements Emitter.Listener {

  private void sendCaptureModeExited() {

    final JSONObject emptyData = new JSONObject();
    SocketUtils.addStatus(emptyData, true);
    SocketUtils.emit(SocketEvent.EVENT_CAPTURE_MODE_EXITED.getEventName(), emptyData);

  }

  @Override
  public void call(final Object... args) {

    InsertLogger.d("SocketIO device got: captureModeExit");

    SocketStateMachine.getInstance().handleEvent(SocketStateEvent.EVENT_CAPTURE_MODE_EXIT);

    // The reply goes out whenever isInCaptureMode reports false after the event, even if it
    // already reported false before it.
    if (!SocketStateMachine.getInstance().isInCaptureMode()) {

      sendCaptureModeExited();

    }

  }

}
