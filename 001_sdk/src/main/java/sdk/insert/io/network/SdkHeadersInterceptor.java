package sdk.insert.io.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import sdk.insert.io.network.interfaces.RetrofitClients;

/**
 * Every request of the SDK carries its identification headers (SDK and app version, device, app id
 * and key).
 */
public final class SdkHeadersInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        RetrofitClients.addAuthHeaders(builder);
        return chain.proceed(builder.build());
    }
}
