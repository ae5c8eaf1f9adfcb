/*
 * Handles a test-mode-enter message: the event and its arguments go to the shared state machine,
 * and a test-mode-entered acknowledgement with a true status follows.
 */
package sdk.insert.io.network.socketio.listeners;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.socketio.configuration.SocketEvent;
import sdk.insert.io.network.socketio.state.machines.SocketStateEvent;
import sdk.insert.io.network.socketio.state.machines.SocketStateMachine;
import sdk.insert.io.network.socketio.utilities.SocketUtils;

public final class TestModeEnterListener implements Emitter.Listener {

  private void sendTestModeEntered() {

    final JSONObject emptyData = new JSONObject();
    SocketUtils.addStatus(emptyData, true);
    SocketUtils.emit(SocketEvent.EVENT_TEST_MODE_ENTERED.getEventName(), emptyData);

  }

  @Override
  public void call(final Object... args) {

    InsertLogger.d("SocketIO device got testModeEnter");

    SocketStateMachine.getInstance().handleEvent(SocketStateEvent.EVENT_TEST_MODE_ENTER, args);

    // Checking after handleEvent means no acknowledgement goes out when the event does not leave
    // the machine in test mode.
    if (SocketStateMachine.getInstance().isInTestMode()) {

      sendTestModeEntered();

    }

  }

}
