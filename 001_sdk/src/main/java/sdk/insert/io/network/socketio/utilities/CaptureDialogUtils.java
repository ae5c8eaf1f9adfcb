package sdk.insert.io.network.socketio.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import sdk.insert.io.R;
import sdk.insert.io.async.AsyncCallback;
import sdk.insert.io.async.ScreenCaptureTask;
import sdk.insert.io.listeners.ActivityLifecycleTracker;
import sdk.insert.io.views.listener.FloatingListenerButton;

/**
 * The capture mode dialogs: tap to capture, then the dashboard's verdict.
 */
public final class CaptureDialogUtils {
    private CaptureDialogUtils() {
    }

    public static void showCaptureDialog() {
        FloatingListenerButton.showDialog(R.layout.activity_tap_on_indication);
    }

    public static void showCaptureFailDialog() {
        FloatingListenerButton.showDialog(R.layout.capture_fail);
    }

    public static void onScreenReceived() {
        FloatingListenerButton.showDialog(R.layout.capture_successful);
    }

    /**
     * Captures the screen under the dialog and sends it to the dashboard; the dialog shows the upload.
     */
    public static void captureScreen(final Dialog dialog) {
        Activity activity = ActivityLifecycleTracker.getInstance().getCurrentActivity();
        View root = ActivityLifecycleTracker.getInstance().getCurrentView();
        if (activity == null || root == null) {
            return;
        }
        new ScreenCaptureTask(activity, new AsyncCallback() {
            @Override
            public void onStart() {
                TextView status = (TextView) dialog.findViewById(R.id.listen_mode_status);
                if (status != null) {
                    status.setText(R.string.insert_io_sending_image);
                }
                showProgress(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                showProgress(View.GONE);
            }

            private void showProgress(int visibility) {
                View progress = dialog.findViewById(R.id.tapOnDialogProgressBar);
                if (progress != null) {
                    progress.setVisibility(visibility);
                }
            }
        }).execute((Object[]) new View[]{root});
    }
}
