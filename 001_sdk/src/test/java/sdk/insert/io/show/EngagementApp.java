package sdk.insert.io.show;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import at.rensavel.stub.insert.EngagementServer;
import rx.schedulers.Schedulers;
import sdk.insert.io.activities.InsertVisualActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app with the engagement backend stand-in on the SDK's endpoint setting (127.0.0.1:18070),
 * started before and stopped after each test. The SDK starts once a process (RensavelApplication),
 * while Robolectric keeps static state across the tests of a sandbox; so each test asks for a
 * sandbox of its own, a fresh process, through a config of its own (instrumentedPackages naming
 * no class).
 */
final class EngagementApp extends ExternalResource {
    private EngagementServer server;

    @Override
    protected void before() {
        server = EngagementServer.start(EngagementServer.DEFAULT_PORT);
    }

    /** The process ends: its background work too. */
    @Override
    protected void after() {
        Schedulers.shutdown();
        server.stop();
    }

    /** Idles the main looper until the condition holds; fails after 30 s. */
    static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits for the screen's insert and opens it as Android would. */
    static ActivityController<InsertVisualActivity> awaitVisualInsert() throws Exception {
        final Intent[] started = new Intent[1];
        await("the visual insert", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(InsertVisualActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(InsertVisualActivity.class, started[0]).setup();
    }

    /** The first view under the root that shows the text. */
    static <T extends TextView> T withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            @SuppressWarnings("unchecked") T view = (T) root;
            return view;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user leaves the app: its screens stop, it goes to the background and sends its analytics. */
    static void leave(ActivityController<?>... screens) {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The analytics events the backend has received, in order. */
    static List<JsonNode> analytics() {
        List<JsonNode> events = new ArrayList<>();
        for (EngagementServer.Received batch : EngagementServer.received("/v1/devices/analyticsData")) {
            batch.json().forEach(events::add);
        }
        return events;
    }

    /** The received analytics events of that name with the field at that value. */
    static List<JsonNode> analytics(String event, String field, String value) {
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode json : analytics()) {
            if (event.equals(json.path("event").asText()) && value.equals(json.path(field).asText())) {
                found.add(json);
            }
        }
        return found;
    }

    static <T extends Activity> ActivityController<T> launch(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup();
    }
}
