/*
 * Builds an alert dialog that says why location access is needed and offers buttons to fix three
 * conditions: location providers off, location permission not granted, and no network connection.
 * Each button is shown only while its condition fails, and each opens the matching system screen
 * or permission request.
 */
package at.rensavel.ui.page.help;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import at.rensavel.RensavelApplication;
import at.rensavel.rensavel.R;
import at.rensavel.ui.page.general.connection.ConnectionCheck;
import at.rensavel.util.RensavelLocationManager;
import at.rensavel.util.IntentUtils;

public class PermissionCenterDialogFragment extends DialogFragment
{
    @Override
    @Nullable
    public View getView()
    {
        return super.getView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {

        try
        {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = pInfo.versionName;
            int verCode = pInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // Inflated without a parent because the AlertDialog builder attaches it through setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.permissioncenter, null);

        Button gpsActive = (Button) view.findViewById(R.id.btn_activate_gps);
        Button gpsPermission = (Button) view.findViewById(R.id.btn_grant_gps);
        Button network = (Button) view.findViewById(R.id.btn_network_settings);

        if (ConnectionCheck.connectionAvailable(getActivity()))
        {
            network.setVisibility(View.GONE);
        }

        final RensavelLocationManager locationManager = ((RensavelApplication) getActivity().getApplicationContext()).getRensavelLocationManager(getActivity());

        // showOrHide hides the button when the passed check is true. So with GPS enabled the
        // activate button is GONE, and with no permission the grant button stays VISIBLE.
        showOrHide(gpsActive, locationManager.checkLocationProviderEnabled(getActivity()));
        showOrHide(gpsPermission, locationManager.hasPermissions(getActivity()));
        // Repeats the earlier connection check, so the network button ends up GONE with a
        // connection and VISIBLE without one.
        showOrHide(network, ConnectionCheck.connectionAvailable(getActivity()));


        gpsActive.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                dismiss();
            }
        });
        gpsPermission.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without permission the runtime request is started; with permission already
                // granted, the app's system permission settings open instead. The dialog closes in
                // both cases.
                if (!locationManager.hasPermissions(v.getContext()))
                {
                    locationManager.requestLocationPermissions(v.getContext());
                }
                else
                {
                    IntentUtils.openSystemAppPermissions(v.getContext());
                }
                dismiss();
            }
        });
        network.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Unlike the other two buttons, this one does not dismiss the dialog, so the
                // dialog is still shown on return from the settings screen.
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });

        // The negative button has no listener; the AlertDialog closes itself when it is tapped.
        return new AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.ico_location)
                .setTitle("Standort Freigabe")
                .setView(view)
                .setMessage("Damit wir f\u00fcr Sie in der Umgebung suchen k\u00f6nnen, ben\u00f6tigt die RENSAVEL.at App Ihre Berechtigung f\u00fcr den Standort und GPS muss aktiviert sein.")
                .setNegativeButton("Abbrechen", null)
                .create();
    }

    /**
     * The parameter means hide, not show: true sets GONE and false sets VISIBLE.
     */
    private void showOrHide(Button button, boolean hide)
    {
        if (hide)
        {
            button.setVisibility(View.GONE);
        }
        else button.setVisibility(View.VISIBLE);
    }
}
