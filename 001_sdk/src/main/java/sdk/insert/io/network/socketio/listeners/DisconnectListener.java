/*
 * On disconnect it clears the state machine's connected flag first, so the flag is already false
 * when the disconnected event and its arguments are handled.
 */
package sdk.insert.io.network.socketio.listeners;

import io.socket.emitter.Emitter;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.socketio.state.machines.SocketStateEvent;
import sdk.insert.io.network.socketio.state.machines.SocketStateMachine;

public final class DisconnectListener implements Emitter.Listener {

  @Override
  public void call(final Object... args) {

    InsertLogger.d("SocketIO device got Disconnect");

    SocketStateMachine.getInstance().setConnected(Boolean.FALSE);
    SocketStateMachine.getInstance().handleEvent(SocketStateEvent.EVENT_SOCKET_DISCONNECTED, args);

  }

}
