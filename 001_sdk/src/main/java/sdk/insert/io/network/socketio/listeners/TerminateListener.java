/*
 * On a terminate message it logs it and asks the shared SocketIOManager to terminate; the state
 * machine is not notified here.
 */
package sdk.insert.io.network.socketio.listeners;

import io.socket.emitter.Emitter;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.socketio.SocketIOManager;

public final class TerminateListener implements Emitter.Listener {

  @Override
  public void call(final Object... args) {

    InsertLogger.d("SocketIO device got terminate");

    SocketIOManager.getInstance().terminate();

  }

}
