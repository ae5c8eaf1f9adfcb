/*
 * Logs a connection error with its arguments, or with an empty suffix when args is null, and hands
 * the arguments to SocketUtils.handleError.
 */
package sdk.insert.io.network.socketio.listeners;

import io.socket.emitter.Emitter;

import java.util.Arrays;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.socketio.utilities.SocketUtils;

public final class ConnectionErrorListener implements Emitter.Listener {

  @Override
  public void call(final Object... args) {

    InsertLogger.d("SocketIO device got connection error: " + ((args != null) ? Arrays.toString(args) : ""));

    SocketUtils.handleError(args);

  }

}
