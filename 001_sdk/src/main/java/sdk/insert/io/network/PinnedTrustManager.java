/*
 * Builds TLS contexts whose server checks first go through the platform's default trust managers
 * and then through an OkHttp CertificatePinner for one fixed hostname. createSslContext wires a
 * new PinnedTrustManager into an SSLContext. getPinner picks the pinner, which is the built-in set
 * from newPinnerBuilder unless setPins stored an override and the app runs in debug mode.
 * PinnerBuilder starts from the same built-in set, so pins given to setPins are added to it rather
 * than replacing it.
 */
package sdk.insert.io.network;

import android.support.annotation.NonNull;
import android.util.Pair;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.utilities.DeviceInfo;
import sdk.insert.io.utilities.TextNormalizer;

@SuppressWarnings({"unused", "WeakerAccess"}) public final class PinnedTrustManager implements X509TrustManager {
    // Built once at class load from the built-in pin list, and used by every instance when no
    // override applies.
    private static final CertificatePinner defaultPinner = newPinnerBuilder().build();
    // Stays null until setPins is called; it is static, so one call affects every context created
    // afterwards, and it is only used in debug mode.
    private static CertificatePinner overridePinner;

    // The hostname whose pins are checked; it is fixed at construction, not taken from the peer
    // certificate.
    private final String hostname;
    private final CertificatePinner pinner;
    // Default trust managers from the platform keystore; the checks below run through each
    // X509TrustManager among them in array order.
    private TrustManager[] trustManagers;

    private PinnedTrustManager(@NonNull String hostname, @NonNull CertificatePinner certificatePinner) {
        TextNormalizer.checkNotEmpty(hostname, "hostname = null");
        TextNormalizer.checkNotNull(certificatePinner, "certificatePinner = null");

        this.hostname = hostname;
        this.pinner = certificatePinner;

        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            tmf.init((KeyStore) null);
            trustManagers = tmf.getTrustManagers();

            if (trustManagers != null) {
                InsertLogger.d("Number of TrustManagers: " + trustManagers.length);
            } else {
                InsertLogger.d("No TrustManagers.");
            }
        } catch (Exception ex) {
            InsertLogger.e(ex, ex.getMessage());
        }
    }

    public static SSLContext createSslContext(String hostname) throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // One trust manager, no key managers and the default SecureRandom, since both nulls ask
        // for defaults.
        sslContext.init(null, new TrustManager[]{new PinnedTrustManager(hostname, getPinner())}, null);
        return sslContext;
    }

    public static CertificatePinner getPinner() {
        // Both conditions are needed: an override set in a non-debug build is ignored and the
        // built-in pinner is used.
        if (overridePinner != null && DeviceInfo.isDebugMode()) {
            return overridePinner;
        } else {
            return defaultPinner;
        }
    }

    // Each pair is a hostname pattern and one pin; the builder already holds the built-in pins, so
    // an empty list yields an override equal to the defaults.
    public static void setPins(List<Pair<String, String>> pins) {
        final PinnerBuilder builder = new PinnerBuilder();

        for (Pair<String, String> item : pins) {
            builder.add(item.first, item.second);
        }

        // Replaces any earlier override wholesale; separate calls do not accumulate.
        overridePinner = builder.build();
    }

    /**
     * Creates and returns a new CertificatePinner.Builder with all default pins already included.
     *
     * @return CertificatePinner.Builder with all default pins added.
     */
    public static CertificatePinner.Builder newPinnerBuilder() {
        // Each host appears twice because in OkHttp a "*." pattern matches exactly one subdomain
        // level and not the bare host itself. A new builder is returned on each call, so callers
        // can add pins without changing defaultPinner.
        return new CertificatePinner.Builder()
                .add("device.vendor.example", "sha256/rfSu16tg97We9FRP/C3OZVLNQvhJarqXdjAsu49q2tQ=")
                .add("*.device.vendor.example", "sha256/rfSu16tg97We9FRP/C3OZVLNQvhJarqXdjAsu49q2tQ=")
                .add("websockets.vendor.example", "sha256/ImHZR4k2cdcS9xndzseUB26nslcv7rVl6O07rXPxm6M=")
                .add("*.websockets.vendor.example", "sha256/ImHZR4k2cdcS9xndzseUB26nslcv7rVl6O07rXPxm6M=")
                .add("data.vendor.example", "sha256/DY3abO904FPa7uff4JTAr4hfQpwVezMnVJpseXGwit8=")
                .add("*.data.vendor.example", "sha256/DY3abO904FPa7uff4JTAr4hfQpwVezMnVJpseXGwit8=")
                // Staging
                .add("staging-device.vendor.example", "sha256/kxyJzPO8jqTsftE+M3PgQHSGQMwHabBhhMBx4iVgSAg=")
                .add("*.staging-device.vendor.example", "sha256/kxyJzPO8jqTsftE+M3PgQHSGQMwHabBhhMBx4iVgSAg=")
                .add("staging-ws.vendor.example", "sha256/wmhg+ILOt4GUw8j9250CLW52agnoBazC5l9cps6vZPs=")
                .add("*.staging-ws.vendor.example", "sha256/wmhg+ILOt4GUw8j9250CLW52agnoBazC5l9cps6vZPs=")
                .add("staging-data.vendor.example", "sha256/OgqWCcOyXRDDzy7rIv3fieDWAhUWF55PZaSQX8y5QJM=")
                .add("*.staging-data.vendor.example", "sha256/OgqWCcOyXRDDzy7rIv3fieDWAhUWF55PZaSQX8y5QJM=")
                // Stage
                .add("device.stage.vendor.example", "sha256/quRVgWmWDNP1HEUFOCGRWH2sjyKlSz2HgNobuTvg2sk=")
                .add("*.device.stage.vendor.example", "sha256/quRVgWmWDNP1HEUFOCGRWH2sjyKlSz2HgNobuTvg2sk=")
                .add("ws.stage.vendor.example", "sha256/G+9BIM0GNTIz+d6cNNvHnj1d0DdkSaHu9+jcoYyIhiM=")
                .add("*.ws.stage.vendor.example", "sha256/G+9BIM0GNTIz+d6cNNvHnj1d0DdkSaHu9+jcoYyIhiM=")
                .add("data.stage.vendor.example", "sha256/ki1Lmrmy5Upz8oexyxvtH8RyVriYh1lDcY7yzhhN4Rk=")
                .add("*.data.stage.vendor.example", "sha256/ki1Lmrmy5Upz8oexyxvtH8RyVriYh1lDcY7yzhhN4Rk=")
                // Smoketest
                .add("smoketest-device.vendor.example", "sha256/Qt+otlF8/1w01xV7/pyhm7DcKga2QuAunx4TYL55aHI=")
                .add("*.smoketest-device.vendor.example", "sha256/Qt+otlF8/1w01xV7/pyhm7DcKga2QuAunx4TYL55aHI=")
                .add("smoketest-ws.vendor.example", "sha256/RbtrYiamZeWXfq9uh3yit8jc+3ayTNf68o+Kd/wNMfg=")
                .add("*.smoketest-ws.vendor.example", "sha256/RbtrYiamZeWXfq9uh3yit8jc+3ayTNf68o+Kd/wNMfg=")
                .add("smoketest-data.vendor.example", "sha256/9GRRM3fnZcK7ET9KCTKWzKt15cdgKpb6eoWe2IPDn6k=")
                .add("*.smoketest-data.vendor.example", "sha256/9GRRM3fnZcK7ET9KCTKWzKt15cdgKpb6eoWe2IPDn6k=")
                // Smoke
                .add("device.smoke.vendor.example", "sha256/nFcuUeRu+wc/odeUwJiDwozgKk8GJUsbUS2+ujVFGBw=")
                .add("*.device.smoke.vendor.example", "sha256/nFcuUeRu+wc/odeUwJiDwozgKk8GJUsbUS2+ujVFGBw=")
                .add("ws.smoke.vendor.example", "sha256/2xSO1gJcGkiQVlmdSj22fXeoc313EWX/nyCIVu4ClRE=")
                .add("*.ws.smoke.vendor.example", "sha256/2xSO1gJcGkiQVlmdSj22fXeoc313EWX/nyCIVu4ClRE=")
                .add("data.smoke.vendor.example", "sha256/g2YB75ITRrqwWXohEa01Ptzkw5vUsm5E9xuhJRbCHTs=")
                .add("*.data.smoke.vendor.example", "sha256/g2YB75ITRrqwWXohEa01Ptzkw5vUsm5E9xuhJRbCHTs=")
                ;
    }

    // Client certificates are passed to each platform X509TrustManager in turn; the first one that
    // throws stops the loop, and its CertificateException reaches the caller.
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (trustManagers != null) {
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    ((X509TrustManager) trustManager).checkClientTrusted(chain, authType);
                }
            }
        }
    }

    // There are two stages, in order: the platform trust managers must accept the chain, and then
    // its certificates must match a pin for hostname.
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (trustManagers != null) {
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
                }
            }
        }

        // Verifying pins
        try {
            // CertificatePinner throws only when hostname matches a configured pattern and no
            // certificate in the chain has one of its pins; a hostname with no pattern passes.
            pinner.check(hostname, Arrays.asList(chain));
        } catch (SSLPeerUnverifiedException ex) {
            InsertLogger.e(ex, "Hostname = '" + hostname + "', TrustManagers = '" + Arrays.toString(trustManagers) + "', Authentication Type = '" + authType + "', Chain = '" + Arrays.toString(chain) + "', Message = '" + ex.getMessage() + "'.");
            // Rewrapped because checkServerTrusted may only declare CertificateException; the
            // original stays as the cause.
            throw new CertificateException(ex);
        }
    }

    // The union of the issuers reported by every platform X509TrustManager; duplicates are kept.
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        ArrayList<X509Certificate> list = new ArrayList<>();

        if (trustManagers != null) {
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    Collections.addAll(list, ((X509TrustManager) trustManager).getAcceptedIssuers());
                }
            }
        }

        // Returns an empty array, not null, when no trust managers were obtained.
        return list.toArray(new X509Certificate[list.size()]);
    }

}
