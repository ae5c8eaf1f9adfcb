/*
 * Handles a capture-mode-enter message. It feeds the event to the shared socket state machine.
 * Only if the machine is then in capture mode does it reply with a capture-mode-entered
 * acknowledgement and dismiss visible inserts.
 */
package sdk.insert.io.network.socketio.listeners;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

import sdk.insert.io.Insert;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.socketio.configuration.SocketEvent;
import sdk.insert.io.network.socketio.state.machines.MachineState;
import sdk.insert.io.network.socketio.state.machines.SocketStateEvent;
import sdk.insert.io.network.socketio.state.machines.SocketStateMachine;
import sdk.insert.io.network.socketio.utilities.SocketUtils;

public final class CaptureModeEnterListener implements Emitter.Listener {

  private void sendCaptureModeEntered() {

    final JSONObject emptyData = new JSONObject();
    SocketUtils.addStatus(emptyData, true);
    SocketUtils.emit(SocketEvent.EVENT_CAPTURE_MODE_ENTERED.getEventName(), emptyData);

  }

  @Override
  public void call(final Object... args) {

    InsertLogger.d("SocketIO device got: captureModeEnter");

    SocketStateMachine.getInstance().handleEvent(SocketStateEvent.EVENT_CAPTURE_MODE_ENTER);

    // State is read after handleEvent, so nothing is sent or dismissed when the event leaves the
    // machine in another state.
    if (SocketStateMachine.getInstance().getCurrentState().equals(MachineState.STATE_CAPTURE_MODE)) {

      sendCaptureModeEntered();
      Insert.dismissVisibleInserts();

    }

  }

}
