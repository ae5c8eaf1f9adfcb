/*
 * Logs a reset-state message and forwards it with its arguments to the shared socket state machine
 * as a reset event; nothing is sent back.
 */
package sdk.insert.io.network.socketio.listeners;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.socketio.state.machines.SocketStateEvent;
import sdk.insert.io.network.socketio.state.machines.SocketStateMachine;

public final class ResetStateListener extends AbstractSocketListener {

  @Override
  public void call(final Object... args) {

    InsertLogger.d("SocketIO device got: resetState");

    SocketStateMachine.getInstance().handleEvent(SocketStateEvent.EVENT_RESET_STATE, args);

  }

}
