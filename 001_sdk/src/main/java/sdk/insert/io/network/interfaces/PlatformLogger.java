/*
 * Writes HTTP log lines to OkHttp's platform logger at INFO level.
 */
package sdk.insert.io.network.interfaces;

import okhttp3.internal.platform.Platform;

final class PlatformLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Platform.get().log(Platform.INFO, message, null);
    }
}
