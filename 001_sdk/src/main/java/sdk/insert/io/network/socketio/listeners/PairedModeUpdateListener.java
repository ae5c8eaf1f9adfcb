/*
 * Handles a paired-mode-update message by sending the event and its arguments to the shared state
 * machine. When the machine is then in the paired state, it replies with a paired-mode-updated
 * acknowledgement.
 */
package sdk.insert.io.network.socketio.listeners;

import org.json.JSONObject;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.socketio.configuration.SocketEvent;
import sdk.insert.io.network.socketio.state.machines.MachineState;
import sdk.insert.io.network.socketio.state.machines.SocketStateEvent;
import sdk.insert.io.network.socketio.state.machines.SocketStateMachine;
import sdk.insert.io.network.socketio.utilities.SocketUtils;

public final class PairedModeUpdateListener extends AbstractSocketListener {

  @Override
  public void call(final Object... args) {

    InsertLogger.d("SocketIO device got: pairedModeUpdate");

    SocketStateMachine.getInstance().handleEvent(SocketStateEvent.EVENT_PAIR_MODE_UPDATE, args);

    if (SocketStateMachine.getInstance().getCurrentState().equals(MachineState.STATE_PAIRED)) {

      final JSONObject emptyData = new JSONObject();
      // The reply body is an empty JSON object with only a true status added by
      // SocketUtils.addStatus.
      SocketUtils.addStatus(emptyData, true);
      SocketUtils.emit(SocketEvent.EVENT_PAIRED_MODE_UPDATED.getEventName(), emptyData);

    }

  }

}
