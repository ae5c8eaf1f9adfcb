/*
 * Acts as an RxJava Action1 that ignores its Void input. On each call it refreshes the held view's
 * state through ViewUtils and then tells the PassiveTriggersListener singleton that the activity
 * state changed.
 */
package sdk.insert.io.data.structures;

import android.view.View;

import rx.functions.Action1;

import sdk.insert.io.events.PassiveTriggersListener;
import sdk.insert.io.utilities.ViewUtils;

class ActivityStateAction implements Action1<Void> {
    final ViewTracker            tracker;
    final View      view;

    ActivityStateAction(ViewTracker tracker, View view) {
        this.tracker = tracker;
        this.view = view;
    }

    @Override
    public void call(Void ignored) {
        notifyActivityChanged(ignored);
    }

    public void notifyActivityChanged(Void ignored) {
        ViewUtils.updateViewState(view);
        PassiveTriggersListener.getInstance().activityStateChange();
    }
}
