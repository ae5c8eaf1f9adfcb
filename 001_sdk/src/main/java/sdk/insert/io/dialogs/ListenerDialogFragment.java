package sdk.insert.io.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import sdk.insert.io.R;
import sdk.insert.io.network.socketio.SocketIOManager;
import sdk.insert.io.network.socketio.utilities.CaptureDialogUtils;

/**
 * The dashboard dialogs (pairing status, test mode, capture): one layout each, with the buttons it
 * holds wired. Result dialogs close on a touch.
 */
public class ListenerDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String LAYOUT = "layout";

    public static ListenerDialogFragment newInstance(int layout) {
        ListenerDialogFragment fragment = new ListenerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(LAYOUT, layout);
        fragment.setArguments(args);
        return fragment;
    }

    public Dialog getCurrentDialog() {
        return getDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getArguments().getInt(LAYOUT));
        dialog.setCanceledOnTouchOutside(true);
        boolean connected = SocketIOManager.getInstance().isConnected();
        for (int id : new int[]{R.id.btnDisconnectSession, R.id.btnDisconnectPermanently, R.id.tapOnDialogLayout,
                R.id.imageViewSuccess, R.id.imageViewFail}) {
            View view = dialog.findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        for (int id : new int[]{R.id.pairing_mode_status, R.id.insert_connected_title}) {
            TextView status = (TextView) dialog.findViewById(id);
            if (status != null && connected) {
                status.setText(R.string.insert_connected);
            }
        }
        View progress = dialog.findViewById(R.id.progress_bar);
        if (progress != null) {
            progress.setVisibility(connected ? View.GONE : View.VISIBLE);
        }
        return dialog;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tapOnDialogLayout) {
            CaptureDialogUtils.captureScreen(getDialog());
            return;
        }
        if (id == R.id.btnDisconnectSession) {
            SocketIOManager.getInstance().disconnect();
            Toast.makeText(getActivity(), R.string.insert_disconnected_for_current_session, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.btnDisconnectPermanently) {
            SocketIOManager.getInstance().terminate();
            Toast.makeText(getActivity(), R.string.insert_disconnected_permanently, Toast.LENGTH_SHORT).show();
        }
        dismissAllowingStateLoss();
    }
}
