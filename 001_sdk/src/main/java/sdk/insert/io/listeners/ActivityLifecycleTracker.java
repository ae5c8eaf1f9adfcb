/*
 * Holds the app's lifecycle state as three BehaviorSubjects: the latest lifecycle event, the
 * current activity, and a visibility flag that starts as true. ActivityLifeCycleListener feeds
 * them, and callers either read the latest values directly or subscribe to streams derived from
 * the event subject; because BehaviorSubjects replay their last value, a new subscriber gets the
 * current state at once. skipNextResume lets one resume pass without replacing the current
 * activity.
 */
package sdk.insert.io.listeners;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.RxLifecycle;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import sdk.insert.io.reactive.filters.EventTypeFilter;
import sdk.insert.io.reactive.observers.LifecycleObserver;
import sdk.insert.io.utilities.ViewUtils;

/**
 * Lets observers listen to activities in the application. The callback method thread is unspecified, it can be on any thread
 * so internally we make use of synchronised methods.
 */
public final class ActivityLifecycleTracker {
    private static volatile ActivityLifecycleTracker instance;
    private final BehaviorSubject<ActivityEvent> lifecycleEventSubject;
    private final BehaviorSubject<Activity> activitySubject;
    private final BehaviorSubject<Boolean> visibilitySubject;
    /**
     * One-shot flag, read and cleared atomically by onActivityChanged.
     */
    private final AtomicBoolean skipNextResume;
    private final LifecycleObserver lifecycleObserver;

    private ActivityLifecycleTracker() {
        lifecycleEventSubject = BehaviorSubject.create();
        activitySubject = BehaviorSubject.create();

        // assume the first activity is visible
        visibilitySubject = BehaviorSubject.create(true);

        skipNextResume = new AtomicBoolean(false);

        // The subjects must exist before this line, because the resume, pause and start streams
        // are built from lifecycleEventSubject.
        lifecycleObserver = new LifecycleObserver(resumeEvents(), pauseEvents(), startEvents());
    }

    public static synchronized ActivityLifecycleTracker getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleTracker();
        }
        return instance;
    }

    public synchronized void onActivityChanged(Activity activity) {
        // getAndSet clears the flag in the same step, so one resume is skipped no matter how many
        // skipNextResume calls came before it.
        if (!skipNextResume.getAndSet(false)) {
            activitySubject.onNext(activity);
        }
    }

    protected void onLifecycleEvent(ActivityEvent event) {
        lifecycleEventSubject.onNext(event);
    }

    public void setVisible(boolean visible) {
        visibilitySubject.onNext(visible);
    }

    public Observable<Boolean> visibility() {
        return visibilitySubject.asObservable();
    }

    /**
     * Emits the current activity and later changes until the lifecycle subject emits the given
     * event; since that subject replays its last event, the stream completes at once if that event
     * already matches, e.g. activityUntil(PAUSE) subscribed while paused.
     */
    public Observable<Activity> activityUntil(ActivityEvent event) {
        return activitySubject
                .asObservable()
                .compose(RxLifecycle.bindUntilEvent(lifecycleEventSubject, event));
    }

    public synchronized void skipNextResume() {
        skipNextResume.set(true);
    }

    /**
     * Each call builds a new filtered view of lifecycleEvents; the replayed last event reaches a
     * new subscriber only if EventTypeFilter passes it.
     */
    public Observable<ActivityEvent> resumeEvents() {
        return lifecycleEvents().filter(new EventTypeFilter(ActivityEvent.RESUME));
    }

    public Observable<ActivityEvent> pauseEvents() {
        return lifecycleEvents().filter(new EventTypeFilter(ActivityEvent.PAUSE));
    }

    public Observable<ActivityEvent> startEvents() {
        return lifecycleEvents().filter(new EventTypeFilter(ActivityEvent.START));
    }

    public Observable<ActivityEvent> lifecycleEvents() {
        return lifecycleEventSubject.asObservable();
    }

    public String getCurrentActivityName() {
        // Null until the first resume, as the activity subject starts empty.
        Activity activity = this.activitySubject.getValue();
        return activity == null
                ? null
                : activity.getLocalClassName();
    }

    public Activity getCurrentActivity() {
        return this.activitySubject.getValue();
    }

    @Nullable
    public View getCurrentView() {
        Activity currentActivity = getCurrentActivity();
        return currentActivity != null
                ? ViewUtils.getRootView(currentActivity)
                : null;
    }

}
