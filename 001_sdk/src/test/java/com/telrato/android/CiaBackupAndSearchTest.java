package com.telrato.android;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.preference.TwoStatePreference;
import android.util.Base64;

import com.telrato.android.service.CiaStandIn;
import com.telrato.android.wic.WicOverlay;
import com.telrato.data.EventReply;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import at.rensavel.stub.cia.CiaServer;
import at.rensavel.ui.page.cia.CIASettingsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Requests the host app starts by broadcast: the contact backup and its account, the contact-book sync, a number search. */
@RunWith(RobolectricTestRunner.class)
public class CiaBackupAndSearchTest {

    private static final String EMAIL = "anna.berger@example.org";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CiaStandIn.start();
        CIASettingsActivity settings = Robolectric.buildActivity(CIASettingsActivity.class).setup().get();
        ((TwoStatePreference) settings.findPreference("pref_cia_globaly")).setChecked(true);
        assertEquals(Arrays.asList("init"), CiaStandIn.runRequests());
    }

    @After
    public void tearDown() {
        CiaStandIn.stop();
    }

    private void send(String action, Intent extras) {
        app.sendBroadcast(new Intent("com.telrato.android.intent." + action).putExtras(extras));
    }

    /** The first reply of each answer ActionReceiver got (COMM_END), as "command:status". */
    @SuppressWarnings("unchecked")
    private List<String> answers() {
        List<String> answers = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.telrato.android.intent.COMM_END".equals(sent.getAction())) {
                EventReply reply = ((List<EventReply>) sent.getSerializableExtra("replyList")).get(0);
                answers.add(reply.getCmd() + ":" + reply.getError().getCode());
            }
        }
        return answers.subList(1, answers.size()); // after the init
    }

    @Test
    public void backupAccountBackupRestoreAndContactBookSyncReachTheServer() {
        byte[] book = "BEGIN:VCARD\nFN:Max Huber\nTEL:+43 1 5550402\nEND:VCARD\n".getBytes(StandardCharsets.UTF_8);
        Intent account = new Intent().putExtra("email", EMAIL).putExtra("password", "kS8#wq");
        send("SEND_CONTACT_BACKUP_REGISTER_REQ", account);
        send("SEND_CONTACT_BACKUP_REQ", new Intent().putExtra("contactBackupCount", 1).putExtra("contactBackupData", book));
        send("SEND_CONTACT_BACKUP_LOGOUT_REQ", new Intent());
        send("SEND_CONTACT_BACKUP_LOGIN_REQ", account);
        send("SEND_CONTACT_BACKUP_RESTORE_REQ", new Intent().putExtra("lastContactId", "0"));
        send("SEND_CONTACT_BACKUP_RESET_REQ", new Intent().putExtra("email", EMAIL));
        send("SEND_NUMBER_SHARING_CLUB_CONTACT_BOOK_UPDATES_REQ", new Intent().putExtra("contactCount", 1).putExtra("contactData", book));
        assertEquals(Arrays.asList("user-create", "contactb", "user-logout", "user-login", "contactr", "user-reset", "contact"),
                CiaStandIn.runRequests());

        assertEquals(EMAIL, CiaServer.received("user-create").get(0).get("email"));
        assertEquals("kS8#wq", CiaServer.received("user-login").get(0).get("password"));
        CiaServer.Received backup = CiaServer.received("contactb").get(0);
        assertEquals("1", backup.get("contactBackupCount"));
        assertEquals(new String(book, StandardCharsets.UTF_8), new String(Base64.decode(backup.get("contactBackupData"), Base64.DEFAULT), StandardCharsets.UTF_8));
        assertEquals("0", CiaServer.received("contactr").get(0).get("lastContactId"));
        assertEquals(EMAIL, CiaServer.received("user-reset").get(0).get("email"));
        CiaServer.Received sync = CiaServer.received("contact").get(0);
        assertEquals("1", sync.get("contactCount"));
        assertEquals(Base64.encodeToString(book, Base64.NO_WRAP), sync.get("contactData"));
        // the server kept the account and the backup across the logout
        assertEquals(Arrays.asList("user-create:0", "contactb:0", "user-logout:0", "user-login:0", "contactr:0", "user-reset:0", "contact:0"),
                answers());
    }

    @Test
    public void manualNumberSearchAsksTheServerKeepsTheHitInTheHistoryAndShowsNothing() {
        send("SEARCH", new Intent().putExtra(Intent.EXTRA_PHONE_NUMBER, "0316 5550103"));
        assertEquals(Arrays.asList("search"), CiaStandIn.runRequests());
        assertEquals("0316 5550103", CiaServer.received("search").get(0).get("phone"));
        SQLiteDatabase history = SQLiteDatabase.openDatabase(app.getDatabasePath("history.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals("Installationen Wagner +43 316 5550103", DatabaseUtils.stringForQuery(history, "SELECT name || ' ' || number FROM history", null));
        history.close();
        assertNull(WicOverlay.overlayView);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
