/*
 * Empty base for socket listeners; subclasses supply call through Emitter.Listener.
 */
package sdk.insert.io.network.socketio.listeners;

import io.socket.emitter.Emitter;

public abstract class AbstractSocketListener implements Emitter.Listener {

}
