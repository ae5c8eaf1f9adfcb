/*
 * Retrofit API that posts an error report body to the fixed errorData path.
 */
package sdk.insert.io.network.interfaces;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ErrorData {
    @POST("/v1/devices/errorData")
    Observable<Response<ResponseBody>> send(@Body RequestBody data);
}
