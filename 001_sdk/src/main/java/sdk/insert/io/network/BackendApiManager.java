package sdk.insert.io.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import sdk.insert.io.Insert;
import sdk.insert.io.cache.CacheManager;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.interfaces.GetAuthToken;
import sdk.insert.io.network.interfaces.Init;
import sdk.insert.io.network.interfaces.RegisterDevice;
import sdk.insert.io.network.interfaces.RegisterResponse;
import sdk.insert.io.network.interfaces.RetrofitClients;
import sdk.insert.io.network.interfaces.SetupProcess;
import sdk.insert.io.network.interfaces.WorkerAction;
import sdk.insert.io.network.responses.InitModel;
import sdk.insert.io.utilities.ErrorReporter;
import sdk.insert.io.utilities.InfoCollector;
import sdk.insert.io.utilities.NetworkUtils;

/**
 * The device's session with the backend: register once, get an access token, load the inserts
 * (init2) and run the setup; then the SDK is ready. Uploads run as tasks on I/O workers.
 */
public class BackendApiManager {
    private static final String PREFS = "insert_backend";
    private static final String KEY_DEVICE = "deviceId";
    private static final String KEY_TOKEN = "accessToken";
    private final AtomicBoolean loaded = new AtomicBoolean(false);
    private final AtomicBoolean waitingForNetwork = new AtomicBoolean(false);

    public BackendApiManager() {
        String token = prefs().getString(KEY_TOKEN, null);
        if (token != null) {
            RetrofitClients.setAccessToken(token);
        }
        // Every token is kept for the next start.
        RetrofitClients.observeAccessToken().subscribe(new Action1<String>() {
            @Override
            public void call(String newToken) {
                schedule(new ManagerStringTask(BackendApiManager.this, newToken));
            }
        });
    }

    private static SharedPreferences prefs() {
        return Insert.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void schedule(WorkerAction task) {
        Scheduler.Worker worker = Schedulers.io().createWorker();
        task.setWorker(worker);
        worker.schedule(task);
    }

    /**
     * Starts the session unless one is loaded; refresh starts a new one anyway.
     */
    public void load(Context context, boolean refresh) {
        if (refresh) {
            loaded.set(false);
        }
        if (!loaded.get()) {
            initialize(context, refresh);
        }
    }

    /**
     * Without a network this waits for one. A loaded session only renews its token; otherwise the
     * whole session is started, for refresh with a new token.
     */
    public void initialize(Context context, boolean refresh) {
        if (!NetworkUtils.isConnected()) {
            if (!waitingForNetwork.getAndSet(true)) {
                // The receiver is one-shot (it unregisters even when still offline), so the next
                // initialize registers a new one.
                context.registerReceiver(new ConnectivityReceiver(this) {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        waitingForNetwork.set(false);
                        super.onReceive(c, intent);
                    }
                }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
            return;
        }
        waitingForNetwork.set(false);
        if (loaded.get() && !refresh) {
            schedule(new ReauthCheckTask(this));
        } else {
            if (refresh) {
                RetrofitClients.setAccessToken(null);
            }
            schedule(new CheckSessionTask(this));
        }
    }

    public boolean isLoaded() {
        return loaded.get();
    }

    public void beforeSessionCheck() {
        RetrofitClients.setReady(false);
    }

    /**
     * Registers the device if it never was, then gets a new access token. Blocks; false on failure.
     */
    public synchronized boolean reauthenticate() {
        Retrofit retrofit = RetrofitClients.getSignedRetrofit();
        if (retrofit == null) {
            return false;
        }
        if (!prefs().contains(KEY_DEVICE)) {
            Response<RegisterResponse> registered = executeRequest(retrofit.create(RegisterDevice.class)
                    .registerDevice(ErrorReporter.toRequestBody(InfoCollector.collectInfo().toString())));
            if (registered == null || !registered.isSuccessful() || registered.body() == null) {
                InsertLogger.w("Device registration failed.");
                return false;
            }
            prefs().edit().putInt(KEY_DEVICE, registered.body().deviceId).apply();
        }
        Response<GetAuthToken.GetAuthTokenResponse> token = executeRequest(retrofit.create(GetAuthToken.class).getAccessTokenSigned());
        if (token == null || !token.isSuccessful() || token.body() == null || TextUtils.isEmpty(token.body().accessToken)) {
            InsertLogger.w("No access token.");
            return false;
        }
        RetrofitClients.setAccessToken(token.body().accessToken);
        return true;
    }

    /**
     * With the new token: the inserts are loaded (and cached), then the setup actions run.
     */
    public void onSessionRefreshed() {
        Retrofit retrofit = RetrofitClients.getRetrofit();
        if (retrofit == null) {
            return;
        }
        Response<InitModel> init = executeRequest(retrofit.create(Init.class).initSdk());
        if (init != null && init.isSuccessful() && init.body() != null) {
            init.body().init();
            CacheManager.getInstance().save("io_insert_cache", init.body());
        }
        Response<JsonObject> setup = executeRequest(retrofit.create(SetupProcess.class).getSetup());
        if (setup != null && setup.isSuccessful() && setup.body() != null) {
            SetupManager.getInstance().setup(setup.body());
        }
    }

    public void onSetupReady() {
        loaded.set(true);
        RetrofitClients.setReady(true);
    }

    /**
     * Keeps the access token for the next start (none: forgets it).
     */
    public void processValue(String accessToken) {
        if (accessToken == null) {
            prefs().edit().remove(KEY_TOKEN).apply();
        } else {
            prefs().edit().putString(KEY_TOKEN, accessToken).apply();
        }
    }

    public void postEvents(List<JSONObject> events, boolean retry, String endpoint) {
        if (events != null && !events.isEmpty()) {
            sendAnalytics(events, retry, endpoint);
        }
    }

    public void sendAnalytics(List<JSONObject> events, boolean retry, String endpoint) {
        schedule(new SendAnalyticsTask(this, events, retry, endpoint));
    }

    public void sendSetupData(RequestBody body) {
        schedule(new SendSetupDataTask(this, body));
    }

    public void sendDebugData(JSONObject data) {
        schedule(new SendDebugDataTask(this, data));
    }

    /**
     * Runs the call and waits for it, retried on errors; null when it still fails.
     */
    @SuppressWarnings("unchecked")
    public Response executeRequest(Observable request) {
        return (Response) request.compose(new RetryTransformer(this)).toBlocking().firstOrDefault(null);
    }
}
