package sdk.insert.io;

import android.app.Application;
import android.content.Context;

import com.joanzapata.iconify.Iconify;

import rx.subscriptions.CompositeSubscription;

import sdk.insert.io.actions.InsertCommand;
import sdk.insert.io.actions.InsertCommandAction.InsertCommandGlobalAction;
import sdk.insert.io.actions.InsertCommandDispatcher;
import sdk.insert.io.actions.InsertCommandEventType;
import sdk.insert.io.dagger.components.ApplicationComponent;
import sdk.insert.io.dagger.components.ApplicationComponentImpl;
import sdk.insert.io.dagger.components.CollectorComponent;
import sdk.insert.io.dagger.components.CollectorComponentImpl;
import sdk.insert.io.dagger.modules.AppModule;
import sdk.insert.io.events.EventsManager;
import sdk.insert.io.fonts.InsertIconFont;
import sdk.insert.io.listeners.ActivityLifeCycleListener;
import sdk.insert.io.listeners.ActivityLifecycleTracker;
import sdk.insert.io.logging.DebugLogSettings;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.SetupManager;
import sdk.insert.io.network.interfaces.RetrofitClients;
import sdk.insert.io.utilities.DeviceUtils;

/**
 * The SDK's entry point: the app calls initSDK once from Application.onCreate and may then set
 * the push id. The session starts with the first activity the app starts.
 */
public class Insert {
    /**
     * A return to the foreground after this many seconds in the background starts a new session.
     */
    private static final int SESSION_TIMEOUT_SECONDS = 30 * 60;
    private static volatile Insert instance;
    private static Application application;
    private static ApplicationComponent applicationComponent;
    private static CompositeSubscription initListeners;
    private static String appKey;
    private static String appId;
    private static String pushId;
    private static String userId;
    /**
     * JSON object text, as the setup answer nests it (SetupManager.addParameter); none are set.
     */
    private static String userAttributes = "{}";
    private final CollectorComponent collectorComponent;

    private Insert(AppModule appModule) {
        collectorComponent = CollectorComponentImpl.builder().appModule(appModule).build();
    }

    /**
     * Builds the SDK's components, hooks the app's windows and activity lifecycle, and tells the
     * callback when the backend session is ready (started) and the events are loaded (complete).
     */
    public static synchronized void initSDK(Application app, String key, String id, InsertPhasesCallbackInterface callback) {
        if (instance != null) {
            InsertLogger.w("Insert SDK is already initialised.");
            return;
        }
        application = app;
        appKey = key;
        appId = id;
        AppModule appModule = new AppModule(app);
        applicationComponent = ApplicationComponentImpl.builder().appModule(appModule).build();
        instance = new Insert(appModule);
        applicationComponent.injectInsert(instance);
        initListeners = new CompositeSubscription();
        initListeners.add(RetrofitClients.observeReady().filter(new PassThroughBooleanFunc()).first()
                .subscribe(new InitStartedAction(callback)));
        initListeners.add(EventsManager.isInitedObservable().filter(new IdentityBooleanFunc())
                .subscribe(new InitCompleteAction(callback)));
        Iconify.with(new InsertIconFont());
        DeviceUtils.replaceRootViews(app);
        app.registerActivityLifecycleCallbacks(ActivityLifeCycleListener.getInstance());
        // the tracker's LifecycleObserver starts the session with the first activity start
        ActivityLifecycleTracker.getInstance();
    }

    /**
     * Keeps the push id for the setup actions and sends it to the backend.
     */
    public static void setPushId(String id) {
        pushId = id;
        if (id != null) {
            SetupManager.getInstance().sendPushId(id);
        }
    }

    public static Insert getInstance() {
        return instance;
    }

    public CollectorComponent collectorComponent() {
        return collectorComponent;
    }

    public static ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    public static Context getApplicationContext() {
        return application;
    }

    /**
     * Ends the watch for the init phases.
     */
    public static void resetInitListeners() {
        if (initListeners != null) {
            initListeners.unsubscribe();
        }
    }

    /**
     * Closes the inserts on screen.
     */
    public static void dismissVisibleInserts() {
        InsertCommandDispatcher.getInstance().dispatchCommand(new InsertCommand.Builder(InsertCommandGlobalAction.DISMISS,
                InsertCommandEventType.INSERT_COMMAND_EVENT_TYPE_ANY).build());
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getPushId() {
        return pushId;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getUserAttributes() {
        return userAttributes;
    }

    public static boolean isDebugLogEnabled() {
        return DebugLogSettings.getInstance().isEnabled();
    }

    public static int getSessionTimeout() {
        return SESSION_TIMEOUT_SECONDS;
    }
}
