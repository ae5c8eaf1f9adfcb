package sdk.insert.io;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.apache.commons.lang3.tuple.Pair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.net.ssl.SSLPeerUnverifiedException;

import at.rensavel.rensavel.R;
import at.rensavel.stub.insert.EngagementServer;
import at.rensavel.stub.insert.EngagementServer.Received;
import at.rensavel.ui.page.start.StartActivity;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okio.ByteString;
import rx.Observable;
import rx.schedulers.Schedulers;
import sdk.insert.io.activities.InsertVisualActivity;
import sdk.insert.io.data.structures.RootViewList;
import sdk.insert.io.events.EventsManager;
import sdk.insert.io.listeners.views.InsertOnClickListener;
import sdk.insert.io.logging.DebugLogSettings;
import sdk.insert.io.network.interfaces.RetrofitClients;
import sdk.insert.io.network.socketio.utilities.SocketUtils;
import sdk.insert.io.reactive.observers.ActionObserver;
import sdk.insert.io.utilities.ActivityStateUtils;
import sdk.insert.io.utilities.DeviceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The engagement SDK with its backend, the stand-in on 127.0.0.1:18070 where the SDK's endpoint
 * settings point: RensavelApplication.onCreate calls Insert.initSDK and setPushId, the launcher
 * screen's lifecycle does the rest.
 */
@RunWith(InsertBackendTest.OwnProcess.class)
public class InsertBackendTest {
    private static final String APP_KEY = "INSERT_SDK_KEY_PLACEHOLDER";
    private static EngagementServer server;

    /**
     * The SDK is process state that the app sets up once, in Application.onCreate; so each test
     * gets a sandbox (class loader) of its own, as each app start gets a process: a configuration
     * of its own, naming a class that does not exist.
     */
    public static final class OwnProcess extends RobolectricTestRunner {
        public OwnProcess(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass(method.getDeclaringClass().getName() + "$" + method.getName()).build();
        }
    }

    /** Runs once a sandbox, so once a test, before the app starts. */
    @BeforeClass
    public static void startBackend() {
        server = EngagementServer.start(EngagementServer.DEFAULT_PORT);
    }

    /** The process ends: its background work too. */
    @AfterClass
    public static void stopBackend() {
        Schedulers.shutdown();
        server.stop();
    }

    private static ActivityController<StartActivity> launch(Uri link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).setData(link);
        ActivityController<StartActivity> home = Robolectric.buildActivity(StartActivity.class, intent).setup();
        idle();
        return home;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most 30 s. */
    private static void await(String what, Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 30_000; !condition.call(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idle();
        }
    }

    /** This device's requests to the call (other processes may use the port too). */
    private static List<Received> received(String call) {
        List<Received> mine = new ArrayList<>();
        for (Received request : EngagementServer.received("/v1/devices/" + call)) {
            if (DeviceUtils.getDeviceHash().equals(request.header("X-Insert-Device-ID"))) {
                mine.add(request);
            }
        }
        return mine;
    }

    private static Received awaitRequest(String call, Predicate<Received> match) throws Exception {
        Received[] found = new Received[1];
        await(call, () -> (found[0] = received(call).stream().filter(match).findFirst().orElse(null)) != null);
        return found[0];
    }

    private static void awaitSession() throws Exception {
        await("the session", () -> RetrofitClients.isReady() && EventsManager.isInited());
    }

    /** The app-state events of this device's analytics batches, as "EVENT state". */
    private static List<String> appStates() throws Exception {
        List<String> events = new ArrayList<>();
        for (Received batch : received("analyticsData")) {
            JSONArray array = new JSONArray(batch.body);
            for (int i = 0; i < array.length(); i++) {
                String event = array.getJSONObject(i).getString("event");
                if (event.equals("SESSION_START") || event.equals("APP_STATE_CHANGE")) {
                    events.add((event + " " + array.getJSONObject(i).optString("state")).trim());
                }
            }
        }
        return events;
    }

    /** The ids of the visual inserts the screen has started. */
    private static List<Integer> insertsStarted(StartActivity home) {
        List<Integer> ids = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (intent.getComponent().getClassName().equals(InsertVisualActivity.class.getName())) {
                ids.add(intent.getIntExtra("INSERT_ID", -1));
            }
        }
        return ids;
    }

    private static void leave(ActivityController<?> screen) {
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void i1_initRegistersTheDeviceGetsATokenStartsTheSessionAndSendsThePushId() throws Exception {
        launch(null);
        String pushId = FirebaseInstanceId.getInstance().getToken();
        Received push = awaitRequest("setup", r -> r.header("Authorization") == null);
        awaitSession();

        assertEquals("{\"pushId\":\"" + pushId + "\"}", push.body);
        assertEquals("POST", received("register").get(0).method);
        assertEquals(1, received("getAccessTokenSigned").size());
        assertEquals("Bearer " + RetrofitClients.getAccessToken(), received("init2").get(0).header("Authorization"));
    }

    @Test
    public void i2_setupActionsSendBackPushIdAndUserAttributes() throws Exception {
        launch(null);
        awaitSession();
        String pushId = FirebaseInstanceId.getInstance().getToken();

        // the init actions (push id, user id) answer in one body; the app sets no user id
        Received init = awaitRequest("setup", r -> r.header("Authorization") != null && r.body.contains("pushId"));
        assertEquals("{\"pushId\":\"" + pushId + "\"}", init.body);
        Received other = awaitRequest("setup", r -> r.body.contains("userAttr"));
        assertEquals("{\"userAttr\":{}}", other.body);
    }

    @Test
    public void i2_aRefreshedSessionsSetupActionsAnswerOnceEach() throws Exception {
        launch(null);
        awaitSession();
        Predicate<Received> init = r -> r.header("Authorization") != null && r.body.contains("pushId");
        Predicate<Received> other = r -> r.body.contains("userAttr");
        awaitRequest("setup", init);
        awaitRequest("setup", other);

        SocketUtils.startSession(true);
        await("the second setup's answers", () -> received("setup").stream().filter(init).count() >= 2
                && received("setup").stream().filter(other).count() >= 2);
        Thread.sleep(1000);
        idle();
        assertEquals(2, received("setup").stream().filter(init).count());
        assertEquals(2, received("setup").stream().filter(other).count());
    }

    @Test
    public void i3_appStateChangesAreFlushedToAnalytics() throws Exception {
        ActivityController<StartActivity> home = launch(null);
        awaitSession();

        leave(home);
        awaitRequest("analyticsData", r -> true);
        assertEquals(List.of("SESSION_START", "APP_STATE_CHANGE IN_BACKGROUND"), appStates());

        home.start().resume();
        idle();
        leave(home);
        await("the second batch", () -> received("analyticsData").size() == 2);
        assertEquals(List.of("SESSION_START", "APP_STATE_CHANGE IN_BACKGROUND",
                "APP_STATE_CHANGE IN_FOREGROUND", "APP_STATE_CHANGE IN_BACKGROUND"), appStates());
    }

    @Test
    public void i4_directLinkWithATriggerIdLaunchesItsInsertOnce() throws Exception {
        // the link comes while offline: it is kept until the session can start
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<StartActivity> home = launch(Uri.parse("rensavel://start?insert_trigger_id=4711"));
        assertEquals(Pair.of(4711, -1), ActivityStateUtils.loadDirectLinkData());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        awaitSession();
        // shown on the first resume with the inserts loaded, which may be the first one
        home.pause().resume();
        home.pause().resume();
        idle();
        assertEquals(List.of(101), insertsStarted(home.get()));
    }

    @Test
    public void i12_httpClientSendsTheSdkHeadersAndPinsTheListedHosts() throws Exception {
        launch(null);
        awaitSession();

        Received register = received("register").get(0);
        for (Received request : new Received[]{register, received("init2").get(0)}) {
            assertEquals("1.0.0", request.header("X-Insert-SDK-Ver"));
            assertEquals("INSERT_APP_ID_PLACEHOLDER", request.header("X-Insert-App-ID"));
            assertEquals(APP_KEY, request.header("X-Insert-App-Key"));
            assertEquals("1.0", request.header("X-Insert-App-Ver"));
            assertEquals("1", request.header("X-Insert-App-Ver-Code"));
        }
        String signed = "POST\n/v1/devices/register\n" + register.header("X-Insert-Timestamp");
        assertEquals(ByteString.encodeUtf8(signed).hmacSha256(ByteString.encodeUtf8(APP_KEY)).hex(), register.header("X-Insert-Signature"));

        CertificatePinner pinner = ((OkHttpClient) RetrofitClients.getRetrofit().callFactory()).certificatePinner();
        List<Certificate> chain = Collections.singletonList(CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(SELF_SIGNED.getBytes(StandardCharsets.US_ASCII))));
        for (String host : new String[]{"device.vendor.example", "eu.data.vendor.example", "ws.smoke.vendor.example"}) {
            try {
                pinner.check(host, chain);
                fail(host + " is not pinned");
            } catch (SSLPeerUnverifiedException expected) {
                // the certificate is none of the host's pins
            }
        }
        pinner.check("127.0.0.1", chain);
    }

    @Test
    public void i13_anErrorReachesErrorDataAndTheDebugLogIsUploadedAtTheSetupsInterval() throws Exception {
        launch(null);
        awaitSession();
        // an action of the SDK fails
        Observable.just(1).subscribe(ActionObserver.create(i -> {
            throw new IllegalStateException("lost the view");
        }));
        Received error = awaitRequest("errorData", r -> true);
        assertEquals("ERROR_REASON_EXCEPTION: java.lang.IllegalStateException: lost the view", new JSONObject(error.body).getString("message"));
        assertEquals("Bearer " + RetrofitClients.getAccessToken(), error.header("Authorization"));

        assertEquals(2, DebugLogSettings.getInstance().getRefreshInterval());
        int before = received("debugData").size();
        await("an upload", () -> received("debugData").size() > before);
        long first = System.currentTimeMillis();
        await("the next upload", () -> received("debugData").size() > before + 1);
        assertTrue(System.currentTimeMillis() - first >= 1000);
        JSONObject upload = new JSONObject(received("debugData").get(before + 1).body);
        assertTrue(upload.getJSONArray("messages").length() > 0);
        assertEquals(DeviceUtils.getDeviceHash(), upload.getJSONObject("info").getJSONObject("device_info").getString("deviceId"));
        // the setup answer switched debug logging on; the client cached before it (init) logs the uploads
        assertTrue(ShadowLog.getLogsForTag("OkHttp").stream().anyMatch(l -> l.msg.startsWith("--> POST ") && l.msg.contains("/v1/devices/debugData")));
    }

    @Test
    public void i14_everyWindowIsHookedAndResumeHooksRunTheScreensTriggers() throws Exception {
        ActivityController<StartActivity> controller = launch(null);
        StartActivity home = controller.get();
        List<View> windows = new ArrayList<>();
        List<?> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mRoots");
        assertTrue(roots instanceof RootViewList);
        for (Object root : roots) {
            windows.add(((ViewRootImpl) root).getView());
        }
        // the screen and its onboarding dialog
        assertEquals(2, windows.size());
        assertTrue(windows.contains(home.getWindow().getDecorView()));

        awaitSession();
        View search = home.findViewById(R.id.tv_search_start);
        controller.pause().resume();
        idle();
        assertTrue(InsertOnClickListener.extractViewOnClickListener(search) instanceof InsertOnClickListener);
        ViewGroup branches = (ViewGroup) home.findViewById(R.id.branches_list);
        assertEquals("Restaurants & Cafés", ((TextView) branches.getChildAt(1).findViewById(R.id.branch_text)).getText().toString());
    }

    /** A certificate of no listed host. */
    private static final String SELF_SIGNED = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBMTCB2KADAgECAgkA6bIaP9lffsEwCgYIKoZIzj0EAwIwDDEKMAgGA1UEAxMB\n"
            + "dDAgFw0yNjEyMTcwMDU1NTNaGA8yMTI2MTEyMzAwNTU1M1owDDEKMAgGA1UEAxMB\n"
            + "dDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABDahiuLEtj73Li0x+NF8WZy0ndRO\n"
            + "ILJYrTv5GSC78QEJyM8/UjB53XnGXRSn3G6z3z/3o9mZEcWsylB/i8Py3fmjITAf\n"
            + "MB0GA1UdDgQWBBTAHHZSk0c7MfWdn9Di0J7zNwBJMDAKBggqhkjOPQQDAgNIADBF\n"
            + "AiA+qi1IyjpQpOtTQqt1/O6CKb/uj9SitEGD2rDfdOzKRQIhAIOHZWJqYG23Nz1u\n"
            + "oqFWhT7F2IxmkPVEx/cgxPxMsro1\n"
            + "-----END CERTIFICATE-----\n";
}
