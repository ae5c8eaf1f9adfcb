/*
 * Posts a batch of analytics events on the worker through the fallback Retrofit client, and skips
 * the send when no client or access token is available. A 401 answer triggers one reauthentication
 * and a resend through BackendApiManager.sendAnalytics with retrying turned off, which stops a
 * second 401 from looping.
 */
package sdk.insert.io.network;

import android.text.TextUtils;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.interfaces.AnalyticsData;
import sdk.insert.io.network.interfaces.RetrofitClients;
import sdk.insert.io.network.interfaces.WorkerAction;
import sdk.insert.io.utilities.ErrorReporter;

class SendAnalyticsTask extends WorkerAction {
    final BackendApiManager manager;
    private List<JSONObject> analyticsEvents;
    private boolean retryOnUnauthorized;
    private String endpoint;

    SendAnalyticsTask(BackendApiManager manager, List eventPayload, boolean retryOnUnauthorized, String endpoint) {
        this.manager = manager;
        this.analyticsEvents = eventPayload;
        this.retryOnUnauthorized = retryOnUnauthorized;
        this.endpoint = endpoint;
    }

    @Override
    protected void execute() {
        final Retrofit retrofit = RetrofitClients.buildFallbackRetrofit();
        if (retrofit == null) {
            InsertLogger.d("Cannot get analytics retrofit.");
            return;
        }

        if (TextUtils.isEmpty(endpoint)) {
            // Stored back into the field, so the resend after a 401 uses the same endpoint.
            endpoint = "/v1/devices/analyticsData";
        }

        if (TextUtils.isEmpty(RetrofitClients.getAccessToken())) {
            return;
        }

        final AnalyticsData analyticsData = retrofit.create(AnalyticsData.class);
        // List.toString joins each JSONObject's text inside brackets, giving a JSON array, for
        // example [{"a":1}, {"b":2}].
        final RequestBody body = ErrorReporter.toRequestBody(analyticsEvents.toString());
        final Response<Void> response = manager.executeRequest(analyticsData.send(endpoint, body));
        // A null response, meaning no answer after retries, and any failure with retrying off are
        // dropped without a log line.
        if (response != null && !response.isSuccessful() && retryOnUnauthorized) {
            InsertLogger.d("Error sending analytics: " + response.errorBody());
            if (response.code() == 401) {
                if (manager.reauthenticate()) {
                    manager.sendAnalytics(analyticsEvents, false, endpoint);
                }
            }
        }
    }

}
