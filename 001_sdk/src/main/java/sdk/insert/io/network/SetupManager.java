/*
 * Runs the setup actions listed in a server setup answer and sends their results back to the
 * backend. setup ends the previous listeners and then subscribes to the command event bus. One
 * subscription collects init-action commands in batches as large as the number of init actions,
 * sends each batch as one JSON object and emits true on the shared static setupState. Each other
 * action gets its own filtered subscription that sends its result alone. A debug refreshInterval
 * in the answer starts a periodic flush timer, which is kept in the same subscription set.
 */
package sdk.insert.io.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

import sdk.insert.io.actions.InsertCommand;
import sdk.insert.io.actions.InsertCommandsEventBus;
import sdk.insert.io.actions.InsertCommandsEventBus.Parameter;
import sdk.insert.io.logging.DebugLogSettings;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.reactive.observers.ActionObserver;
import sdk.insert.io.utilities.ApiManagerProvider;
import sdk.insert.io.utilities.ErrorReporter;

public final class SetupManager {
    /**
     * Starts true, so observers see setup as done until an answer with init actions sets it false.
     */
    static BehaviorSubject<Boolean> setupState = BehaviorSubject.create(true);
    private static volatile SetupManager instance;
    private ArrayList<SetupAction> initSetupActions;
    private ArrayList<SetupAction> otherSetupActions;
    /** The listeners and the debug-log timer of the latest setup; the next setup ends them. */
    private final CompositeSubscription setupSubscriptions = new CompositeSubscription();

    private SetupManager() {
    }

    /**
     * All commands write into one object, so a later command with the same parameter name replaces
     * the earlier value.
     */
    JSONObject commandsToJson(List<InsertCommand> commandList) {
        JSONObject jsonObject = new JSONObject();
        for (InsertCommand item : commandList) {
            jsonObject = addParameter(item, jsonObject);
        }
        return jsonObject;
    }

    /**
     * Only the first parameter is used; a null command or one without parameters returns the
     * object unchanged, or a new empty object if null was passed.
     */
    final JSONObject addParameter(InsertCommand item, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        Parameter parameter = null;

        if (item != null && item.getParameters() != null && item.getParameters().size() > 0) {
            parameter = item.getParameters().get(0);
        }

        if (parameter != null) {
            try {
                JSONObject userAttrJson = null;
                // The userAttr value is parsed so it nests as a JSON object rather than a quoted
                // string; if parsing fails, the error is logged and the key is not set.
                if (parameter.getParameterName().equals("userAttr")) {
                    userAttrJson = new JSONObject(parameter.getParameterValue());
                }

                jsonObject.put(parameter.getParameterName(), userAttrJson != null ? userAttrJson : parameter.getParameterValue());
            } catch (JSONException ex) {
                InsertLogger.e(ex, ex.getMessage());
            }
        }
        return jsonObject;
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized SetupManager getInstance() {
        if (instance == null) {
            instance = new SetupManager();
        }
        return instance;
    }

    private void listenOtherSetupAction(int position) {
        // observeOn moves the send onto the io scheduler, off the thread that emitted the command.
        setupSubscriptions.add(InsertCommandsEventBus.getInstance().getCommandEventBus()
                .filter(new OtherSetupFilter(this, position))
                .observeOn(Schedulers.io())
                .subscribe(ActionObserver.create(new SetupCommandHandler(this))));
    }

    /**
     * buffer(n) emits a list after every n matching commands, with n the init action count; e.g.
     * with 3 init actions the handler runs once the third initSetupAction command arrives.
     */
    private void listenInitSetupActions(JsonArray initSetupActions) {
        setupSubscriptions.add(InsertCommandsEventBus.getInstance().getCommandEventBus()
                .filter(new InitSetupFilter(this))
                .buffer(initSetupActions.size())
                .observeOn(Schedulers.io())
                .subscribe(ActionObserver.create(new SetupListHandler(this))));
    }

    void sendData(JSONObject jsonObject) {
        // A null object is ignored; any exception from building the body or from the API call is
        // logged, not thrown.
        if (jsonObject != null) {
            try {
                RequestBody requestBody = ErrorReporter.toRequestBody(jsonObject.toString());
                ApiManagerProvider.getBackendApiManager().sendSetupData(requestBody);
            } catch (Exception ex) {
                InsertLogger.e(ex, ex.getMessage());
            }
        }
    }

    public static synchronized Observable<Boolean> observeSetupState() {
        return setupState.asObservable();
    }

    /**
     * The refreshInterval is read as seconds: the timer fires every that many seconds on io and
     * runs AnalyticsFlushAction on each tick.
     */
    private void applyDebugSettings(JsonObject responseBody) {
        if (responseBody.has("settings")) {
            JsonObject settings = (JsonObject) responseBody.get("settings");
            if (settings != null && settings.has("debug")) {
                JsonObject debug = (JsonObject) settings.get("debug");
                if (debug != null && debug.has("refreshInterval")) {
                    DebugLogSettings debugLogSettings = DebugLogSettings.getInstance();
                    debugLogSettings.setRefreshInterval(debug.get("refreshInterval").getAsInt());
                    debugLogSettings.save();
                    debugLogSettings.setEnabled(true);
                    setupSubscriptions.add(Observable.interval(debugLogSettings.getRefreshInterval(), TimeUnit.SECONDS, Schedulers.io())
                            .subscribe(new AnalyticsFlushAction(this, debugLogSettings)));
                }
            }
        }
    }

    private void runSetupActions(JsonObject responseBody) {
        applyDebugSettings(responseBody);
        JsonArray otherActions = (JsonArray) responseBody.get("otherActions");
        JsonArray initActions = (JsonArray) responseBody.get("initActions");

        if (initActions != null && initActions.getAsJsonArray().size() > 0) {
            // Set false before the actions run, so observers wait for the batch; the listener is
            // also subscribed before any action is invoked.
            setupState.onNext(false);
            listenInitSetupActions(initActions);
            for (int i = 0; i < initActions.size(); i++) {
                initSetupActions.add(new SetupAction((JsonObject) initActions.get(i), true));
                // The lists are new on each setup, so get(i) is the action just added.
                initSetupActions.get(i).invoke();
            }
        }

        if (otherActions != null && otherActions.getAsJsonArray().size() > 0) {
            for (int i = 0; i < otherActions.size(); i++) {
                // Each index gets its own listener, subscribed before its action is invoked.
                listenOtherSetupAction(i);
                otherSetupActions.add(new SetupAction((JsonObject) otherActions.get(i), false, i));
                otherSetupActions.get(i).invoke();
            }
        }
    }

    public void setup(JsonObject responseBody) {
        // clear unsubscribes the previous listeners and timer but keeps the composite usable, so a
        // repeated setup does not send twice or run two timers.
        setupSubscriptions.clear();
        initSetupActions = new ArrayList<>();
        otherSetupActions = new ArrayList<>();
        runSetupActions(responseBody);
    }

    public void sendPushId(String pushId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pushId", pushId);
        } catch (JSONException ex) {
            InsertLogger.e(ex, ex.getMessage());
        }

        // Sent even if the put failed, since the exception is only logged.
        sendData(jsonObject);
    }
}
