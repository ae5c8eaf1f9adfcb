package com.telrato.android.calls;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.telrato.android.ratings.RatingsDetailActivity;
import com.telrato.android.service.CiaStandIn;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK follows the phone's call state and ends calls from blocked numbers. */
@RunWith(RobolectricTestRunner.class)
public class CallStateTest {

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

    /** The SDK's own call-state broadcasts sent so far, as "ACTION number" (to this app only). */
    private List<String> callStates() {
        List<String> states = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (sent.getAction().startsWith("com.telrato.android.intent.PHONE_")) {
                assertEquals(app.getPackageName(), sent.getPackage());
                states.add(sent.getAction().substring(27) + " " + sent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
            }
        }
        return states;
    }

    @Test
    public void ringingOffHookAndIdleReachTheSdkWithTheNumber() {
        Phone.ring("01 5550101");
        Phone.answer();
        Phone.hangUp(20);
        assertEquals(List.of("PHONE_RINGING 01 5550101", "PHONE_OFFHOOK null", "PHONE_IDLE null"), callStates());
    }

    @Test
    public void aNumberBlockedOnItsRatingScreenIsEndedAndCountedWhenItRings() {
        Intent rating = Phone.call("01 5550101", 60);
        View screen = Robolectric.buildActivity(RatingsDetailActivity.class, rating).setup().get().getWindow().getDecorView();
        View block = screen.findViewById(R.id.buttons).findViewWithTag("block");
        block.performClick();
        assertFalse(block.isEnabled());

        // it rings from the number as the network gives it, not as the block list holds it (+43 1 5550101)
        Phone.ring("015550101");
        assertNull(WicOverlay.overlayView);
        assertEquals(List.of(), CiaStandIn.runRequests());
        assertFalse(callStates().contains("PHONE_RINGING 015550101"));
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("block.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor blocked = db.query("block", new String[] {"number", "count"}, null, null, null, null, null)) {
            assertTrue(blocked.moveToFirst());
            assertEquals("+43 1 5550101 1", blocked.getString(0) + " " + blocked.getLong(1));
        }
    }
}
