/*
 * On each emitted tick, whose Long value is ignored, this takes every message held by
 * DebugLogSettings, empties the store, and sends the messages with InfoCollector data as one JSON
 * object through the backend API manager.
 */
package sdk.insert.io.network;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

import sdk.insert.io.logging.DebugLogSettings;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.utilities.ApiManagerProvider;
import sdk.insert.io.utilities.InfoCollector;

class AnalyticsFlushAction implements Action1<Long> {
    final SetupManager backendManager;
    final DebugLogSettings messageStore;

    AnalyticsFlushAction(SetupManager backendManager, DebugLogSettings messageStore) {
        this.backendManager = backendManager;
        this.messageStore = messageStore;
    }

    @Override
    public void call(final Long aLong) {
        try {
            final JSONObject jsonObject = new JSONObject();
            JSONArray messages = messageStore.getMessages();
            // The store is cleared before the send, so each message goes out in at most one flush.
            messageStore.clearMessages();
            JSONObject info = InfoCollector.collectInfo();
            jsonObject.put("messages", messages);
            jsonObject.put("info", info);
            ApiManagerProvider.getBackendApiManager().sendDebugData(jsonObject);
        } catch (Exception ex) {
            // Any exception is logged and swallowed, so call never throws to the code that emits
            // the ticks.
            InsertLogger.e(ex, ex.getMessage());
        }
    }
}
