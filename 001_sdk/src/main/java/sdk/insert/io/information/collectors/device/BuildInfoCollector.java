/*
 * Writes a fixed "Android" OS name, the API level, and brand, manufacturer, model and board from
 * android.os.Build into the container as top-level keys.
 */
package sdk.insert.io.information.collectors.device;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.insert.io.information.collectors.InfoCollector;
import sdk.insert.io.logging.InsertLogger;

public class BuildInfoCollector extends InfoCollector {

    private void addBuildInfo(JSONObject infoContainer) {
        try {
            // If a put throws, keys written before it stay and the rest are skipped.
            infoContainer.put("os", "Android");
            // The API level is stored as a string, for example "28", not as a number.
            infoContainer.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
            infoContainer.put("brand", Build.BRAND);
            infoContainer.put("manufacturer", Build.MANUFACTURER);
            infoContainer.put("model", Build.MODEL);
            infoContainer.put("board", Build.BOARD);
        } catch (JSONException e) {
            InsertLogger.e(e, e.getMessage());
        }
    }

    @Override
    protected void collect(JSONObject infoContainer) {
        addBuildInfo(infoContainer);
    }
}
