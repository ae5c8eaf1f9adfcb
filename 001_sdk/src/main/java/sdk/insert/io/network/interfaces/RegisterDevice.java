/*
 * Retrofit API that posts a device registration body and parses the answer as RegisterResponse.
 */
package sdk.insert.io.network.interfaces;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RegisterDevice {
    @POST("/v1/devices/register")
    Observable<Response<RegisterResponse>> registerDevice(@Body RequestBody requestBody);
}
