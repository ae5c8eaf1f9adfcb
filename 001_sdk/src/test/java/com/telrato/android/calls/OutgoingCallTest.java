package com.telrato.android.calls;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telrato.android.TelratoApplication;
import com.telrato.android.ab.Detail;
import com.telrato.android.ab.Result;
import com.telrato.android.ratings.RatingsDetailActivity;
import com.telrato.android.service.CiaStandIn;
import com.telrato.android.view.AbView;
import com.telrato.android.view.AltPhoneView;
import com.telrato.android.wic.WicOverlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import at.rensavel.rensavel.R;
import at.rensavel.stub.cia.CiaServer;

import static com.telrato.android.calls.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Outgoing calls: the callee in the overlay, alternatives after an unanswered call, the rating after a talk. */
@RunWith(RobolectricTestRunner.class)
public class OutgoingCallTest {

    private Application app;
    private CiaServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = Phone.start();
    }

    @After
    public void tearDown() {
        Phone.stop();
    }

    private static View shown(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void aCallToABusinessShowsTheCallee() {
        Phone.dial("01 5550101");
        assertEquals("Searching…", text(WicOverlay.overlayView, R.id.view_wic_status_message));
        assertEquals(List.of("wic"), CiaStandIn.runRequests());
        assertEquals("Calling Installateur Berger GmbH (Installateur)", text(WicOverlay.overlayView, R.id.view_wic_name));
    }

    @Test
    public void anUnansweredCallListsTheAlternativesWithASoundAndTheirDetails() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the sound's background task runs at once
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.ax_telrato),
                new ShadowMediaPlayer.MediaInfo(800, 0));

        // the full edition: the server's config says the user has bought it
        server.configure(TelratoApplication.getInstance(app).getConfig().getGuid(), "by", "3");
        app.sendBroadcast(new Intent("com.telrato.android.intent.SEND_CONFIG_SETTINGS"));
        CiaStandIn.runRequests();
        Intent shown = Phone.call("01 5550101", 0);
        assertEquals("01 5550101", CiaServer.received("ab").get(0).get("phone"));
        Result result = Robolectric.buildActivity(Result.class, shown).setup().get();
        ListView list = result.findViewById(R.id.view_ab_list_list);
        View[] rows = new View[list.getCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = list.getAdapter().getView(i, null, list);
        }
        assertEquals("Installateur Berger GmbH", text(rows[1], R.id.view_item_name));
        assertTrue(rows[2] instanceof AltPhoneView); // the contact-add row
        assertEquals("Alternatives: Installateur", ((TextView) rows[3]).getText().toString());
        assertEquals("Wasser & Wärme Huber", text(rows[4], R.id.view_item_name));
        assertEquals("Installationen Wagner", text(rows[5], R.id.view_item_name));
        // the call rows' own layouts: top for the first, bottom for the last
        assertTrue(((ViewGroup) rows[1]).getChildAt(0).getPaddingTop() > ((ViewGroup) rows[4]).getChildAt(0).getPaddingTop());
        assertTrue(((ViewGroup) rows[5]).getChildAt(0).getPaddingBottom() > ((ViewGroup) rows[4]).getChildAt(0).getPaddingBottom());

        assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(0).getState());

        // the call key calls the alternative chosen in the list
        list.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        ((AbView) result.findViewById(R.id.list)).onKeyDown(KeyEvent.KEYCODE_CALL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CALL));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tel:+43 1 5550102", shadowOf(app).getNextStartedActivity().getDataString());

        // a tap on a row opens its details
        list.performItemClick(rows[5], 5, 5);
        View detail = shown(Detail.class, shadowOf(result).getNextStartedActivity());
        assertEquals("Installationen Wagner", text(detail, R.id.view_item_name));
        assertEquals("Herrengasse 3", text(detail, R.id.view_item_address));
        detail.findViewById(R.id.call_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tel:+43 316 5550103", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void afterATalkWithABusinessItIsRatedAndAnotherReportedAsSpam() {
        View rating = shown(RatingsDetailActivity.class, Phone.call("01 5550101", 60));
        assertEquals("Installateur Berger GmbH", text(rating, R.id.rate_company_name));
        ((RatingBar) rating.findViewById(R.id.ratingBarSelectable)).setRating(4);
        ((EditText) rating.findViewById(R.id.editTextReview)).setText("Schnell und sauber");
        rating.findViewById(R.id.sendRatingButton).performClick();
        CiaStandIn.runRequests();
        CiaServer.Received review = CiaServer.received("review").get(0);
        assertEquals("4/5 Schnell und sauber ph101", review.get("rating") + " " + review.get("review") + " " + review.get("phid"));

        // a business without ratings: its screen offers the spam report
        View spam = shown(RatingsDetailActivity.class, Phone.call("0316 5550103", 45));
        assertEquals(View.GONE, spam.findViewById(R.id.rating_view).getVisibility());
        spam.findViewById(R.id.spam_add_button).performClick();
        CiaStandIn.runRequests();
        assertEquals("+43 316 5550103", CiaServer.received("spam-add").get(0).get("spamNo"));
    }

    @Test
    public void theLookupAfterATalkSaysWhetherTheNumberIsAContact() {
        // the server's operator has the SDK look up every number again after the call
        server.configure(TelratoApplication.getInstance(app).getConfig().getGuid(), "of", "1");
        app.sendBroadcast(new Intent("com.telrato.android.intent.SEND_CONFIG_SETTINGS"));
        CiaStandIn.runRequests();

        Phone.call("0316 5559999", 60);
        List<CiaServer.Received> lookups = CiaServer.received("wic");
        assertEquals(2, lookups.size());
        assertEquals("false", lookups.get(1).get("isContact"));
    }
}
