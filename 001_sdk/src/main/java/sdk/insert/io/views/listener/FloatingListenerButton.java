package sdk.insert.io.views.listener;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import sdk.insert.io.R;
import sdk.insert.io.dialogs.ListenerDialogFragment;
import sdk.insert.io.listeners.ActivityLifecycleTracker;
import sdk.insert.io.network.socketio.SocketIOManager;
import sdk.insert.io.network.socketio.state.machines.SocketStateMachine;
import sdk.insert.io.network.socketio.utilities.SocketUtils;

/**
 * The dashboard button floating over the app's screen while a dashboard session exists. Its icon
 * tells paired or test mode and whether the link is up; a tap opens the session's dialog (and
 * reconnects a dropped link).
 */
public class FloatingListenerButton extends ImageView implements View.OnClickListener {
    private static ListenerDialogFragment dialogFragment;

    FloatingListenerButton(Context context) {
        super(context);
        boolean connected = SocketIOManager.getInstance().isConnected();
        boolean test = SocketStateMachine.getInstance().isInTestMode();
        setImageResource(test ? (connected ? R.drawable.insert_test_mode_connected : R.drawable.insert_test_mode)
                : (connected ? R.drawable.insert_pair_connected : R.drawable.insert_pair));
        setContentDescription(context.getString(test
                ? (connected ? R.string.insert_test_mode_connected_button_accessibility_description : R.string.insert_test_mode_disconnected_button_accessibility_description)
                : (connected ? R.string.insert_paired_connected_button_accessibility_description : R.string.insert_paired_disconnected_button_accessibility_description)));
        setTag(context.getString(R.string.insert_pairing_buttton_name_tag));
        setOnClickListener(this);
    }

    public static ListenerDialogFragment getDialogFragment() {
        return dialogFragment;
    }

    /**
     * Shows a dashboard dialog over the current activity in place of the one shown.
     */
    public static void showDialog(final int layout) {
        final Activity activity = ActivityLifecycleTracker.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialogFragment != null && dialogFragment.getCurrentDialog() != null) {
                    dialogFragment.dismissAllowingStateLoss();
                }
                dialogFragment = ListenerDialogFragment.newInstance(layout);
                dialogFragment.show(activity.getFragmentManager(), "insert_listener_dialog");
            }
        });
    }

    @Override
    public void onClick(View v) {
        SocketUtils.reconnect(false);
        showDialog(SocketStateMachine.getInstance().isInTestMode() ? R.layout.activity_test_mode : R.layout.activity_pairing_mode);
    }

    private static ViewGroup content(Activity activity) {
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    public static final class Builder {
        /**
         * Puts a button in the bottom end corner of the current activity.
         */
        public void create() {
            final Activity activity = ActivityLifecycleTracker.getInstance().getCurrentActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup content = content(activity);
                    if (content != null) {
                        int size = Math.round(56 * activity.getResources().getDisplayMetrics().density);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
                        params.setMargins(size / 4, size / 4, size / 4, size / 4);
                        content.addView(new FloatingListenerButton(activity), params);
                    }
                }
            });
        }

        public static void removeActiveInstances() {
            final Activity activity = ActivityLifecycleTracker.getInstance().getCurrentActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup content = content(activity);
                    View button;
                    while (content != null && (button = content.findViewWithTag(activity.getString(R.string.insert_pairing_buttton_name_tag))) != null) {
                        ((ViewGroup) button.getParent()).removeView(button);
                    }
                }
            });
        }
    }
}
