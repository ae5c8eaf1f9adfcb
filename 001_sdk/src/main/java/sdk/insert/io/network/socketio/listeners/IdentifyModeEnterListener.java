/*
 * Handles an identify-mode-enter message. After the state machine takes the event, and only if it
 * is then in identify mode, the first argument's JSON text is parsed into a screen conditions
 * config. That config is stored on the state machine, and an identify-mode-entered reply
 * acknowledges it.
 */
package sdk.insert.io.network.socketio.listeners;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.socketio.configuration.SocketEvent;
import sdk.insert.io.network.socketio.state.machines.SocketStateEvent;
import sdk.insert.io.network.socketio.state.machines.SocketStateMachine;
import sdk.insert.io.network.socketio.utilities.SocketUtils;

public class IdentifyModeEnterListener implements Emitter.Listener {

  private void sendIdentifyModeEntered() {

    final JSONObject emptyData = new JSONObject();
    SocketUtils.addStatus(emptyData, true);
    SocketUtils.emit(SocketEvent.EVENT_IDENTIFY_MODE_ENTERED.getEventName(), emptyData);

  }

  @Override
  public void call(final Object... args) {

    InsertLogger.d("SocketIO device got identifyModeEnter");

    SocketStateMachine.getInstance().handleEvent(SocketStateEvent.EVENT_IDENTIFY_MODE_ENTER, args);

    if (SocketStateMachine.getInstance().isInIdentifyMode()) {

      final Object object = args[0];

      // A null first argument leaves the stored config unchanged and sends no acknowledgement,
      // even though identify mode is active.
      if (object != null) {

        final String jsonString = object.toString();

        SocketStateMachine.getInstance().setScreenConditionsConfig(SocketUtils.parseScreenConditionsConfig(jsonString));

        sendIdentifyModeEntered();

      }

    }

  }

}
