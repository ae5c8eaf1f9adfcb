/*
 * Retrofit API for the setup endpoint: the GET returns the setup answer as a Gson tree, and the
 * POSTs send setup results or debug data.
 */
package sdk.insert.io.network.interfaces;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface SetupProcess {

    @POST("/v1/devices/setup")
    Observable<Response<ResponseBody>> send(@Body RequestBody data);

    @POST("/v1/devices/debugData")
    Observable<Response<ResponseBody>> sendDebugData(@Body RequestBody data);

    @GET("/v1/devices/setup")
    Observable<Response<JsonObject>> getSetup();
}
