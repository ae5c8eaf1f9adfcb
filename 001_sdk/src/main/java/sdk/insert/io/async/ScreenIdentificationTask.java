/*
 * Specializes screen capture for identification. While walking the view tree it matches views
 * against a list of conditions and records each hit with its condition index. It then emits an
 * identify-screen event over the socket. The matches are attached only when the captured
 * activity's name equals the name in the supplied identification data; otherwise an empty list is
 * sent.
 */
package sdk.insert.io.async;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.insert.io.events.ConditionData;
import sdk.insert.io.events.IdentificationData;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.responses.ScreenIdentificationData;
import sdk.insert.io.network.socketio.configuration.SocketEvent;
import sdk.insert.io.network.socketio.utilities.SocketUtils;
import sdk.insert.io.utilities.ViewUtils;

public class ScreenIdentificationTask extends ScreenCaptureTask {
    private List<ConditionData> conditions;
    private String activityName;
    private ScreenIdentificationData screenIdentification;
    /**
     * Filled by identifyViews during background capture and read in send after it; each pair holds
     * a condition index and the element data that met it.
     */
    private List<Pair<Integer, IdentificationData>> identifiedElements = new ArrayList<>();

    public ScreenIdentificationTask(Activity activity, List<ConditionData> conditions,
                                    ScreenIdentificationData screenIdentification, AsyncCallback callback) {
        super(activity, callback);
        this.conditions = conditions;
        this.screenIdentification = screenIdentification;
        this.activityName = activity.getLocalClassName();
    }

    //Converts the identifications list into a JSONArray
    private JSONArray identificationsToJson(List<Pair<Integer, IdentificationData>> identifications) {
        JSONArray identificationsArray = new JSONArray();

        for (Pair<Integer, IdentificationData> pair : identifications) {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("conditionIndex", pair.getLeft());
                jsonObject.put("elementInfo", pair.getRight());
            } catch (JSONException e) {
                InsertLogger.e(e, e.getMessage());
            }
            identificationsArray.put(jsonObject);
        }

        return identificationsArray;
    }

    @Override
    protected Pair<JSONArray, JSONArray> collectViews(View view) {
        // Passes the shared list so matches found during the view walk are collected for send.
        return ViewUtils.identifyViews(view, screenIdentification, conditions, identifiedElements);
    }

    @Override
    protected ScreenIdentificationData createScreenIdentification(Activity activity) {
        ScreenIdentificationData data = super.createScreenIdentification(activity);
        // Replaces the constructor's value with the name seen at capture time, which send compares
        // against the expected screen.
        activityName = data.getActivityName();
        return data;
    }

    @Override
    protected void send(Bitmap bitmap) throws JSONException {
        boolean sameActivity = this.activityName.equals(screenIdentification.getActivityName());
        // For example, expected "MainActivity" but captured "SettingsActivity" yields an empty
        // identifications array while views and screenshot are still sent.
        JSONArray identificationJson = sameActivity ? identificationsToJson(identifiedElements) : new JSONArray();

        SocketUtils.emitScreenEvent(SocketEvent.EVENT_IDENTIFY_SCREEN_IDENTIFIED, getViewsArray(), getViewsJson(),
                getScreenJson(), bitmap, identificationJson);
    }
}
