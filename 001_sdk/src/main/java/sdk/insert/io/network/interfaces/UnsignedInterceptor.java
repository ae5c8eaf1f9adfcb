package sdk.insert.io.network.interfaces;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Session calls: the access token, once the device holds one, goes with the request as a bearer
 * token.
 */
final class UnsignedInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = RetrofitClients.getAccessToken();
        Request request = chain.request();
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        return chain.proceed(request);
    }
}
