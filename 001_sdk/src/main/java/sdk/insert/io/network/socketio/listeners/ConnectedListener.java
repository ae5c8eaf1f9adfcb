/*
 * On socket connection it emits an event named dummySocketEvent with an empty JSON body, marks the
 * state machine connected, and then passes the connected event to it along with the connection
 * arguments.
 */
package sdk.insert.io.network.socketio.listeners;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.socketio.state.machines.SocketStateEvent;
import sdk.insert.io.network.socketio.state.machines.SocketStateMachine;
import sdk.insert.io.network.socketio.utilities.SocketUtils;

public final class ConnectedListener implements Emitter.Listener {

  @Override
  public void call(final Object... args) {

    InsertLogger.d("SocketIO device got Connected");

    SocketUtils.emit("dummySocketEvent", new JSONObject());
    // The flag is set before handleEvent runs, so it is already true while the event is handled.
    SocketStateMachine.getInstance().setConnected(Boolean.TRUE);
    SocketStateMachine.getInstance().handleEvent(SocketStateEvent.EVENT_SOCKET_CONNECTED, args);

  }

}
