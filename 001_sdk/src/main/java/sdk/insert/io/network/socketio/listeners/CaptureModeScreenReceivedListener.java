/*
 * Logs a capture-mode-screen-received message and forwards it to the shared socket state machine
 * as an event, without its arguments and without sending a reply.
 */
package sdk.insert.io.network.socketio.listeners;

import io.socket.emitter.Emitter;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.socketio.state.machines.SocketStateEvent;
import sdk.insert.io.network.socketio.state.machines.SocketStateMachine;

public final class CaptureModeScreenReceivedListener implements Emitter.Listener {

  @Override
  public void call(final Object... args) {

    InsertLogger.d("SocketIO device got: captureModeScreenRecieved");

    SocketStateMachine.getInstance().handleEvent(SocketStateEvent.EVENT_CAPTURE_MODE_SCREEN_RECEIVED);

  }

}
