package sdk.insert.io.events;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.apache.commons.lang3.tuple.Pair;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.utilities.ActivityStateUtils;

/**
 * A direct link is an activity's deep link that carries the query parameter insert_trigger_id
 * (and optionally insert_id). Its data is the pair (trigger id, insert id or -1); it stays stored
 * until its launch event has shown the insert.
 */
public final class DirectLinkEventManager {
    static final String PARAM_TRIGGER_ID = "insert_trigger_id";
    static final String PARAM_INSERT_ID = "insert_id";
    private static final String EXTRA_HANDLED = "sdk.insert.io.DIRECT_LINK_HANDLED";
    private static DirectLinkEventManager instance;
    private final BehaviorSubject<Pair<Integer, Integer>> directLinkSubject;

    private DirectLinkEventManager() {
        directLinkSubject = BehaviorSubject.create(ActivityStateUtils.loadDirectLinkData());
    }

    public static synchronized DirectLinkEventManager getInstance() {
        if (instance == null) {
            instance = new DirectLinkEventManager();
        }
        return instance;
    }

    public Pair<Integer, Integer> getDirectLinkData() {
        return directLinkSubject.getValue();
    }

    public Observable<Pair<Integer, Integer>> getDirectLinkDataAsObservable() {
        return directLinkSubject.asObservable();
    }

    /**
     * Stores the data; null clears it, also from storage.
     */
    public void updateDirectLinkData(Pair<Integer, Integer> data) {
        ActivityStateUtils.saveDirectLinkData(data);
        directLinkSubject.onNext(data);
    }

    /**
     * Takes the direct link of the activity's intent, once per intent.
     */
    public void updateDirectLinkIfNeeded(Activity activity) {
        Intent intent = activity.getIntent();
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || !uri.isHierarchical() || intent.getBooleanExtra(EXTRA_HANDLED, false)) {
            return;
        }
        String triggerId = uri.getQueryParameter(PARAM_TRIGGER_ID);
        if (triggerId != null) {
            intent.putExtra(EXTRA_HANDLED, true);
            try {
                String insertId = uri.getQueryParameter(PARAM_INSERT_ID);
                updateDirectLinkData(Pair.of(Integer.valueOf(triggerId), insertId == null ? -1 : Integer.valueOf(insertId)));
            } catch (NumberFormatException e) {
                InsertLogger.w("Bad direct link " + uri);
            }
        }
    }
}
