/*
 * Logs a socket error, reports the first argument's text through ErrorReporter, then hands all
 * arguments to SocketUtils.handleError.
 */
package sdk.insert.io.network.socketio.listeners;

import io.socket.emitter.Emitter;

import java.util.Arrays;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.socketio.utilities.SocketUtils;
import sdk.insert.io.utilities.ErrorReporter;

public final class ErrorListener implements Emitter.Listener {

  @Override
  public void call(final Object... args) {

    InsertLogger.d("SocketIO device got error: " + ((args != null) ? Arrays.toString(args) : ""));

    // A null args array or a null first element skips the report but still reaches handleError.
    final Object object = (args != null) ? args[0] : null;

    if (object != null) {

      ErrorReporter.report(object.toString());

    }

    SocketUtils.handleError(args);

  }

}
