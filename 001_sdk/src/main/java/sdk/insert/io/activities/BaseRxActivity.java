/*
 * Turns the activity's own lifecycle callbacks into a stream of events that RxLifecycle
 * transformers can bind observables to. Each overridden callback pushes its event into one shared
 * subject, and lifecycle, bindUntilEvent and bindToLifecycle all read from that subject, so
 * subclasses must call through to these overrides for binding to work.
 */
package sdk.insert.io.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Provides the ability to interoperate with RxLifecycle. Make sure you call appropriate
 * overrides in your activity:
 * <br />
 * <ul>
 *     <li>{@link #onCreate(Bundle)}</li>
 *     <li>{@link #onStart()}</li>
 *     <li>{@link #onResume()}}</li>
 *     <li>{@link #onPause()}</li>
 *     <li>{@link #onStop()}</li>
 *     <li>{@link #onDestroy()}</li>
 * </ul>
 *
 * @see com.trello.rxlifecycle.ActivityLifecycleProvider
 */
public class BaseRxActivity extends Activity implements ActivityLifecycleProvider {
    /**
     * A BehaviorSubject replays the most recent event to each new subscriber, so a binding made
     * after onCreate still sees the current stage.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    @NonNull
    @CheckResult
    public final Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        // RxLifecycle pairs the latest event with its opposite, so a stream bound after CREATE
        // ends at DESTROY and one bound after RESUME ends at PAUSE.
        return RxLifecycle.bindActivity(lifecycleSubject);
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        // Teardown events go out before calling super, so bound streams stop while the activity is
        // still in its earlier state; setup events above are emitted only after super returns.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

}
