package sdk.insert.io.utilities;

import android.content.res.Configuration;

public final class OrientationUtils {
    private OrientationUtils() {
    }

    public static String getOrientationName(int orientation) {
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape"
                : orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "undefined";
    }
}
