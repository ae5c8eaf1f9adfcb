package com.telrato.android.ab;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.TwoStatePreference;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.telrato.android.TelratoApplication;
import com.telrato.android.db.EventDatabase;
import com.telrato.android.service.CiaStandIn;
import com.telrato.android.wic.WicOverlay;
import com.telrato.data.AdDataFields;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import at.rensavel.rensavel.R;
import at.rensavel.stub.cia.CiaServer;
import at.rensavel.ui.page.cia.CIASettingsActivity;
import de.spring.mobile.SpringMobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's alternatives list after an unanswered call: the usage events, banners and measurements it makes. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    private static final String BUSINESS = "01 5550101";
    private Application app;
    private CiaServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GoogleAnalytics.getInstance(app).setDryRun(true);
        server = CiaStandIn.start();
        // the user switches the caller ID on in the app's settings: the SDK registers with the server
        CIASettingsActivity settings = Robolectric.buildActivity(CIASettingsActivity.class).setup().get();
        ((TwoStatePreference) settings.findPreference("pref_cia_globaly")).setChecked(true);
        assertEquals(Arrays.asList("init"), CiaStandIn.runRequests());
    }

    @After
    public void tearDown() {
        WicOverlay.close(app);
        CiaStandIn.stop();
    }

    private void send(String action) {
        app.sendBroadcast(new Intent("com.telrato.android.intent." + action));
    }

    /** The user's call to the business stays unanswered: the SDK asks for alternatives; the intent that opens their list. */
    private Intent unansweredCall() {
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, BUSINESS));
        CiaStandIn.runRequests();
        send("PHONE_OFFHOOK");
        send("PHONE_IDLE");
        assertEquals(Arrays.asList("ab"), CiaStandIn.runRequests());
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(Result.class.getName(), list.getComponent().getClassName());
        return list;
    }

    private static Result open(Intent list) {
        return Robolectric.buildActivity(Result.class, list).setup().get();
    }

    private ViewGroup container(Result screen, String name) {
        return screen.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
    }

    private static CiaServer.Received last(String command) {
        List<CiaServer.Received> all = CiaServer.received(command);
        return all.get(all.size() - 1);
    }

    @Test
    public void pageViewsAreSentInBatchesThatFitTheBufferAndDeletedOnceTheServerHasThem() {
        Intent list = unansweredCall();
        for (int i = 0; i < 21; i++) {
            open(list);
        }
        EventDatabase events = new EventDatabase(app);
        assertEquals(21, events.countEvents());

        // the next request carries what fits; the server's evt-ok deletes it and the SDK sends the rest
        send("SEND_CONFIG_SETTINGS");
        assertEquals(Arrays.asList("config", "evt"), CiaStandIn.runRequests());
        int sent = 0;
        for (CiaServer.Received batch : Arrays.asList(last("config"), last("evt"))) {
            assertTrue(Base64.decode(batch.get("eventData"), Base64.DEFAULT).length <= 3000);
            sent += batch.body.get("eventCount").asInt();
        }
        assertEquals(21, sent);
        assertTrue(last("config").body.get("eventCount").asInt() < 20);
        assertEquals(0, events.countEvents());
        events.close();
    }

    @Test
    public void bannersFillTheZonesTheServerAllowsAndAResetOfTheServerBlocksThem() {
        // the operator switches ads on for this client: its settings bring the banner setup
        server.configure(TelratoApplication.getInstance(app).getConfig().getGuid(), "admob", "1");
        send("SEND_CONFIG_SETTINGS");
        assertEquals(Arrays.asList("config"), CiaStandIn.runRequests());

        Intent list = unansweredCall();
        Result screen = open(list);
        assertEquals(1, container(screen, "ad_view_container_top").getChildCount()); // zone17
        assertEquals(0, container(screen, "ad_view_container").getChildCount()); // zone18 is blocked
        assertEquals(Arrays.asList("banner"), CiaStandIn.runRequests());
        CiaServer.Received banner = last("banner");
        assertEquals("Installateur", banner.get("category"));
        assertEquals("Wien", banner.get("loc-city"));
        assertEquals("1010", banner.get("loc-zip"));
        assertEquals("ph101", banner.get("bguid"));
        assertEquals("house-ads", banner.get("info"));

        // the operator blocks zone17 as well; the SDK's next request names the setup it has and gets the new one
        server.blockZone("zone17");
        send("SEND_CONFIG_SETTINGS");
        assertEquals(Arrays.asList("config"), CiaStandIn.runRequests());
        CiaServer.Received config = last("config");
        assertEquals("ads-1", config.get("pbid"));
        assertEquals("ads-1", config.get("tid"));
        assertEquals("[\"Installateur\"]", config.body.get("list_names").toString());
        assertEquals("[\"3\"]", config.body.get("list_vers").toString());
        screen = open(list);
        assertEquals(0, container(screen, "ad_view_container_top").getChildCount());
        assertEquals(Arrays.asList(), CiaStandIn.runRequests());
    }

    @Test
    public void theListIsMeasuredAsPageAndTheCallOfAnAlternativeAsAction() throws InterruptedException {
        app.sendBroadcast(new Intent("com.telrato.android.intent.AWWTRACKING_SETUP")
                .putExtra("acid", "acc-7").putExtra("appName", "Rensavel").putExtra("appVersion", "10.0.5"));
        Result screen = open(unansweredCall());
        assertEquals(Arrays.asList("awwTracking"), CiaStandIn.runRequests());
        String page = last("awwTracking").get("trackingURL");
        assertTrue(page, page.startsWith(app.getString(R.string.telrato_tracking_url) + "acid=acc-7&v=0.3&enc=ISO-8859-1&an=Rensavel&av=10.0.5&"));
        assertTrue(page, page.contains("&ev.t=page&ev.n=Trefferliste+CIA"));
        List<java.util.Map<String, Object>> measured = SpringMobile.committed("YOUR_SITE_ID");
        assertEquals("Service/Verzeichnisse/BranchenUnternehmensverzeichnisse", measured.get(measured.size() - 1).get("cp"));

        // the user calls the first alternative from its row
        callButton(screen.getWindow().getDecorView(), "Wasser & Wärme Huber").performClick();
        assertEquals(Arrays.asList("awwTracking"), CiaStandIn.runRequests());
        assertTrue(last("awwTracking").get("trackingURL").contains("&ev.t=action&ev.n=Call+CIA"));

        assertGaHits("cd=unsuccessful_call_alternatives, cd1=outgoing, cd2=Installateur Berger GmbH",
                "ea=view_listing_1, ec=company, el=Wasser & Wärme Huber", "ea=view_listing_2, ec=company, el=Installationen Wagner",
                "ea=call_listing_alternative_1, ec=company, el=Wasser & Wärme Huber");
    }

    @Test
    public void theFreeEditionsListRatesTheAlternativeWhoseDetailsAreShown() {
        Result screen = open(unansweredCall());
        ListView list = screen.findViewById(R.id.view_ab_list_list);
        // not bought: no contact-add row, the alternatives' title without the category
        assertEquals("Alternatives", ((TextView) list.getAdapter().getView(2, null, list)).getText().toString());
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        Detail detail = Robolectric.buildActivity(Detail.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("Wasser & Wärme Huber", ((TextView) detail.findViewById(R.id.view_item_name)).getText().toString());
        ((RatingBar) detail.findViewById(R.id.ratingBarSelectable)).setRating(5);
        detail.findViewById(R.id.sendRatingButton).performClick();
        assertEquals(Arrays.asList("review"), CiaStandIn.runRequests());
        assertEquals("5/5 ph102", last("review").get("rating") + " " + last("review").get("phid"));
    }

    /** The call button of the row of the company. */
    private View callButton(View view, String company) {
        if (view.getTag() instanceof AdDataFields && view.getId() == app.getResources().getIdentifier("ab_call_button", "id", app.getPackageName())
                && company.equals(((AdDataFields) view.getTag()).getCompanyName())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = callButton(((ViewGroup) view).getChildAt(i), company);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Google Analytics would have sent (dry run) a hit with each of the parts; waits at most 30 s for them. */
    private static void assertGaHits(String... parts) throws InterruptedException {
        StringBuilder hits = new StringBuilder();
        List<String> missing = new ArrayList<>(Arrays.asList(parts));
        for (long end = System.currentTimeMillis() + 30_000; !missing.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            hits.setLength(0);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
                hits.append(item.msg.contains("Would have sent hit") ? item.msg + "\n" : "");
            }
            missing.removeIf(part -> hits.indexOf(part) >= 0);
        }
        assertTrue("no hit with " + missing + " in\n" + hits, missing.isEmpty());
    }
}
