/*
 * Relays lifecycle events between activities: notifyActivityEvent pushes an ActivityKey into a
 * shared BehaviorSubject, and each subscription filters it with EventFilter and maps it back to
 * the event with EventExtractor, so a subscriber hears a given event when a different activity
 * class reaches it.
 */
package sdk.insert.io.listeners;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.trello.rxlifecycle.ActivityEvent;

import rx.Observer;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

import sdk.insert.io.activities.InsertVisualActivity;
import sdk.insert.io.logging.InsertLogger;

public final class ActivityEventBus {
    /**
     * Being a BehaviorSubject, it replays the latest key to each new subscriber, which receives it
     * at once if it matches.
     */
    private static volatile BehaviorSubject<ActivityKey> eventSubject = BehaviorSubject.create();
    private static volatile ActivityEventBus instance;

    private ActivityEventBus() {
    }

    public static synchronized ActivityEventBus getInstance() {
        if (instance == null) {
            instance = new ActivityEventBus();
        }
        return instance;
    }

    public Subscription subscribe(@NonNull Activity activity, @NonNull ActivityEvent type, @NonNull Observer<ActivityEvent> observer) {
        ActivityKey key = ActivityKey.of(activity, type);
        return eventSubject.filter(new EventFilter(this, key)).map(new EventExtractor(this)).subscribe(observer);
    }

    void notifyActivityEvent(Activity activity, ActivityEvent type) {
        // InsertVisualActivity events never enter the stream.
        if(activity instanceof InsertVisualActivity) {
            InsertLogger.i("Not notifying about " + activity.getLocalClassName());
            return;
        }
        ActivityKey key = ActivityKey.of(activity, type);
        eventSubject.onNext(key);
    }
}
