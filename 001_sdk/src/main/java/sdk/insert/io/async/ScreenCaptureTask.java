/*
 * Captures the current screen in the background: screen identification JSON, a serialization of
 * the view tree, and a screenshot bitmap. It then sends all three from the UI thread. Subclasses
 * change how views are collected, how the screen is identified and where the result goes by
 * overriding the protected hooks. The JSON fields filled in doInBackground are read in
 * onPostExecute, so send runs only after capture. The callback brackets the whole run: onStart
 * before, onFinish after sending, even if sending fails.
 */
package sdk.insert.io.async;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import org.apache.commons.lang3.tuple.Pair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.responses.ScreenIdentificationData;
import sdk.insert.io.network.socketio.actions.ScreenCaptureStarter;
import sdk.insert.io.utilities.ImageSizeUtils;
import sdk.insert.io.utilities.ViewUtils;

public class ScreenCaptureTask extends AsyncTask {
    private final AsyncCallback callback;
    /**
     * Cleared once the screenshot has been taken, so a capture can read it only once per task.
     */
    private Activity activity;
    private JSONArray viewsArray;
    private JSONObject screenJson;
    private JSONObject viewsJson;

    public ScreenCaptureTask(Activity activity, AsyncCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    protected Pair<JSONArray, JSONArray> collectViews(View view) {
        return ViewUtils.serializeViews(view);
    }

    protected ScreenIdentificationData createScreenIdentification(Activity activity) {
        return new ScreenIdentificationData(this.activity);
    }

    protected void send(Bitmap bitmap) throws JSONException {
        ScreenCaptureStarter.startScreenCapture(getViewsArray(), getViewsJson(), getScreenJson(), bitmap);
    }

    protected Bitmap captureInBackground(View... views) {
        Bitmap bitmap = null;
        try {
            ScreenIdentificationData screenIdentification = createScreenIdentification(this.activity);
            screenJson = screenIdentification.toJSON();

            // Only the first passed view is used; with no views the index error is caught below,
            // logged, and a null bitmap is returned.
            View view = views[0];
            if (view instanceof ViewGroup) {
                Pair<JSONArray, JSONArray> pair = collectViews(view);
                // If serialization returns null, viewsArray and viewsJson stay null and send
                // receives nulls. A non-group view instead gets empty JSON.
                if (pair != null) {
                    viewsArray = pair.getLeft();

                    JSONArray viewsJsonArray = pair.getRight();
                    viewsJson = new JSONObject();
                    viewsJson.put("views", viewsJsonArray);
                }
            } else {
                viewsArray = new JSONArray();
                viewsJson = new JSONObject();
            }

            try {
                bitmap = ImageSizeUtils.takeScreenshot(view, this.activity);
            } finally {
                // Runs even when the screenshot throws, so the task never holds the activity past
                // this point.
                activity = null;
            }
        } catch (Exception e) {
            InsertLogger.e(e, e.getMessage());
        }

        return bitmap;
    }

    protected final JSONArray getViewsArray() {
        return viewsArray;
    }

    protected final JSONObject getScreenJson() {
        return screenJson;
    }

    protected final JSONObject getViewsJson() {
        return viewsJson;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return captureInBackground((View[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Bitmap) result);
    }

    /**
     * Sends even a null bitmap. Send errors are logged, and the finally block makes sure onFinish
     * is called either way.
     */
    protected void handleResult(Bitmap result) {
        try {
            this.send(result);
        } catch (Exception e) {
            InsertLogger.e(e, e.getMessage());
        } finally {
            if (callback != null) {
                callback.onFinish();
            }

        }

    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onStart();
        }

    }
}
