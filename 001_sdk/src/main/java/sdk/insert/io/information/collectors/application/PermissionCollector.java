/*
 * Adds the permissions requested by the app's own package to the JSON container as a "permissions"
 * array. collect delegates to addPermissions, which looks up the package by the inherited
 * packageName through the application's package manager with GET_PERMISSIONS.
 */
package sdk.insert.io.information.collectors.application;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.insert.io.information.collectors.InfoCollector;
import sdk.insert.io.logging.InsertLogger;

public class PermissionCollector extends InfoCollector {

    private void addPermissions(JSONObject infoContainer) {
        try {
            // If the package cannot be found, the lookup throws, the error is logged, and no key
            // is added.
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);

            String[] requestedPermissions = packageInfo.requestedPermissions;
            // requestedPermissions is null when the package requests none, so the key is left out
            // rather than written as an empty array.
            if (requestedPermissions != null) {
                JSONArray permissions = new JSONArray();
                for (String permission : requestedPermissions) {
                    permissions.put(permission);
                }

                try {
                    // If this put fails, the error is logged and the container stays without the
                    // key.
                    infoContainer.put("permissions", permissions);
                } catch (JSONException e) {
                    InsertLogger.e(e, e.getMessage());
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            InsertLogger.e(e, "Failed to get permissions.");
        }
    }

    @Override
    protected void collect(JSONObject infoContainer) {
        addPermissions(infoContainer);
    }
}
