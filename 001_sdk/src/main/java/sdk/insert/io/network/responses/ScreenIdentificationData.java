package sdk.insert.io.network.responses;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Which screen a capture or identification was taken on: the activity and the display it filled.
 */
public class ScreenIdentificationData {
    @SerializedName("activityName")
    private String activityName;
    @SerializedName("orientation")
    private String orientation;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    public ScreenIdentificationData(Activity activity) {
        activityName = activity.getLocalClassName();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        orientation = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "landscape" : "portrait";
    }

    public String getActivityName() {
        return activityName;
    }

    public JSONObject toJSON() throws JSONException {
        return new JSONObject().put("activityName", activityName).put("orientation", orientation)
                .put("width", width).put("height", height);
    }
}
