package sdk.insert.io.events;

import android.view.View;

import sdk.insert.io.actions.InsertsManager;
import sdk.insert.io.intelligence.ViewMatcher;
import sdk.insert.io.listeners.ActivityLifecycleTracker;
import sdk.insert.io.utilities.ImageSizeUtils;
import sdk.insert.io.utilities.ViewCallback;
import sdk.insert.io.utilities.ViewUtils;

/**
 * Element events fire passively: when the screen changes (layout, scroll), each element event of
 * the activity whose element is now visible shows its inserts, once per visit of the activity.
 */
public final class PassiveTriggersListener {
    private static PassiveTriggersListener instance;

    private PassiveTriggersListener() {
    }

    public static synchronized PassiveTriggersListener getInstance() {
        if (instance == null) {
            instance = new PassiveTriggersListener();
        }
        return instance;
    }

    public void activityStateChange() {
        final String activityName = ActivityLifecycleTracker.getInstance().getCurrentActivityName();
        View root = ActivityLifecycleTracker.getInstance().getCurrentView();
        if (root == null || !EventsManager.isInited()) {
            return;
        }
        for (final InsertEvent event : EventsManager.getInstance().getEvents(InsertEvent.TYPE_ELEMENT, activityName)) {
            if (event.getElement() == null) {
                continue;
            }
            ViewUtils.traverse(root, new ViewCallback() {
                @Override
                public boolean visit(View view, android.os.Bundle params) {
                    if (ImageSizeUtils.isViewVisible(view)
                            && ViewMatcher.compare(event.getElement(), ViewMatcher.identify(view), true, event.getCondition()).getLeft()) {
                        if (EventsManager.getInstance().markElementHandled(event)) {
                            InsertsManager.getInstance().runEventInserts(event, view);
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }
}
