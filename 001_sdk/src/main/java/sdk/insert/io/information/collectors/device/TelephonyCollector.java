/*
 * Classifies the device as "Tablet" or "Smartphone" depending on whether a phone radio type is
 * reported. For phones it also records a "sim" entry. All results go straight into the container's
 * "type" and "sim" keys, and a JSON failure is logged.
 */
package sdk.insert.io.information.collectors.device;

import android.content.Context;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.insert.io.information.collectors.InfoCollector;
import sdk.insert.io.logging.InsertLogger;

public class TelephonyCollector extends InfoCollector {

    /**
     * Throws rather than catching, so a half-built SIM object is never stored and the caller does
     * the logging.
     */
    private JSONObject buildSimInfo(@NonNull TelephonyManager manager) throws JSONException {
        JSONObject simInfo = new JSONObject();
        simInfo.put("country_iso", manager.getSimCountryIso());
        simInfo.put("operator", manager.getSimOperator());
        simInfo.put("operator_name", manager.getSimOperatorName());
        return simInfo;
    }

    private void addPhoneInfo(JSONObject infoContainer) {
        TelephonyManager manager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // PHONE_TYPE_NONE means no telephony radio is reported, and such devices get no "sim"
            // key at all.
            if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                infoContainer.put("type", "Tablet");
            } else {
                infoContainer.put("type", "Smartphone");

                int simState = manager.getSimState();
                // Any other SIM state, for example absent or PIN-locked, stores the string
                // "UNAVAILABLE" instead of an object, so readers must handle both shapes.
                if (simState == TelephonyManager.SIM_STATE_READY) {
                    infoContainer.put("sim", buildSimInfo(manager));
                } else {
                    infoContainer.put("sim", "UNAVAILABLE");
                }
            }

        } catch (JSONException e) {
            InsertLogger.e(e, e.getMessage());
        }
    }

    @Override
    protected void collect(JSONObject infoContainer) {
        addPhoneInfo(infoContainer);
    }
}
