/*
 * Shows the app's version name and code in an alert dialog with three buttons that switch the
 * backend environment to DEV, TEST or PROD. Each button sets the environment through ConfigHelper,
 * refreshes the UI for it and closes the dialog.
 */
package at.rensavel.ui.page.help;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import at.rensavel.config.ConfigHelper;
import at.rensavel.rensavel.R;
import at.rensavel.util.PagesHelper;

public class VersionAndVersionCodeDialogFragment extends DialogFragment
{
    /**
     * Kept so the click listener can dismiss the dialog after a switch.
     */
    private AlertDialog mDialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // These defaults are shown if the package lookup fails, giving the message "Version: ;
        // Versioncode: -1".
        String version= "";
        int verCode = -1;
        try
        {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            version = pInfo.versionName;
            verCode = pInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // Inflated without a parent; setView attaches it to the dialog.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.environmentcenter, null);

        view.findViewById(R.id.btn_dev).setOnClickListener(btnListener);
        view.findViewById(R.id.btn_test).setOnClickListener(btnListener);
        view.findViewById(R.id.btn_prod).setOnClickListener(btnListener);

        mDialog = new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.sym_def_app_icon)
                .setTitle("App Version")
                .setMessage("Version: " + version + "; Versioncode: " + verCode)
                .setView(view)
                .setNegativeButton("Abbrechen", null)
                .create();

        return mDialog;
    }

    /**
     * Initialised with the fragment; getActivity() is read only on click, after the dialog exists.
     */
    View.OnClickListener btnListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {

            switch (v.getId())
            {
                case R.id.btn_dev:

                    ConfigHelper.setEnvironment(ConfigHelper.RensavelEnvironment.DEV);
                    break;
                case R.id.btn_test:

                    ConfigHelper.setEnvironment(ConfigHelper.RensavelEnvironment.TEST);
                    break;
                case R.id.btn_prod:

                    ConfigHelper.setEnvironment(ConfigHelper.RensavelEnvironment.PROD);
                    break;
                // An unknown id changes no environment, but the UI refresh and dismiss below still
                // run.
                default:

                    break;
            }
            PagesHelper.setUIRelatedToEnvironment(getActivity());
            mDialog.dismiss();
        }
    };
}
