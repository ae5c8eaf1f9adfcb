/*
 * Retrofit API that POSTs an analytics body to a full URL passed per call, not a fixed path.
 */
package sdk.insert.io.network.interfaces;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface AnalyticsData {

    @POST
    Observable<Response<ResponseBody>> send(@Url String eventAnalyticsCallBackUrl, @Body RequestBody data);
}
