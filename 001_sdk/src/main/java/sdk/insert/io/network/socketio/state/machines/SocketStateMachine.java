package sdk.insert.io.network.socketio.state.machines;

import static au.com.ds.ef.FlowBuilder.from;
import static au.com.ds.ef.FlowBuilder.on;
import static sdk.insert.io.network.socketio.state.machines.MachineState.*;
import static sdk.insert.io.network.socketio.state.machines.SocketStateEvent.*;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.EnumMap;
import java.util.Map;

import au.com.ds.ef.EasyFlow;
import au.com.ds.ef.EventEnum;
import au.com.ds.ef.StateEnum;
import au.com.ds.ef.call.EventHandler;
import au.com.ds.ef.call.ExecutionErrorHandler;
import au.com.ds.ef.err.ExecutionError;
import external.sdk.insert.io.statemachine.call.a;
import external.sdk.insert.io.statemachine.q;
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
 * The dashboard link's state machine (an EasyFlow flow run synchronously on the caller's thread).
 * A state's exit action runs only when an event really leaves it; events that stay in a state
 * re-enter it, and its entry action reads the event.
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
    private ScreenConditionsConfig screenConditionsConfig;
    private final MachineEvent context = new MachineEvent();
    private final EasyFlow<MachineEvent> flow;

    private SocketStateMachine() {
        final Map<MachineState, a<q>> exits = new EnumMap<>(MachineState.class);
        exits.put(STATE_CAPTURE_MODE, new CaptureExitAction(this));
        exits.put(STATE_TEST_MODE, new TestModeExitAction(this));
        exits.put(STATE_IDENTIFY_MODE, new IdentifyModeExitAction(this));
        flow = from(STATE_NOT_PAIRED).transit(
                on(EVENT_SOCKET_CONNECTED).to(STATE_PAIRED).transit(leaving(STATE_PAIRED)),
                on(EVENT_PAIR_MODE_UPDATE).to(STATE_PAIRED),
                on(EVENT_RESET_STATE).to(STATE_NOT_PAIRED));
        flow.executor(new DirectExecutor(this));
        flow.whenEnter(STATE_NOT_PAIRED, new NotPairedAction(this));
        flow.whenEnter(STATE_PAIRED, new PairedModeAction(this));
        flow.whenEnter(STATE_CAPTURE_MODE, new CaptureModeAction(this));
        flow.whenEnter(STATE_PREVIEW, new PreviewRequestAction(this));
        flow.whenEnter(STATE_TEST_MODE, new TestModeAction(this));
        flow.whenEnter(STATE_IDENTIFY_MODE, new IdentifyModeAction(this));
        // Runs before the event is recorded, so an exit action still sees the event that came before.
        flow.whenEvent(new EventHandler<MachineEvent>() {
            @Override
            public void call(EventEnum event, StateEnum from, StateEnum to, MachineEvent ctx) {
                a<q> exit = exits.get(from);
                if (exit != null && from != to) {
                    exit.a(ctx);
                }
            }
        });
        flow.whenError(new ExecutionErrorHandler<MachineEvent>() {
            @Override
            public void call(ExecutionError error, MachineEvent ctx) {
                InsertLogger.e(error, "StateFSM - " + error.getMessage());
            }
        });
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

    /**
     * The transitions of every state reached once paired; each mode is left by its exit event, a reset
     * or a lost link.
     */
    private static au.com.ds.ef.Transition[] leaving(MachineState paired) {
        return new au.com.ds.ef.Transition[]{
                on(EVENT_SOCKET_DISCONNECTED).to(STATE_NOT_PAIRED),
                on(EVENT_PAIR_MODE_UPDATE).to(paired),
                on(EVENT_RESET_STATE).to(paired),
                on(EVENT_PREVIEW_ON_DEVICE).to(STATE_PREVIEW).transit(
                        on(EVENT_PREVIEW_DISPLAYED).to(paired),
                        on(EVENT_PREVIEW_ON_DEVICE).to(STATE_PREVIEW),
                        on(EVENT_PAIR_MODE_UPDATE).to(STATE_PREVIEW),
                        on(EVENT_RESET_STATE).to(paired),
                        on(EVENT_SOCKET_DISCONNECTED).to(STATE_NOT_PAIRED)),
                on(EVENT_TEST_MODE_ENTER).to(STATE_TEST_MODE).transit(
                        on(EVENT_TEST_MODE_EXIT).to(paired),
                        on(EVENT_TEST_MODE_ENTER).to(STATE_TEST_MODE),
                        on(EVENT_PAIR_MODE_UPDATE).to(STATE_TEST_MODE),
                        on(EVENT_RESET_STATE).to(paired),
                        on(EVENT_SOCKET_DISCONNECTED).to(STATE_NOT_PAIRED)),
                on(EVENT_CAPTURE_MODE_ENTER).to(STATE_CAPTURE_MODE).transit(
                        on(EVENT_CAPTURE_MODE_EXIT).to(paired),
                        on(EVENT_CAPTURE_MODE_SCREEN_CAPTURED).to(STATE_CAPTURE_MODE),
                        on(EVENT_CAPTURE_MODE_SCREEN_RECEIVED).to(STATE_CAPTURE_MODE),
                        on(EVENT_PAIR_MODE_UPDATE).to(STATE_CAPTURE_MODE),
                        on(EVENT_RESET_STATE).to(paired),
                        on(EVENT_SOCKET_DISCONNECTED).to(STATE_NOT_PAIRED)),
                on(EVENT_IDENTIFY_MODE_ENTER).to(STATE_IDENTIFY_MODE).transit(
                        on(EVENT_IDENTIFY_MODE_EXIT).to(paired),
                        on(EVENT_IDENTIFY_MODE_ENTER).to(STATE_IDENTIFY_MODE),
                        on(EVENT_PAIR_MODE_UPDATE).to(STATE_IDENTIFY_MODE),
                        on(EVENT_RESET_STATE).to(paired),
                        on(EVENT_SOCKET_DISCONNECTED).to(STATE_NOT_PAIRED))};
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
        if (!flow.safeTrigger(event, context)) {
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
     * Keeps the dashboard's identify request; while in identify mode the current screen is matched
     * against it and the result is sent back.
     */
    public void setScreenConditionsConfig(final ScreenConditionsConfig config) {
        screenConditionsConfig = config;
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
     * The payload holds the event to fake ("event") and the insert to show ("insert"); the insert is
     * run on the main thread.
     */
    void showPreview(MachineEvent event) {
        JsonObject preview = gson.fromJson(String.valueOf(event.payload), JsonObject.class);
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
