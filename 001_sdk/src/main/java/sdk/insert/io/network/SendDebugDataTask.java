package sdk.insert.io.network;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.interfaces.RetrofitClients;
import sdk.insert.io.network.interfaces.SetupProcess;
import sdk.insert.io.network.interfaces.WorkerAction;
import sdk.insert.io.utilities.ErrorReporter;

class SendDebugDataTask extends WorkerAction {
    final BackendApiManager manager;
    private JSONObject data;

    public SendDebugDataTask(BackendApiManager manager, JSONObject data) {
        this.manager = manager;
        this.data = data;
    }

    @Override
    protected void execute() {
        // The debug payload is sent as the JSON text of data.
        final RequestBody requestBody = ErrorReporter.toRequestBody(data.toString());
        // A new Retrofit client is built on every execution.
        final Retrofit retrofit = RetrofitClients.getEndpointBuilder().build();
        final SetupProcess setup = retrofit.create(SetupProcess.class);

        final Response<Void> response = manager.executeRequest(setup.sendDebugData(requestBody));
        // Retrofit counts any 200-299 code as successful. Other codes are only logged, together
        // with the full response, and the payload is not resent. A request that failed after its
        // retries gives no response.
        if (response == null) {
            InsertLogger.d("Failed to send: no response");
        } else if (response.isSuccessful()) {
            InsertLogger.i("Sent, status code: " + response.code());
        } else {
            InsertLogger.d("Failed to send: status code = " + response.code() + " error: " + response);
        }
    }
}
