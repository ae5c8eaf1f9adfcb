/*
 * Sends a prepared setup request body on the worker through the main Retrofit client, using
 * SetupProcess.send and BackendApiManager.executeRequest, and only logs the outcome. Nothing is
 * retried or reported back to the caller here.
 */
package sdk.insert.io.network;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.Retrofit;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.interfaces.RetrofitClients;
import sdk.insert.io.network.interfaces.SetupProcess;
import sdk.insert.io.network.interfaces.WorkerAction;

class SendSetupDataTask extends WorkerAction {
    final BackendApiManager manager;
    private RequestBody body;

    @SuppressWarnings("WeakerAccess")
    SendSetupDataTask(BackendApiManager manager, RequestBody body) {
        this.manager = manager;
        this.body = body;
    }

    @Override
    protected void execute() {
        final Retrofit retrofit = RetrofitClients.getRetrofit();
        // With no client, the body is dropped after a debug log and no request is made.
        if (retrofit == null) {
            InsertLogger.d("Cannot get setup retrofit.");
        } else {
            SetupProcess process = retrofit.create(SetupProcess.class);
            // execute returns only once executeRequest has produced a response or null.
            Response<Void> response = manager.executeRequest(process.send(body));
            // Success means a status code from 200 to 299. Other codes are logged with the whole
            // response; a request that failed after its retries gives no response.
            if (response == null) {
                InsertLogger.d("Failed to send: no response");
            } else if (response.isSuccessful()) {
                InsertLogger.i("Sent, status code: " + response.code());
            } else {
                InsertLogger.d("Failed to send: status code = " + response.code() + " error: " + response);
            }
        }
    }

}
