package sdk.insert.io.utilities;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import sdk.insert.io.Insert;
import sdk.insert.io.R;

/**
 * The backend addresses are settings: string resources of the SDK.
 */
public final class Endpoints {
    private Endpoints() {
    }

    private static Uri read(int resId) {
        Context context = Insert.getApplicationContext();
        String url = context == null ? null : context.getString(resId);
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }

    /**
     * The device API (register, token, init, setup, debug data, errors).
     */
    public static Uri getApiUri() {
        return read(R.string.insert_custom_url);
    }

    /**
     * The setup and analytics data service.
     */
    public static Uri getSetupUri() {
        return read(R.string.insert_custom_analytics_url);
    }
}
