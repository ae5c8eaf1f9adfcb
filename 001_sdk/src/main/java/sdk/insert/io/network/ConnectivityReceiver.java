/*
 * A one-shot broadcast receiver: if the network is connected when it fires, it reconnects the
 * socket when a session token exists and otherwise reinitializes the backend manager.
 */
package sdk.insert.io.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sdk.insert.io.Insert;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.socketio.utilities.SocketUtils;
import sdk.insert.io.utilities.NetworkUtils;

class ConnectivityReceiver extends BroadcastReceiver {
    final BackendApiManager manager;

    ConnectivityReceiver(BackendApiManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isConnected()) {
            if (SocketUtils.getSessionToken() != null) {
                InsertLogger.d("session token is not null, ");
                SocketUtils.reconnect(true);
            } else {
                manager.initialize(Insert.getApplicationContext(), false);
            }
        }
        // This runs even when offline, so the receiver handles a single broadcast and must be
        // registered again for the next one.
        context.unregisterReceiver(this);
    }

}
