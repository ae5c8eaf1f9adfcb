package sdk.insert.io.network.socketio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sdk.insert.io.network.socketio.state.machines.MachineState.STATE_PAIRED;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import at.rensavel.stub.insert.DashboardServer;
import at.rensavel.testing.DirectoryBackend;
import sdk.insert.io.R;
import sdk.insert.io.actions.InsertsManager;
import sdk.insert.io.activities.InsertGateActivity;
import sdk.insert.io.activities.InsertVisualActivity;
import sdk.insert.io.network.socketio.state.machines.SocketStateMachine;

/**
 * The dashboard link: the pairing link pairs the app with the dashboard, which then has the
 * screen captured and identified, previews an insert and runs a test mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardLinkTest {

    /** Idles the main looper until the condition holds, for 30 s at most. */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static JsonNode received(String event) throws InterruptedException {
        await(event, () -> !DashboardServer.received(event).isEmpty());
        List<DashboardServer.Received> all = DashboardServer.received(event);
        return all.get(all.size() - 1).data;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pairingLinkThenCaptureIdentifyPreviewAndTestMode() throws Exception {
        DirectoryBackend.start();
        DashboardServer dashboard = DashboardServer.start(DashboardServer.DEFAULT_PORT);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityController<? extends Activity> home = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().visible();

            // The dashboard's pairing link opens the gate over the home screen, which closes again.
            home.pause();
            ActivityController<InsertGateActivity> gate = Robolectric.buildActivity(InsertGateActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:" + DashboardServer.DEFAULT_PORT + "/"))).create();
            home.resume();
            gate.destroy();
            SocketStateMachine machine = SocketStateMachine.getInstance();
            received("pairedModeUpdated");
            assertNotNull(DashboardServer.received("dummySocketEvent").get(0).device);
            assertEquals(STATE_PAIRED, machine.getCurrentState());
            assertNotNull(InsertsManager.getInsert(101));
            await("the dashboard button", () -> home.get().getWindow().getDecorView()
                    .findViewWithTag(app.getString(R.string.insert_pairing_buttton_name_tag)) != null);

            // Capture: the user taps the dialog over the screen; its image and views go up.
            dashboard.enterCaptureMode();
            received("captureModeEntered");
            await("the tap to capture dialog", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tapOnDialogLayout) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.tapOnDialogLayout).performClick();
            JsonNode screen = received("screenCaptured");
            byte[] jpeg = Base64.decode(screen.get("image").asText(), Base64.DEFAULT);
            assertEquals(home.get().getWindow().getDecorView().getWidth(), BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
            assertEquals(home.get().getLocalClassName(), screen.at("/extraData/activityName").asText());
            assertTrue(screen.get("capture").size() > 10);
            assertTrue(screen.at("/identificationData/views").findValuesAsText("id").contains("tv_search_start"));
            await("the capture success dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.imageViewSuccess) != null);
            dashboard.exitCaptureMode();
            received("captureModeExited");
            assertEquals(STATE_PAIRED, machine.getCurrentState());

            // Identification: the dashboard marks an element of the captured screen; the screen is matched.
            JsonNode search = null;
            for (JsonNode view : screen.at("/identificationData/views")) {
                search = "tv_search_start".equals(view.path("id").asText()) ? view : search;
            }
            dashboard.identify(screen.get("extraData").toString(), "[{\"element\": " + search + "}]");
            JsonNode identified = received("screenIdentified");
            assertEquals(1, identified.get("identifications").size());
            assertEquals(0, identified.at("/identifications/0/conditionIndex").asInt());
            assertTrue(identified.at("/identifications/0/elementInfo").toString().contains("tv_search_start"));
            assertTrue(identified.get("capture").size() > 10);
            dashboard.exitIdentifyMode();
            received("identifyModeExited");

            // Preview: the insert is shown at once.
            dashboard.preview("{\"id\": 7, \"type\": \"visual\", \"title\": \"Vorschau\", \"text\": \"Nur zum Testen\"}");
            received("previewDisplayed");
            Intent shown = shadowOf(home.get()).getNextStartedActivity();
            assertEquals(InsertVisualActivity.class.getName(), shown.getComponent().getClassName());
            Activity insert = Robolectric.buildActivity(InsertVisualActivity.class, shown).setup().get();
            assertTrue(shows(insert.getWindow().getDecorView(), "Vorschau"));
            await("paired after the preview", () -> machine.getCurrentState() == STATE_PAIRED);

            // Test mode brings the draft inserts; leaving it returns to the paired ones.
            dashboard.enterTestMode("{\"events\": [], \"inserts\": [{\"id\": 8, \"type\": \"tweak\", \"text\": \"Entwurf\"}]}");
            received("testModeEntered");
            assertTrue(machine.isInTestMode());
            assertNotNull(InsertsManager.getInsert(8));
            assertNull(InsertsManager.getInsert(101));
            dashboard.exitTestMode();
            received("testModeExited");
            assertEquals(STATE_PAIRED, machine.getCurrentState());
            assertNull(InsertsManager.getInsert(8));
            assertNotNull(InsertsManager.getInsert(101));
        } finally {
            SocketIOManager.getInstance().terminate();
            dashboard.stop();
        }
    }
}
