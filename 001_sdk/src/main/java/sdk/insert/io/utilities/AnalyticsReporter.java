package sdk.insert.io.utilities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

import sdk.insert.io.analytics.AnalyticsCloseReason;
import sdk.insert.io.analytics.AnalyticsEvent;
import sdk.insert.io.analytics.AnalyticsReason;
import sdk.insert.io.analytics.AnalyticsTracker;
import sdk.insert.io.analytics.observers.AnalyticsObserver;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.sdk.manager.AppState;

/**
 * Builds the analytics events and hands them, in batches, to AnalyticsObserver for upload. A batch
 * goes out every FLUSH_INTERVAL_SECONDS and whenever the app goes to the background.
 */
public final class AnalyticsReporter {
    private static final long FLUSH_INTERVAL_SECONDS = 60;
    private static final Subject<JSONObject, JSONObject> events = PublishSubject.<JSONObject>create().toSerialized();
    private static final Subject<Object, Object> flushes = PublishSubject.create().toSerialized();
    private static volatile String appSessionId = UUID.randomUUID().toString();

    static {
        events.buffer(Observable.merge(flushes, Observable.interval(FLUSH_INTERVAL_SECONDS, TimeUnit.SECONDS)))
                .filter(new Func1<List<JSONObject>, Boolean>() {
                    @Override
                    public Boolean call(List<JSONObject> batch) {
                        return !batch.isEmpty();
                    }
                })
                .subscribe(new AnalyticsObserver());
    }

    private AnalyticsReporter() {
    }

    /**
     * Queues one event: the given data plus its name, time and app session.
     */
    public static void report(AnalyticsEvent event, JSONObject data) {
        try {
            JSONObject json = data == null ? new JSONObject() : data;
            json.put("event", event.name())
                    .put("timestamp", System.currentTimeMillis())
                    .put("sessionId", appSessionId);
            events.onNext(json);
        } catch (JSONException e) {
            InsertLogger.e(e, e.getMessage());
        }
    }

    public static void flush() {
        flushes.onNext(Boolean.TRUE);
    }

    private static JSONObject merge(JSONObject base, Map<String, Object> params) throws JSONException {
        JSONObject json = base == null ? new JSONObject() : base;
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        }
        return json;
    }

    public static void trackEvent(AnalyticsEvent event, AnalyticsTracker tracker, HashMap<String, Object> params) {
        try {
            report(event, merge(tracker == null ? null : tracker.getData(), params));
        } catch (JSONException e) {
            InsertLogger.e(e, e.getMessage());
        }
    }

    public static void trackError(AnalyticsTracker tracker, AnalyticsReason reason, JSONObject info) {
        try {
            JSONObject json = tracker == null ? new JSONObject() : tracker.getData();
            report(AnalyticsEvent.ERROR, json.put("reason", reason.name()).put("info", info));
        } catch (JSONException e) {
            InsertLogger.e(e, e.getMessage());
        }
    }

    public static void reportError(Throwable error) {
        reportError(AnalyticsReason.ERROR_REASON_EXCEPTION, String.valueOf(error));
    }

    /**
     * The error goes into the analytics and to the backend's error log.
     */
    public static void reportError(AnalyticsReason reason, String message) {
        try {
            report(AnalyticsEvent.ERROR, new JSONObject().put("reason", reason.name()).put("message", message));
        } catch (JSONException e) {
            InsertLogger.e(e, e.getMessage());
        }
        ErrorReporter.report(reason.name() + ": " + message);
    }

    /**
     * Starts a new app session; the events after it carry its id.
     */
    public static void reportSessionStart() {
        appSessionId = UUID.randomUUID().toString();
        report(AnalyticsEvent.SESSION_START, null);
    }

    /**
     * Reports the change with the time spent in the state before; going to the background sends
     * the queued events.
     */
    public static void reportAppStateChange(AppState state, JSONObject info, long elapsedMillis) throws JSONException {
        report(AnalyticsEvent.APP_STATE_CHANGE, new JSONObject().put("state", state.name())
                .put("previousStateDuration", elapsedMillis).put("info", info));
        if (state == AppState.IN_BACKGROUND) {
            flush();
        }
    }

    public static void reportTooltipClosed(JSONObject data, long displayMillis, AnalyticsCloseReason reason, JSONObject info) {
        try {
            report(AnalyticsEvent.TOOLTIP_CLOSED, data.put("duration", displayMillis).put("closeReason", reason.name())
                    .putOpt("info", info));
        } catch (JSONException e) {
            InsertLogger.e(e, e.getMessage());
        }
    }

    public static void putVideoParams(HashMap<String, Object> params, String insertId, boolean playing, boolean hasPlayer,
                                      long lastPlayMillis, int durationMillis) {
        params.put("videoInsertId", insertId);
        params.put("playing", playing);
        params.put("hasPlayer", hasPlayer);
        params.put("lastPlayDuration", lastPlayMillis);
        params.put("videoDuration", durationMillis);
    }
}
