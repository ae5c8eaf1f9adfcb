package sdk.insert.io.utilities;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import sdk.insert.io.Insert;
import sdk.insert.io.R;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getSdkVersion() {
        Context context = Insert.getApplicationContext();
        return context == null ? null : context.getString(R.string.insert_sdk_version);
    }

    /**
     * The app id given to initSDK; a debug build uses the testing app id when one is set.
     */
    public static String getAppId(Context context) {
        String testingId = context == null ? null : context.getString(R.string.insert_app_id_testing);
        return isDebugMode() && !TextUtils.isEmpty(testingId) ? testingId : Insert.getAppId();
    }

    /**
     * True for a debuggable build of the app.
     */
    public static boolean isDebugMode() {
        Context context = Insert.getApplicationContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
