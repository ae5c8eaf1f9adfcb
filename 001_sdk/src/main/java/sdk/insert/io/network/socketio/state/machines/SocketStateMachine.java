package sdk.insert.io.network.socketio.state.machines;

import static sdk.insert.io.network.socketio.state.machines.MachineState.*;
import static sdk.insert.io.network.socketio.state.machines.SocketStateEvent.*;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;


import external.sdk.insert.io.statemachine.Flow;
import external.sdk.insert.io.statemachine.call.ContextHandler;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import sdk.insert.io.Insert;
import sdk.insert.io.actions.InsertAction;
import sdk.insert.io.actions.InsertsManager;
import sdk.insert.io.async.ScreenIdentificationTask;
import sdk.insert.io.cache.CacheManager;
import sdk.insert.io.events.InsertEvent;
import sdk.insert.io.listeners.ActivityLifecycleTracker;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.responses.InitModel;
import sdk.insert.io.network.socketio.configuration.InitConfigResponse;
import sdk.insert.io.network.socketio.configuration.ScreenConditionsConfig;
import sdk.insert.io.network.socketio.utilities.CaptureDialogUtils;

/**
 * The dashboard link's state machine, run synchronously on the caller's thread. A state's exit
 * action runs only when an event really leaves it (and still sees the event before); events that
 * stay in a state re-enter it, and its entry action reads the event.
 */
public final class SocketStateMachine {
    static final BehaviorSubject<Boolean> captureModeSubject = BehaviorSubject.create(false);
    static final BehaviorSubject<Boolean> identifyModeSubject = BehaviorSubject.create(false);
    static final BehaviorSubject<Boolean> pairedSubject = BehaviorSubject.create(false);
    static final BehaviorSubject<Boolean> testModeSubject = BehaviorSubject.create(false);
    private static final BehaviorSubject<Boolean> connectedSubject = BehaviorSubject.create(false);
    private static final Gson gson = new Gson();
    private static SocketStateMachine instance;

    final Handler handler = new Handler(Looper.getMainLooper());
    Runnable captureFailRunnable;
    InsertAction previewInsert;
    private InsertEvent currentEvent;
    private final MachineEvent context = new MachineEvent();
    private final Flow<MachineEvent> flow;

    private SocketStateMachine() {
        flow = new Flow<>(STATE_NOT_PAIRED, new DirectExecutor(this), new ContextHandler<Exception>() {
            @Override
            public void call(Exception e) {
                InsertLogger.e(e, "StateFSM - " + e.getMessage());
            }
        });
        flow.transit(STATE_NOT_PAIRED, EVENT_SOCKET_CONNECTED, STATE_PAIRED)
                .transit(STATE_NOT_PAIRED, EVENT_PAIR_MODE_UPDATE, STATE_PAIRED)
                .transit(STATE_NOT_PAIRED, EVENT_RESET_STATE, STATE_NOT_PAIRED)
                .transit(STATE_PAIRED, EVENT_PREVIEW_ON_DEVICE, STATE_PREVIEW)
                .transit(STATE_PAIRED, EVENT_TEST_MODE_ENTER, STATE_TEST_MODE)
                .transit(STATE_PAIRED, EVENT_CAPTURE_MODE_ENTER, STATE_CAPTURE_MODE)
                .transit(STATE_PAIRED, EVENT_IDENTIFY_MODE_ENTER, STATE_IDENTIFY_MODE)
                .transit(STATE_PREVIEW, EVENT_PREVIEW_DISPLAYED, STATE_PAIRED)
                .transit(STATE_TEST_MODE, EVENT_TEST_MODE_EXIT, STATE_PAIRED)
                .transit(STATE_CAPTURE_MODE, EVENT_CAPTURE_MODE_EXIT, STATE_PAIRED)
                .transit(STATE_CAPTURE_MODE, EVENT_CAPTURE_MODE_SCREEN_CAPTURED, STATE_CAPTURE_MODE)
                .transit(STATE_CAPTURE_MODE, EVENT_CAPTURE_MODE_SCREEN_RECEIVED, STATE_CAPTURE_MODE)
                .transit(STATE_IDENTIFY_MODE, EVENT_IDENTIFY_MODE_EXIT, STATE_PAIRED);
        // Once paired, any state: a lost link unpairs, a reset returns to paired, a pairing update and
        // the request of the mode the device is in keep it there.
        SocketStateEvent[] requests = {null, EVENT_PREVIEW_ON_DEVICE, EVENT_TEST_MODE_ENTER, EVENT_CAPTURE_MODE_ENTER, EVENT_IDENTIFY_MODE_ENTER};
        MachineState[] paired = {STATE_PAIRED, STATE_PREVIEW, STATE_TEST_MODE, STATE_CAPTURE_MODE, STATE_IDENTIFY_MODE};
        for (int i = 0; i < paired.length; i++) {
            flow.transit(paired[i], EVENT_SOCKET_DISCONNECTED, STATE_NOT_PAIRED)
                    .transit(paired[i], EVENT_RESET_STATE, STATE_PAIRED)
                    .transit(paired[i], EVENT_PAIR_MODE_UPDATE, paired[i]);
            if (requests[i] != null) {
                flow.transit(paired[i], requests[i], paired[i]);
            }
        }
        flow.whenEnter(STATE_NOT_PAIRED, new NotPairedAction(this))
                .whenEnter(STATE_PAIRED, new PairedModeAction(this))
                .whenEnter(STATE_CAPTURE_MODE, new CaptureModeAction(this))
                .whenEnter(STATE_PREVIEW, new PreviewRequestAction(this))
                .whenEnter(STATE_TEST_MODE, new TestModeAction(this))
                .whenEnter(STATE_IDENTIFY_MODE, new IdentifyModeAction(this))
                .whenLeave(STATE_CAPTURE_MODE, new CaptureExitAction(this))
                .whenLeave(STATE_TEST_MODE, new TestModeExitAction(this))
                .whenLeave(STATE_IDENTIFY_MODE, new IdentifyModeExitAction(this));
        flow.start(context);
        captureModeSubject.distinctUntilChanged().filter(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean on) {
                return on;
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean on) {
                CaptureDialogUtils.showCaptureDialog();
            }
        });
    }

    public static synchronized SocketStateMachine getInstance() {
        if (instance == null) {
            instance = new SocketStateMachine();
        }
        return instance;
    }

    /**
     * Runs the event through the machine at once; the socket arguments become the context's payload.
     * An event the current state does not accept is ignored.
     */
    public synchronized void handleEvent(SocketStateEvent event, Object... args) {
        context.payload = args != null && args.length > 0 ? args[0] : null;
        if (!flow.trigger(event, context)) {
            InsertLogger.d("StateFSM - " + event + " ignored in " + getCurrentState());
        }
    }

    void fireEvent(SocketStateEvent event) {
        handleEvent(event);
    }

    public MachineState getCurrentState() {
        return (MachineState) context.getState();
    }

    public boolean isInCaptureMode() {
        return getCurrentState() == STATE_CAPTURE_MODE;
    }

    public boolean isInIdentifyMode() {
        return getCurrentState() == STATE_IDENTIFY_MODE;
    }

    public boolean isInTestMode() {
        return getCurrentState() == STATE_TEST_MODE;
    }

    public void setConnected(Boolean connected) {
        connectedSubject.onNext(connected);
    }

    /**
     * The dashboard's identify request: while in identify mode the current screen is matched against
     * it and the result is sent back.
     */
    public void setScreenConditionsConfig(final ScreenConditionsConfig config) {
        final Activity activity = ActivityLifecycleTracker.getInstance().getCurrentActivity();
        if (config != null && activity != null && isInIdentifyMode()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    View root = ActivityLifecycleTracker.getInstance().getCurrentView();
                    new ScreenIdentificationTask(activity, config.conditions, config.screenIdentificationData, null)
                            .execute((Object[]) new View[]{root});
                }
            });
        }
    }

    public InsertEvent getCurrentEvent() {
        return currentEvent;
    }

    public InsertAction getPreviewInsert() {
        return previewInsert;
    }

    private static InitModel parseModel(Object payload) {
        InitConfigResponse response = payload == null ? null : gson.fromJson(payload.toString(), InitConfigResponse.class);
        return response == null ? null : response.data;
    }

    /**
     * A pairing update received inside a mode is only kept; it takes effect when the mode ends.
     */
    void updatePairMode(MachineEvent event) {
        InitModel model = parseModel(event.payload);
        if (model != null) {
            CacheManager.getInstance().save("pairing_insert_cache", model);
        }
    }

    /**
     * Loads the inserts the dashboard sent with the event, or, without any, the last paired set.
     * cache keeps them as the paired set; dismissVisible first closes what is on screen.
     */
    void processPairingEvent(MachineEvent event, boolean cache, boolean dismissVisible) {
        InitModel model = parseModel(event.payload);
        if (model == null) {
            model = cache ? CacheManager.getInstance().get("pairing_insert_cache").getInserts() : null;
        } else if (cache) {
            CacheManager.getInstance().save("pairing_insert_cache", model);
        }
        if (model != null) {
            if (dismissVisible) {
                Insert.dismissVisibleInserts();
            }
            model.init();
        }
    }

    /**
     * The payload's "data" holds the event to fake ("event") and the insert to show ("insert"); the
     * insert is run on the main thread.
     */
    void showPreview(MachineEvent event) {
        JsonObject preview = gson.fromJson(String.valueOf(event.payload), JsonObject.class).getAsJsonObject("data");
        currentEvent = gson.fromJson(preview.get("event"), InsertEvent.class);
        previewInsert = InsertsManager.getInstance().createInsert(preview.getAsJsonObject("insert"));
        handler.post(new PreviewRunnable(this));
    }

    public static void loadInserts(InitModel model) {
        if (model != null) {
            model.init();
        }
    }

    public static Observable<Boolean> connectedObservable() {
        return connectedSubject.filter(new Same(true));
    }

    public static Observable<Boolean> disconnectedObservable() {
        return connectedSubject.filter(new Same(false));
    }

    public static Observable<Boolean> pairedObservable() {
        return pairedSubject.filter(new Same(true));
    }

    public static Observable<Boolean> unpairedObservable() {
        return pairedSubject.filter(new Same(false));
    }

    public static Observable<Boolean> captureModeObservable() {
        return captureModeSubject.asObservable();
    }

    private static final class Same implements Func1<Boolean, Boolean> {
        private final boolean value;

        Same(boolean value) {
            this.value = value;
        }

        @Override
        public Boolean call(Boolean b) {
            return b != null && b == value;
        }
    }
}
