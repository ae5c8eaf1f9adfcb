/*
 * Holds the SDK version, app version and init model as strings that cannot change, with Gson
 * mapping each field to a JSON key of the same name. All three are marked non-null, which Gson
 * does not enforce when deserializing.
 */
package sdk.insert.io.cache;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public final class VersionInfo {
    @SerializedName("sdkVersion")
    @NonNull
    private final String sdkVersion;
    @SerializedName("appVersion")
    @NonNull
    private final String appVersion;
    @SerializedName("initModel")
    @NonNull
    private final String initModel;

    protected VersionInfo(@NonNull String sdkVersion, @NonNull String appVersion, @NonNull String initModel) {
        this.sdkVersion = sdkVersion;
        this.appVersion = appVersion;
        this.initModel = initModel;
    }

    @NonNull
    protected String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * The only accessor visible outside the package and subclasses; the other two are protected.
     */
    public String getAppVersion() {
        return appVersion;
    }

    @NonNull
    protected String getInitModel() {
        return initModel;
    }
}
