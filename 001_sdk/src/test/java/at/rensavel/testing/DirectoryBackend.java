package at.rensavel.testing;

import java.io.IOException;
import java.net.ServerSocket;

import at.rensavel.stub.directory.DirectoryServer;

/**
 * Starts the directory-backend stand-in once per test JVM on a free loopback port and points the
 * app's settings (ConfigHelper's backend.port) at it.
 */
public final class DirectoryBackend {

    private static DirectoryServer server;

    private DirectoryBackend() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server = DirectoryServer.start(port);
        System.setProperty("backend.port", String.valueOf(port));
    }
}
