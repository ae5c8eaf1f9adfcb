package sdk.insert.io.information.collectors.application;

import android.content.pm.ApplicationInfo;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.insert.io.information.collectors.InfoCollector;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.utilities.DeviceUtils;

/**
 * The app's package, label, version and target SDK.
 */
public class ApplicationInfoCollector extends InfoCollector {
    @Override
    protected void collect(JSONObject root) {
        try {
            ApplicationInfo info = application.getApplicationInfo();
            root.put("package", info.packageName)
                    .put("label", String.valueOf(DeviceUtils.getAppLabel(application)))
                    .put("versionName", DeviceUtils.getVersionName())
                    .put("versionCode", DeviceUtils.getVersionCode())
                    .put("targetSdk", info.targetSdkVersion);
        } catch (JSONException e) {
            InsertLogger.e(e, e.getMessage());
        }
    }
}
