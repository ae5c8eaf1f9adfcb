/*
 * Retrofit API for the init call, whose answer Gson parses into InitModel.
 */
package sdk.insert.io.network.interfaces;

import retrofit2.Response;
import retrofit2.http.GET;

import rx.Observable;

import sdk.insert.io.network.responses.InitModel;

public interface Init {
    @GET("/v1/devices/init2")
    Observable<Response<InitModel>> initSdk();
}
