/*
 * Settings screen and static helpers that keep the CiaSDK state and its broadcast configuration in
 * step with the default SharedPreferences. onCreate copies the SDK's enabled flag into the
 * pref_cia_globaly preference before inflating the preference XML, then listens for changes. Each
 * change runs setCiaSDKConfiguration, which resends the full configuration and sets the SDK flags
 * from the preferences. initCIASdk sends the initial INITSDK and CONFIG broadcasts, and
 * reConfigureSDK reapplies the stored preferences without re-initialising.
 */
package at.rensavel.ui.page.cia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;

import at.rensavel.rensavel.R;

import com.telrato.android.CiaSDK;

public class CIASettingsActivity extends PreferenceActivity {

    private static final boolean SDK_DEFAULT_ENABLED = false;
    private static final String GOOGLE_ANALYTICS_ID = "YOUR_GOOGLE_ANALYTICS_ID";
    private static final String TAG = CIASettingsActivity.class.getSimpleName();

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; a listener
     * kept nowhere else could be collected and stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mPrefsListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean sdkIsInSDKEnabled = CiaSDK.getEnabled(getApplicationContext());

        // read current state of cia and set prevalue before we add the header!
        SharedPreferences.Editor myPreferenceEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        myPreferenceEditor.putBoolean("pref_cia_globaly", sdkIsInSDKEnabled);
        // commit writes synchronously, so the value is in place when the preference XML is
        // inflated next.
        myPreferenceEditor.commit();

        addPreferencesFromResource(R.xml.cia_settings);
        // The listener is registered after the write above, so that write does not trigger a
        // reconfiguration.
        mPrefsListener = createSharePrefsListener();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs.registerOnSharedPreferenceChangeListener(mPrefsListener);
    }

    @Override
    protected void onDestroy() {
        if (mPrefsListener != null) {
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .unregisterOnSharedPreferenceChangeListener(mPrefsListener);
            mPrefsListener = null;
        }
        super.onDestroy();
    }

    public SharedPreferences.OnSharedPreferenceChangeListener createSharePrefsListener() {
        return new SharedPreferences.OnSharedPreferenceChangeListener() {
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                setCiaSDKConfiguration(getApplicationContext(), sharedPreferences, key);
            }
        };
    }
    public static void initCIASdk(final Context context){
        // Logging is switched on before the first broadcast.
        CiaSDK.setLoggingOn(true);
        final String pid = context.getString(R.string.cia_sdk_pid);
        Intent i = new Intent();
        i.setAction("com.telrato.android.intent.INITSDK");
        i.putExtra("pid", pid);
        context.sendBroadcast(i);

        Intent intent = new Intent();
        intent.setAction("com.telrato.android.intent.CONFIG");
        intent.putExtra("pid", pid);
        // The SDK starts disabled here regardless of the stored preference; the preference only
        // takes effect through setCiaSDKConfiguration.
        intent.putExtra("Enabled", false);
        intent.putExtra("EnableABDetails", true);
        intent.putExtra("EnableAB", true);
        intent.putExtra("EnableThirdPartyLogging", true);
        intent.putExtra("googleAnalyticsID", GOOGLE_ANALYTICS_ID);
        context.sendBroadcast(intent);
        // send the configuration once more after a second
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The repeated CONFIG carries only pid, Enabled and EnableABDetails, not the other
                // extras of the first one.
                Intent intent = new Intent();
                intent.setAction("com.telrato.android.intent.CONFIG");
                intent.putExtra("pid", pid);
                intent.putExtra("Enabled", false);
                intent.putExtra("EnableABDetails", true);
                context.sendBroadcast(intent);
            }
        }, 1000);
    }

    public static void reConfigureSDK(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // This value is only logged. The configuration step reads the same key with the same
        // default.
        boolean testBool = prefs.getBoolean("pref_cia_globaly", SDK_DEFAULT_ENABLED);
        Log.d(TAG, "current state pref_cia_globaly: " + testBool);
        // A null key skips the INITSDK branch, so only the configuration is resent.
        setCiaSDKConfiguration(context, prefs, null);
    }

    private static void setCiaSDKConfiguration(Context context, SharedPreferences prefs, String key) {
        // Only a change to the global switch can re-initialise the SDK; the key match ignores
        // case.
        if ((key!=null)&&(key.equalsIgnoreCase("pref_cia_globaly"))) {
            // Switching the SDK off sends no INITSDK, only the CONFIG below with Enabled false.
            if (prefs.getBoolean(key, false)) {
                // re-initialise the SDK when it gets enabled
                Intent i = new Intent();
                i.setAction("com.telrato.android.intent.INITSDK");
                i.putExtra("pid", context.getString(R.string.cia_sdk_pid));
                context.sendBroadcast(i);
            }
        }
        // Every call resends the whole configuration, whichever key changed.
        Intent intent = new Intent();
        intent.setAction("com.telrato.android.intent.CONFIG");
        intent.putExtra("pid", context.getString(R.string.cia_sdk_pid));
        // The global switch that has never been written counts as off (SDK_DEFAULT_ENABLED), as in
        // initCIASdk; the other preferences count as true.
        intent.putExtra("Enabled", prefs.getBoolean("pref_cia_globaly", SDK_DEFAULT_ENABLED));
        intent.putExtra("EnableABDetails", true);
        intent.putExtra("EnableThirdPartyLogging", true);
        intent.putExtra("googleAnalyticsID", GOOGLE_ANALYTICS_ID);
        context.sendBroadcast(intent);

        Context applicatpgrionContext = context.getApplicationContext();
        CiaSDK.setEnabled(applicatpgrionContext,
                prefs.getBoolean("pref_cia_globaly", SDK_DEFAULT_ENABLED));
        CiaSDK.setABEnabled(applicatpgrionContext,
                prefs.getBoolean("pref_cia_ab", true));
        CiaSDK.setWICEnabled(applicatpgrionContext,
                prefs.getBoolean("pref_cia_wic", true));
        CiaSDK.setIncomingSuccessEnabled(applicatpgrionContext,
                prefs.getBoolean("pref_cia_incoming_success", true));
        CiaSDK.setIncomingFailedEnabled(applicatpgrionContext,
                prefs.getBoolean("pref_cia_incoming_failed", true));
        // WC is always enabled; no preference controls it.
        CiaSDK.setWCEnabled(applicatpgrionContext, true);
    }
}
