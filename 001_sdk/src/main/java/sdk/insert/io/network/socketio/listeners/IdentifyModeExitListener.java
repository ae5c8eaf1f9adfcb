/*
 * Handles an identify-mode-exit message by passing the event and its arguments to the state
 * machine. Once identify mode is no longer active, it clears the stored screen conditions config
 * and sends an identify-mode-exited acknowledgement.
 */
package sdk.insert.io.network.socketio.listeners;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.socketio.configuration.ScreenConditionsConfig;
import sdk.insert.io.network.socketio.configuration.SocketEvent;
import sdk.insert.io.network.socketio.state.machines.SocketStateEvent;
import sdk.insert.io.network.socketio.state.machines.SocketStateMachine;
import sdk.insert.io.network.socketio.utilities.SocketUtils;

public class IdentifyModeExitListener implements Emitter.Listener {

  private void sendIdentifyModeExited() {

    final JSONObject emptyData = new JSONObject();
    SocketUtils.addStatus(emptyData, true);
    SocketUtils.emit(SocketEvent.EVENT_IDENTIFY_MODE_EXITED.getEventName(), emptyData);

  }

  @Override
  public void call(final Object... args) {

    InsertLogger.d("SocketIO device got identifyModeExit");

    SocketStateMachine.getInstance().handleEvent(SocketStateEvent.EVENT_IDENTIFY_MODE_EXIT, args);

    if (!SocketStateMachine.getInstance().isInIdentifyMode()) {

      // Clearing comes before the reply, and it happens whenever identify mode is inactive after
      // the event, even if it was already inactive.
      SocketStateMachine.getInstance().setScreenConditionsConfig((ScreenConditionsConfig) null);

      sendIdentifyModeExited();

    }

  }

}
