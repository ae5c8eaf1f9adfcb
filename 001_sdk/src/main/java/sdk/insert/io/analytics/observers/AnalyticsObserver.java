/*
 * Receives batches of JSON analytics events from an RxJava stream and posts them through the
 * backend API manager. Completion and errors from the stream are only logged. A batch holding a
 * single event may carry its own target endpoint, which is read from that event and passed along
 * with the post.
 */
package sdk.insert.io.analytics.observers;

import java.util.List;

import org.json.JSONObject;

import rx.Observer;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.utilities.ApiManagerProvider;

public final class AnalyticsObserver implements Observer {
    @Override
    public void onCompleted() {
        InsertLogger.i("Completed!");
    }

    @Override
    public void onError(Throwable error) {
        InsertLogger.d("Error sending analytics: " + error.getMessage());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(Object items) {
        List<JSONObject> jsonObjects = (List<JSONObject>) items;
        sendAnalytics(jsonObjects);
    }

    public void sendAnalytics(List<JSONObject> items) {
        try {
            String endpointURL = null;
            // Only a one-item batch is checked for an "endpointURL" key, so larger batches always
            // post with a null endpoint. Any exception here, including a non-string endpoint value
            // failing the cast, is logged as a warning and the batch is dropped.
            if (items.size() == 1) {
                JSONObject object = items.get(0);
                if (object.has("endpointURL")) {
                    endpointURL = (String) object.get("endpointURL");
                }
            }

            ApiManagerProvider.getBackendApiManager().postEvents(items, true, endpointURL);
        } catch (Exception ex) {
            InsertLogger.w(ex, ex.getMessage());
        }
    }
}
