package com.telrato.android.calls;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.TwoStatePreference;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.telrato.android.service.CiaStandIn;
import com.telrato.android.wic.WicOverlay;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import at.rensavel.stub.cia.CiaServer;
import at.rensavel.ui.page.cia.CIASettingsActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone around the caller-ID SDK: its call state as Android reports it (Robolectric's
 * TelephonyManager shadow and the PHONE_STATE / NEW_OUTGOING_CALL broadcasts), its contacts and
 * its call log (providers with the columns the SDK reads and writes).
 */
final class Phone {

    private static final List<ContentValues> CONTACTS = new ArrayList<>();
    private static final List<ContentValues> CALL_LOG = new ArrayList<>();
    private static long contactIds;
    private static String dialled;
    private static long dialledAt;

    private Phone() {
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A phone with no contacts and an empty call log whose user switched caller ID on in the app's
     * settings (and granted the call log): the SDK is provisioned by the stand-in server.
     */
    static CiaServer start() {
        CONTACTS.clear();
        CALL_LOG.clear();
        contactIds = 0;
        dialled = null;
        Robolectric.setupContentProvider(Provider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(Provider.class, CallLog.AUTHORITY);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        CiaServer server = CiaStandIn.start();
        CIASettingsActivity settings = Robolectric.buildActivity(CIASettingsActivity.class).setup().get();
        ((TwoStatePreference) settings.findPreference("pref_cia_globaly")).setChecked(true);
        CiaStandIn.runRequests();
        return server;
    }

    static void stop() {
        WicOverlay.close(app());
        CiaStandIn.stop();
    }

    /** The text a TextView under root shows. */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void addContact(String name, String number) {
        CONTACTS.add(phoneRow(++contactIds, name, number));
    }

    /** The telephony state changes; Android tells the listeners and sends PHONE_STATE. */
    private static void state(int state, String extraState, String number) {
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, extraState).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void ring(String number) {
        dialled = null;
        state(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, number);
    }

    static void answer() {
        state(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
    }

    /** The user dials: NEW_OUTGOING_CALL, then the line goes off-hook. */
    static void dial(String number) {
        dialled = number;
        dialledAt = System.currentTimeMillis();
        app().sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
        answer();
    }

    /** The call ends after the seconds talked (0: nobody answered); an outgoing call goes to the call log. */
    static void hangUp(int seconds) {
        if (dialled != null) {
            ContentValues call = new ContentValues();
            call.put(CallLog.Calls.NUMBER, dialled);
            call.put(CallLog.Calls.DATE, dialledAt);
            call.put(CallLog.Calls.DURATION, seconds);
            call.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
            CALL_LOG.add(0, call);
        }
        state(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** An outgoing call with its lookups; returns the screen the SDK opens after it (or null). */
    static Intent call(String number, int seconds) {
        dial(number);
        CiaStandIn.runRequests();
        hangUp(seconds);
        CiaStandIn.runRequests();
        return shadowOf(app()).getNextStartedActivity();
    }

    private static ContentValues phoneRow(long contactId, String name, String number) {
        ContentValues row = new ContentValues();
        row.put(ContactsContract.PhoneLookup._ID, contactId);
        row.put(CommonDataKinds.Phone.CONTACT_ID, contactId);
        row.put(CommonDataKinds.Phone.DISPLAY_NAME, name);
        row.put(CommonDataKinds.Phone.NUMBER, number);
        row.put(CommonDataKinds.Phone.TYPE, CommonDataKinds.Phone.TYPE_MOBILE);
        return row;
    }

    /** The contacts (phone lookup, phone rows of a contact, new contacts) and the call log (newest first). */
    public static class Provider extends ContentProvider {
        private final Map<Long, String> names = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            boolean lookup = uri.getPath().startsWith("/phone_lookup/");
            for (ContentValues row : CallLog.AUTHORITY.equals(uri.getAuthority()) ? CALL_LOG : CONTACTS) {
                if (CallLog.AUTHORITY.equals(uri.getAuthority())
                        || (lookup ? PhoneNumberUtils.compare(uri.getLastPathSegment(), row.getAsString(CommonDataKinds.Phone.NUMBER))
                        : row.getAsString(CommonDataKinds.Phone.CONTACT_ID).equals(args[0]))) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
                return ContentUris.withAppendedId(uri, ++contactIds);
            }
            long id = values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID);
            if (CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(ContactsContract.Data.MIMETYPE))) {
                names.put(id, values.getAsString(CommonDataKinds.StructuredName.DISPLAY_NAME));
            } else {
                CONTACTS.add(phoneRow(id, names.get(id), values.getAsString(CommonDataKinds.Phone.NUMBER)));
            }
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public String getType(Uri uri) {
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
