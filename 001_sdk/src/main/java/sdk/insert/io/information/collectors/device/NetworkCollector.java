/*
 * Adds a "network" object with the active connection's roaming flag and type name and, when
 * allowed, the Wi-Fi MAC address. collect calls addNetworkInfo, which needs a ConnectivityManager
 * and ACCESS_NETWORK_STATE; it then passes the partly filled object to addWifiInfo, which adds the
 * MAC and does the single put into the container. If either check fails, no "network" key is
 * written.
 */
package sdk.insert.io.information.collectors.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.RequiresPermission;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.insert.io.Insert;
import sdk.insert.io.information.collectors.InfoCollector;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.utilities.DebugUtils;
import sdk.insert.io.utilities.DeviceUtils;

public class NetworkCollector extends InfoCollector {

    @SuppressLint("MissingPermission")
    @RequiresPermission(Manifest.permission.ACCESS_WIFI_STATE)
    private void addWifiInfo(JSONObject infoContainer, JSONObject networkInfo) {
        try {
            // Without ACCESS_WIFI_STATE the object is still stored, just without "wifi_MAC".
            if (DeviceUtils.hasPermission(Manifest.permission.ACCESS_WIFI_STATE)) {
                WifiManager manager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = manager.getConnectionInfo();
                String address = info.getMacAddress();

                // With debug logging enabled, a dummy address from DebugUtils is stored in place
                // of the device's address.
                if (Insert.isDebugLogEnabled()) {
                    networkInfo.put("wifi_MAC", DebugUtils.getDummyMacAddress());
                } else {
                    networkInfo.put("wifi_MAC", address);
                }
            }

            // The container is only written here, so an offline device still gets a "network"
            // object, which may be empty.
            infoContainer.put("network", networkInfo);
        } catch (JSONException e) {
            InsertLogger.e(e, e.getMessage());
        }
    }

    @SuppressLint("MissingPermission")
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    private void addNetworkInfo(JSONObject infoContainer) {
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null && DeviceUtils.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            JSONObject networkInfo = new JSONObject();
            try {
                NetworkInfo info = manager.getActiveNetworkInfo();
                // there is no active network info when the device is offline
                if (info != null) {
                    networkInfo.put("net_roaming", info.isRoaming());
                    networkInfo.put("net_type", info.getTypeName());
                }
            } catch (JSONException e) {
                // A failed put is logged, and the Wi-Fi step still runs with whatever fields were
                // already added.
                InsertLogger.e(e, e.getMessage());
            }

            addWifiInfo(infoContainer, networkInfo);
        }
    }

    @Override
    protected void collect(JSONObject infoContainer) {
        addNetworkInfo(infoContainer);
    }
}
