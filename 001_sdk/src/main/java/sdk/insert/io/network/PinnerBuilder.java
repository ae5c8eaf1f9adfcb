/*
 * Wraps a CertificatePinner.Builder that already holds the built-in pins, so add extends that set
 * and returns this for chaining.
 */
package sdk.insert.io.network;

import okhttp3.CertificatePinner;

public final class PinnerBuilder {
    private final CertificatePinner.Builder builder = PinnedTrustManager.newPinnerBuilder();

    public CertificatePinner build() {
        return builder.build();
    }

    public PinnerBuilder add(String pattern, String... pins) {
        builder.add(pattern, pins);
        return this;
    }

}
