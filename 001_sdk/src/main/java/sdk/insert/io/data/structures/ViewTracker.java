package sdk.insert.io.data.structures;

import android.view.View;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import sdk.insert.io.reactive.observers.ActionObserver;
import sdk.insert.io.utilities.ViewObservables;

/**
 * Follows the layouts of a view whose content changes on its own (a list): each one hooks its
 * new children and counts as a change of the activity's state.
 */
public final class ViewTracker {
    private static final Map<View, ViewTracker> trackers = Collections.synchronizedMap(new WeakHashMap<View, ViewTracker>());

    private ViewTracker(View view) {
        ViewObservables.getInstance().observeLayout(view).subscribe(ActionObserver.create(new ActivityStateAction(this, view)));
    }

    /**
     * Tracks the view, once.
     */
    public static void track(View view) {
        if (!trackers.containsKey(view)) {
            trackers.put(view, new ViewTracker(view));
        }
    }
}
