package com.telrato.android;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.TwoStatePreference;
import android.widget.CheckBox;

import com.telrato.android.rensavel.MainActivity;
import com.telrato.android.service.CiaStandIn;
import com.telrato.android.wic.WicOverlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import at.rensavel.rensavel.R;
import at.rensavel.stub.cia.CiaServer;
import at.rensavel.ui.page.cia.CIASettingsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The caller-ID SDK set up by its host app: provisioning with the server, the host's switches, install protection. */
@RunWith(RobolectricTestRunner.class)
public class CiaProvisioningTest {

    private static final String BUSINESS = "01 5550101";
    private Application app;
    private CiaServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = CiaStandIn.start();
    }

    @After
    public void tearDown() {
        WicOverlay.close(app);
        CiaStandIn.stop();
    }

    private TrackingConfig config() {
        return TelratoApplication.getInstance(app).getConfig();
    }

    /** The user switches the caller ID on in the app's CIA settings (INITSDK, CONFIG and CiaSDK); the SDK asks the server. */
    private CIASettingsActivity switchOn() {
        CIASettingsActivity screen = Robolectric.buildActivity(CIASettingsActivity.class).setup().get();
        ((TwoStatePreference) screen.findPreference("pref_cia_globaly")).setChecked(true);
        assertEquals(Arrays.asList("init"), CiaStandIn.runRequests());
        return screen;
    }

    private void send(String action) {
        app.sendBroadcast(new Intent("com.telrato.android.intent." + action));
    }

    private void ring(String number) {
        app.sendBroadcast(new Intent("com.telrato.android.intent.PHONE_RINGING").putExtra(Intent.EXTRA_PHONE_NUMBER, number));
        CiaStandIn.runRequests();
    }

    @Test
    public void initSdkProvisionsFromTheServerConfigIsReReadAndWithoutServerTheDefaultHostReturns() {
        switchOn();
        CiaServer.Received init = CiaServer.received("init").get(0);
        assertEquals(app.getString(R.string.cia_sdk_pid), init.get("pid"));
        assertEquals("0", init.get("guid"));
        String guid = config().getGuid();
        assertEquals(32, guid.length());
        assertEquals(8000, config().getCT());
        assertFalse(config().isAlwaysLookup());
        assertEquals("12", TelratoApplication.getInstance(app).getBrand().getId());
        assertTrue(config().isEnabled());

        // the server's operator changes only the client's buy status: SEND_CONFIG_SETTINGS takes it in
        server.configure(guid, "by", "3");
        send("SEND_CONFIG_SETTINGS");
        assertEquals(Arrays.asList("config"), CiaStandIn.runRequests());
        assertEquals(guid, CiaServer.received("config").get(0).get("guid"));
        assertEquals(3, config().getBuyStatus());

        // server down: after more than ten failed requests the SDK asks its default host again
        CiaStandIn.stop();
        for (int i = 0; i <= 10; i++) {
            send("SEND_CONFIG_SETTINGS");
            CiaStandIn.runRequests();
        }
        send("SEND_CONFIG_SETTINGS");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.telrato_default_host) + ":" + app.getString(R.string.telrato_default_port),
                shadowOf(app).getNextStartedService().getStringExtra("ipAddress"));
    }

    @Test
    public void unprovisionedSdkAsksOnlyItsOwnAppToInitialiseOnACall() {
        CiaStandIn.stop(); // the server cannot be reached: the SDK stays without guid
        switchOn();
        assertEquals("0", config().getGuid());

        ring(BUSINESS);
        Intent init = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            init = "com.telrato.android.intent.INIT".equals(sent.getAction()) ? sent : init;
        }
        assertEquals(app.getPackageName(), init.getPackage());
        assertEquals(config().getPid(), init.getStringExtra("pid")); // setupTracking reads it
    }

    @Test
    public void whoIsCallingSwitchedOffInTheSettingsLooksUpNoRingingCall() {
        CIASettingsActivity screen = switchOn();
        ring(BUSINESS);
        assertNotNull(WicOverlay.overlayView);
        assertEquals(BUSINESS, CiaServer.received("wic").get(0).get("phone"));
        WicOverlay.close(app);

        ((TwoStatePreference) screen.findPreference("pref_cia_wic")).setChecked(false);
        ring(BUSINESS);
        assertNull(WicOverlay.overlayView);
        assertEquals(1, CiaServer.received("wic").size());
    }

    @Test
    public void demoScreenInitialisesTheSdkAndItsCommitButtonAppliesTheCheckboxes() {
        MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("init"), CiaStandIn.runRequests());
        assertEquals("your-publisher-id", CiaServer.received("init").get(0).get("pid"));
        assertEquals("1", TelratoApplication.getInstance(app).getBrand().getId());

        ((CheckBox) demo.findViewById(R.id.global_enable_on_off)).setChecked(true);
        ((CheckBox) demo.findViewById(R.id.wic_enable_on_off)).setChecked(false);
        demo.findViewById(R.id.commit_button).performClick();
        ring(BUSINESS);
        assertNull(WicOverlay.overlayView);
        assertTrue(CiaServer.received("wic").isEmpty());

        ((CheckBox) demo.findViewById(R.id.wic_enable_on_off)).setChecked(true);
        demo.findViewById(R.id.commit_button).performClick();
        ring(BUSINESS);
        assertNotNull(WicOverlay.overlayView);
        assertEquals(1, CiaServer.received("wic").size());
    }

    @Test
    public void ofTwoInstallsTheNewerDisablesItself() {
        long installed = 1_700_000_000_000L;
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = installed;
        switchOn();
        assertTrue(config().isEnabled());

        // a newer install of the SDK in another app announces itself: this one answers with its own time
        app.sendBroadcast(new Intent("com.telrato.android.intent.INSTALLVERIFY")
                .putExtra("installTime", installed + 1000).putExtra("pid", config().getPid()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent answer = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.telrato.android.intent.INSTALLVERIFY", answer.getAction());
        assertEquals(installed, answer.getLongExtra("installTime", 0));
        assertTrue(config().isEnabled());

        // an older one: this install is the newer and switches itself off; a ringing call is left alone
        app.sendBroadcast(new Intent("com.telrato.android.intent.INSTALLVERIFY")
                .putExtra("installTime", installed - 1000).putExtra("pid", config().getPid()));
        ring(BUSINESS);
        assertFalse(config().isEnabled());
        assertNull(WicOverlay.overlayView);
        assertTrue(CiaServer.received("wic").isEmpty());
    }

    @Test
    public void bootCompletedRestoresTheTrackingId() {
        // a host that has a tracking id passes it with its INITSDK and CONFIG; provisioning keeps it
        String pid = app.getString(R.string.cia_sdk_pid);
        app.sendBroadcast(new Intent("com.telrato.android.intent.INITSDK").putExtra("pid", pid));
        app.sendBroadcast(new Intent("com.telrato.android.intent.CONFIG").putExtra("pid", pid).putExtra("IOLTrackingId", "iol-4711"));
        assertEquals(Arrays.asList("init"), CiaStandIn.runRequests());

        CiaStandIn.newProcess();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("iol-4711", config().getInfonlineId());
    }

    @Test
    public void provisioningGuidFoundInAnSmsIsUsed() {
        String guid = "5a1e0d2c9b8f4e7da6c3b2a1f0e9d8c7";
        CiaSDK.setEnabled(app, true); // the SDK ran before: this start is not its first
        SmsInbox.body = "Activate caller ID: http://activate.example/?id=" + guid + "&src=sms";
        Robolectric.setupContentProvider(SmsInbox.class, "sms");
        CiaStandIn.newProcess();

        CIASettingsActivity.initCIASdk(app);
        assertEquals(Arrays.asList("init"), CiaStandIn.runRequests());
        assertEquals(guid, CiaServer.received("init").get(0).get("guid"));
        assertEquals(guid, config().getGuid());
        assertEquals("31", TelratoApplication.getInstance(app).getBrand().getId());
    }

    /** The phone's SMS inbox with one message. */
    public static class SmsInbox extends ContentProvider {
        static String body;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"body"});
            cursor.addRow(new Object[] {body});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
