/*
 * Handles a test-mode-exit message: the event goes to the state machine without its arguments, and
 * a test-mode-exited acknowledgement with a true status follows once test mode is no longer
 * reported.
 */
package sdk.insert.io.network.socketio.listeners;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.socketio.configuration.SocketEvent;
import sdk.insert.io.network.socketio.state.machines.SocketStateEvent;
import sdk.insert.io.network.socketio.state.machines.SocketStateMachine;
import sdk.insert.io.network.socketio.utilities.SocketUtils;

public final class TestModeExitListener implements Emitter.Listener {

  private void sendTestModeExited() {

    final JSONObject emptyData = new JSONObject();
    SocketUtils.addStatus(emptyData, true);
    SocketUtils.emit(SocketEvent.EVENT_TEST_MODE_EXITED.getEventName(), emptyData);

  }

  @Override
  public void call(final Object... args) {

    InsertLogger.d("SocketIO device got testModeExit");

    SocketStateMachine.getInstance().handleEvent(SocketStateEvent.EVENT_TEST_MODE_EXIT);

    // Because only the state after the event is checked, the acknowledgement is also sent if test
    // mode was never active.
    if (!SocketStateMachine.getInstance().isInTestMode()) {

      sendTestModeExited();

    }

  }

}
