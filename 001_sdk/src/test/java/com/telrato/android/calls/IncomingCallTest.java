package com.telrato.android.calls;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.WindowManager;

import com.telrato.android.contact.ContactApi;
import com.telrato.android.service.CiaStandIn;
import com.telrato.android.wic.AfterCall;
import com.telrato.android.wic.WicOverlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import at.rensavel.rensavel.R;

import static com.telrato.android.calls.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Incoming calls: the caller-ID overlay while it rings, the screen after the call, the lookup history. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Phone.start();
    }

    @After
    public void tearDown() {
        Phone.stop();
    }

    @Test
    public void aBusinessCallingShowsTheSearchThenTheBusiness() {
        Phone.ring("01 5550101");
        View overlay = WicOverlay.overlayView;
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) overlay.getLayoutParams()).type);
        assertEquals("Searching…", text(overlay, R.id.view_wic_status_message));
        assertEquals("01 5550101", text(overlay, R.id.view_wic_status_number));
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.view_wic_status_progress).getVisibility());

        assertEquals(List.of("wic"), CiaStandIn.runRequests());
        assertEquals(View.GONE, overlay.findViewById(R.id.status).getVisibility());
        assertEquals("Installateur Berger GmbH (Installateur) is calling", text(overlay, R.id.view_wic_name));
    }

    @Test
    public void anUnknownNumberCallingShowsNoHit() {
        Phone.ring("0316 5559999");
        CiaStandIn.runRequests();
        View overlay = WicOverlay.overlayView;
        assertEquals("No entry found for this number", text(overlay, R.id.view_wic_status_message));
        assertEquals(View.GONE, overlay.findViewById(R.id.view_wic_status_progress).getVisibility());
    }

    @Test
    public void aContactCallingShowsTheContactWithoutAskingTheServer() {
        // the SDK's setting to show callers from the contacts too (its settings file; no screen sets it)
        app.getSharedPreferences(app.getPackageName() + "telrato", 0).edit().putBoolean("showWindowWhenFoundInContactBook", true).commit();
        Phone.addContact("Tante Erna", "+43 664 5550999");
        Phone.ring("0664 5550999");
        assertEquals(List.of(), CiaStandIn.runRequests());
        assertEquals("Tante Erna is calling", text(WicOverlay.overlayView, R.id.view_wic_name));
    }

    @Test
    public void afterAnAnsweredCallTheCallerIsShownSavedAndCalledBack() {
        Phone.ring("01 5550402");
        CiaStandIn.runRequests();
        Phone.answer();
        assertNull(WicOverlay.overlayView);
        Phone.hangUp(30);
        assertEquals(List.of("wic"), CiaStandIn.runRequests());

        Intent shown = shadowOf(app).getNextStartedActivity();
        View screen = Robolectric.buildActivity(AfterCall.class, shown).setup().get().getWindow().getDecorView();
        assertEquals("Call completed", text(screen, R.id.header_text));
        assertEquals("Max Huber", text(screen, R.id.view_item_name));
        assertEquals("Lindengasse 4", text(screen, R.id.view_item_address));
        assertEquals("+43 1 5550402", text(screen, R.id.view_item_phone));

        screen.findViewById(R.id.buttons).findViewWithTag("save").performClick();
        assertEquals("Max Huber", ContactApi.getApi().getName(app, "01 5550402"));

        screen.findViewById(R.id.call_button).performClick();
        CiaStandIn.runRequests();
        Intent callBack = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, callBack.getAction());
        assertEquals("tel:+43 1 5550402", callBack.getDataString());
    }

    @Test
    public void lookupsWithAHitAreKeptInTheHistory() {
        Phone.ring("0664 5550401");
        CiaStandIn.runRequests();
        Phone.hangUp(0);
        CiaStandIn.runRequests();
        Phone.ring("0316 5559999");
        CiaStandIn.runRequests();

        List<String> history = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("history.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor rows = db.query("history", new String[] {"name", "number"}, null, null, null, null, "_id")) {
            while (rows.moveToNext()) {
                history.add(rows.getString(0) + " " + rows.getString(1));
            }
        }
        assertEquals(List.of("Anna Berger +43 664 5550401", "Anna Berger +43 664 5550401"), history);
    }
}
