/*
 * Retrofit API that fetches a signed access token; the accessToken field of the answer fills
 * GetAuthTokenResponse.
 */
package sdk.insert.io.network.interfaces;

import retrofit2.Response;
import retrofit2.http.GET;

import rx.Observable;

public interface GetAuthToken {

    @GET("/v1/devices/getAccessTokenSigned")
    Observable<Response<GetAuthTokenResponse>> getAccessTokenSigned();

    @SuppressWarnings({"unused", "WeakerAccess"})
    class GetAuthTokenResponse {
        public String accessToken;
    }
}
