package sdk.insert.io.network.interfaces;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.ByteString;

import sdk.insert.io.Insert;

/**
 * Calls made before the device has a session (register, access token): the request is signed with
 * the app key, an HMAC-SHA256 of "METHOD\npath\ntimestamp".
 */
final class SignedInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signature = ByteString.encodeUtf8(request.method() + "\n" + request.url().encodedPath() + "\n" + timestamp)
                .hmacSha256(ByteString.encodeUtf8(String.valueOf(Insert.getAppKey()))).hex();
        return chain.proceed(request.newBuilder()
                .header("X-Insert-Timestamp", timestamp)
                .header("X-Insert-Signature", signature)
                .build());
    }
}
