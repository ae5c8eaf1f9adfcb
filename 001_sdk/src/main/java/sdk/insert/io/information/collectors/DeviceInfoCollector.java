/*
 * Gathers device facts into a fresh JSON object stored under "device_info". The object holds a
 * device hash, its id type and the current locale, followed by whatever the build, display,
 * network and telephony sub-collectors append.
 */
package sdk.insert.io.information.collectors;

import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.insert.io.information.collectors.device.BuildInfoCollector;
import sdk.insert.io.information.collectors.device.DisplayCollector;
import sdk.insert.io.information.collectors.device.NetworkCollector;
import sdk.insert.io.information.collectors.device.TelephonyCollector;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.utilities.DeviceUtils;

/**
 * Collects the fixed device info.
 */
@Singleton
public class DeviceInfoCollector extends InfoCollector {

    private final InfoCollector[] collectors = {
            new BuildInfoCollector(),
            new DisplayCollector(),
            new NetworkCollector(),
            new TelephonyCollector(),
    };

    private JSONObject buildInfo() {
        final JSONObject deviceJSON = new JSONObject();

        try {
            //Define device info
            deviceJSON.put("deviceId", DeviceUtils.getDeviceHash());
            deviceJSON.put("idType", "UUID");
            // The application field is set by this point because buildInfo runs only from collect,
            // which appendTo calls after ensureInjected. Locale.toString gives forms such as
            // en_US.
            deviceJSON.put("locale", application.getResources().getConfiguration().locale.toString());

            for (InfoCollector collector : collectors) {
                collector.appendTo(deviceJSON);
            }
        } catch (JSONException e) {
            // A failed put skips the remaining sub-collectors, but the partly filled object is
            // still returned and stored.
            InsertLogger.e(e, "Failed to create device info JSON");
        }
        return deviceJSON;
    }

    @Override
    protected void collect(JSONObject root) {
        try {
            root.put("device_info", buildInfo());
        } catch (JSONException e) {
            InsertLogger.e(e, e.getMessage());
        }
    }
}
