package sdk.insert.io.utilities;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;
import rx.Observer;
import rx.schedulers.Schedulers;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.interfaces.ErrorData;
import sdk.insert.io.network.interfaces.RetrofitClients;

/**
 * Sends the SDK's errors to the backend's error log (/v1/devices/errorData).
 */
public final class ErrorReporter {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private ErrorReporter() {
    }

    public static RequestBody toRequestBody(String json) {
        return RequestBody.create(JSON, json);
    }

    /**
     * Posted off the calling thread; a failed post is only logged, so reporting never reports
     * itself.
     */
    public static void report(String message) {
        try {
            Retrofit retrofit = RetrofitClients.getRetrofit();
            if (retrofit == null) {
                return;
            }
            RequestBody body = toRequestBody(new JSONObject().put("message", message)
                    .put("timestamp", System.currentTimeMillis()).toString());
            retrofit.create(ErrorData.class).send(body).subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            InsertLogger.d("Error report not sent: " + e);
                        }

                        @Override
                        public void onNext(Response<ResponseBody> response) {
                            InsertLogger.d("Error report sent: " + response.code());
                        }
                    });
        } catch (JSONException | RuntimeException e) {
            InsertLogger.d("Error report not sent: " + e);
        }
    }
}
