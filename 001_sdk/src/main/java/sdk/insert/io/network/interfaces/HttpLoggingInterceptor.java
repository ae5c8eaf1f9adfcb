package sdk.insert.io.network.interfaces;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Logs the SDK's HTTP traffic through OkHttp's logging interceptor, at the SDK's HttpLogLevel,
 * to the platform log.
 */
public final class HttpLoggingInterceptor implements Interceptor {
    public interface Logger {
        void log(String message);
    }

    private final Logger logger = new PlatformLogger();
    private final okhttp3.logging.HttpLoggingInterceptor delegate = new okhttp3.logging.HttpLoggingInterceptor(
            new okhttp3.logging.HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    logger.log(message);
                }
            });

    public void setLevel(HttpLogLevel level) {
        delegate.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
