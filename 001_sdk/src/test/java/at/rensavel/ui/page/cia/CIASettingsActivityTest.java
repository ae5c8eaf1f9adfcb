package at.rensavel.ui.page.cia;

import android.content.Intent;
import android.os.Looper;
import android.preference.SwitchPreference;
import android.support.design.widget.NavigationView;
import android.widget.ListView;

import com.telrato.android.CiaSDK;
import com.telrato.android.TelratoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import at.rensavel.rensavel.R;
import at.rensavel.testing.DirectoryBackend;
import at.rensavel.ui.page.start.StartActivity;

import static at.rensavel.testing.other.App.app;
import static at.rensavel.testing.other.App.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CIASettingsActivityTest {

    /** The app's INITSDK and CONFIG broadcasts after the first mark ones (the SDK answers with its own). */
    private static List<Intent> broadcasts(int mark) {
        List<Intent> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            if (intent.getAction().matches("com\\.telrato\\.android\\.intent\\.(INITSDK|CONFIG)")) {
                sent.add(intent);
            }
        }
        return sent.subList(mark, sent.size());
    }

    /**
     * On API 23 and up the drawer hides the caller-ID settings and the SDK is off; the first
     * launch initialises it, switched off; switching it on in its settings initialises and
     * configures it again, and each switch reaches the SDK.
     */
    @Test
    public void callerIdSettingsReachTheSdk() {
        DirectoryBackend.start();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        NavigationView nav = (NavigationView) start.findViewById(R.id.nav_view);
        assertFalse(nav.getMenu().findItem(R.id.nav_settings_group).isVisible());
        assertFalse(CiaSDK.getEnabled(app()));
        List<Intent> sent = broadcasts(0);
        assertEquals("com.telrato.android.intent.INITSDK", sent.get(0).getAction());
        assertEquals("com.telrato.android.intent.CONFIG", sent.get(1).getAction());
        assertEquals(sent.get(0).getStringExtra("pid"), sent.get(1).getStringExtra("pid"));
        assertFalse(sent.get(1).getBooleanExtra("Enabled", true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("com.telrato.android.intent.CONFIG", broadcasts(2).get(0).getAction());

        CIASettingsActivity settings = Robolectric.buildActivity(CIASettingsActivity.class).setup().get();
        idle();
        assertFalse(((SwitchPreference) settings.findPreference("pref_cia_globaly")).isChecked());
        int mark = broadcasts(0).size();
        ListView list = settings.getListView();
        list.performItemClick(null, 0, 0); // the caller-ID switch
        idle();
        sent = broadcasts(mark);
        assertEquals("com.telrato.android.intent.INITSDK", sent.get(0).getAction());
        assertEquals("com.telrato.android.intent.CONFIG", sent.get(1).getAction());
        assertTrue(sent.get(1).getBooleanExtra("Enabled", false));
        assertTrue(CiaSDK.getEnabled(app()));

        list.performItemClick(null, 2, 0); // who is calling
        idle();
        assertFalse(TelratoApplication.getInstance(app()).getConfig().isWicEnabled());
        assertTrue(CiaSDK.getEnabled(app()));
    }

    /** Reconfigured before its switch was ever written, the SDK stays off, its declared default. */
    @Test
    public void reconfiguringAFreshInstallKeepsTheSdkOff() {
        CIASettingsActivity.reConfigureSDK(app());
        idle();
        assertFalse(broadcasts(0).get(0).getBooleanExtra("Enabled", true));
        assertFalse(CiaSDK.getEnabled(app()));
    }
}
