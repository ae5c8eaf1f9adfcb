/*
 * Shows the no-network dialog. It is an alert dialog with a Wi-Fi-off icon and an inflated layout,
 * drawn over a translucent black window background.
 */
package at.rensavel.ui.page.general.connection;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import at.rensavel.rensavel.R;

public class ConnectionMissingDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(getActivity()).setIcon(R.drawable.ic_portable_wifi_off_white_48dp).setView(getActivity().getLayoutInflater().inflate(R.layout.network_not_available, null)).create();
        // getWindow() can return null, so the background is only replaced when a window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.black_translucent);
        }
        return dialog;
    }
}
