/*
 * Reacts to a string emitted by an observable by saving the gate activity's intent data URL and
 * starting a socket connection, then unsubscribing so the connection is attempted only once.
 */
package sdk.insert.io.activities;

import android.text.TextUtils;

import rx.Subscriber;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.socketio.SocketIOManager;
import sdk.insert.io.network.socketio.utilities.SocketUtils;

class GateSubscriber extends Subscriber {

    final InsertGateActivity activity;

    GateSubscriber(InsertGateActivity activity) {
        this.activity = activity;
    }

    public void connectSocket(String urlString) {
        if (!TextUtils.isEmpty(urlString)) {
            String url = activity.getIntent().getDataString();
            SocketUtils.saveUrl(url);
            InsertLogger.d("trying to connect to socket...");
            SocketIOManager.getInstance().connect();
            unsubscribe();
        }
    }

    @Override
    public void onCompleted() {}

    @Override
    public void onError(Throwable e) {
        InsertLogger.e(e, e.getMessage());
    }

    @Override
    public void onNext(Object o) {
        // Any emission that is not a String makes this cast throw a ClassCastException.
        connectSocket((String) o);
    }
}
