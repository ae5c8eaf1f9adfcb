/*
 * Gathers application facts by running its permission and application sub-collectors into one
 * fresh JSON object, then stores that object under "app_info" in the caller's root.
 */
package sdk.insert.io.information.collectors;

import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.insert.io.information.collectors.application.ApplicationInfoCollector;
import sdk.insert.io.information.collectors.application.PermissionCollector;
import sdk.insert.io.logging.InsertLogger;

/**
 * Collects the fixed application info.
 */
@Singleton
public class AppInfoCollector extends InfoCollector {

    private final InfoCollector[] collectors = {
            new PermissionCollector(),
            new ApplicationInfoCollector(),
    };

    private JSONObject buildInfo() {
        final JSONObject deviceJSON = new JSONObject();
        for (InfoCollector collector : collectors) {
            // Each sub-collector writes into the same object in array order, so a key written by
            // both keeps the later value. appendTo also makes sure each sub-collector is injected
            // before it collects.
            collector.appendTo(deviceJSON);
        }
        return deviceJSON;
    }

    @Override
    protected void collect(JSONObject root) {
        try {
            root.put("app_info", buildInfo());
        } catch (JSONException e) {
            InsertLogger.e(e, e.getMessage());
        }
    }

}
