package sdk.insert.io.network.socketio;

import android.text.TextUtils;

import java.net.URI;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.PinnedTrustManager;
import sdk.insert.io.network.socketio.listeners.*;
import sdk.insert.io.network.socketio.state.machines.SocketStateEvent;
import sdk.insert.io.network.socketio.state.machines.SocketStateMachine;
import sdk.insert.io.network.socketio.utilities.SocketUtils;
import sdk.insert.io.utilities.DeviceUtils;

/**
 * Owns the socket.io link to the dashboard and routes the dashboard's events to their listeners.
 */
public final class SocketIOManager {
    private static SocketIOManager instance;
    private Socket socket;

    private SocketIOManager() {
    }

    public static synchronized SocketIOManager getInstance() {
        if (instance == null) {
            instance = new SocketIOManager();
        }
        return instance;
    }

    /**
     * Opens a new link to the dashboard session's URL, replacing any link there is; without a session
     * nothing happens. The device identifies itself in the handshake's query.
     */
    public synchronized void connect() {
        String url = SocketUtils.getSocketUrl();
        if (TextUtils.isEmpty(url)) {
            InsertLogger.d("SocketIO no session to connect to.");
            return;
        }
        close();
        try {
            URI uri = URI.create(url);
            IO.Options options = new IO.Options();
            options.forceNew = true;
            options.query = "device=" + DeviceUtils.getDeviceHash();
            if ("https".equals(uri.getScheme()) || "wss".equals(uri.getScheme())) {
                options.sslContext = PinnedTrustManager.createSslContext(uri.getHost());
            }
            socket = IO.socket(uri, options);
            socket.on(Socket.EVENT_CONNECT, new ConnectedListener())
                    .on(Socket.EVENT_DISCONNECT, new DisconnectListener())
                    .on(Socket.EVENT_CONNECT_ERROR, new ConnectionErrorListener())
                    .on(Socket.EVENT_ERROR, new ErrorListener())
                    .on("pairedModeUpdate", new PairedModeUpdateListener())
                    .on("previewOnDevice", new PreviewOnDeviceListener())
                    .on("testModeEnter", new TestModeEnterListener())
                    .on("testModeExit", new TestModeExitListener())
                    .on("captureModeEnter", new CaptureModeEnterListener())
                    .on("captureModeExit", new CaptureModeExitListener())
                    .on("captureModeScreenReceived", new CaptureModeScreenReceivedListener())
                    .on("identifyModeEnter", new IdentifyModeEnterListener())
                    .on("identifyModeExit", new IdentifyModeExitListener())
                    .on("resetState", new ResetStateListener())
                    .on("terminate", new TerminateListener());
            socket.connect();
        } catch (Exception e) {
            InsertLogger.e(e, e.getMessage());
        }
    }

    public synchronized boolean isConnected() {
        return socket != null && socket.connected();
    }

    /**
     * Drops the link; the session stays, so the next start connects again.
     */
    public synchronized void disconnect() {
        if (close()) {
            SocketStateMachine.getInstance().setConnected(Boolean.FALSE);
            SocketStateMachine.getInstance().handleEvent(SocketStateEvent.EVENT_SOCKET_DISCONNECTED);
        }
    }

    /**
     * Ends the dashboard session: the link is dropped and the session forgotten.
     */
    public synchronized void terminate() {
        SocketUtils.clearSession();
        disconnect();
    }

    private boolean close() {
        if (socket == null) {
            return false;
        }
        socket.off();
        socket.disconnect();
        socket = null;
        return true;
    }

    public synchronized void addListener(String event, Emitter.Listener listener) {
        if (socket != null) {
            socket.on(event, listener);
        }
    }

    public synchronized void removeListeners(String event) {
        if (socket != null) {
            socket.off(event);
        }
    }

    public synchronized void emit(String event, Object data) {
        if (socket != null) {
            socket.emit(event, data);
        }
    }
}
