package sdk.insert.io.utilities;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.insert.io.data.structures.ViewTracker;
import sdk.insert.io.events.ConditionData;
import sdk.insert.io.events.EventsManager;
import sdk.insert.io.events.IdentificationData;
import sdk.insert.io.events.InsertEvent;
import sdk.insert.io.intelligence.ViewMatcher;
import sdk.insert.io.listeners.ActivityLifecycleTracker;
import sdk.insert.io.listeners.views.InsertDrawerListener;
import sdk.insert.io.listeners.views.InsertOnClickListener;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.responses.ScreenIdentificationData;
import sdk.insert.io.views.watcher.TextManipulationWatcher;

/**
 * Walks view trees: hooks the views the current activity's events need, and serialises and
 * identifies views for the dashboard.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static View getRootView(Activity activity) {
        return activity.getWindow().getDecorView().getRootView();
    }

    /**
     * Visits the view and, depth first, its descendants; the children of views of the given
     * classes are left out.
     *
     * @return true when the callback ended the traversal
     */
    public static boolean traverse(View view, ViewCallback callback, Class<?>... skipChildrenOf) {
        if (callback.visit(view, callback.getData())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (Class<?> type : skipChildrenOf) {
                if (type.isInstance(view)) {
                    return false;
                }
            }
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (traverse(group.getChildAt(i), callback, skipChildrenOf)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hooks the tree for the current activity's events: text watchers where texts are replaced,
     * click wrappers on the elements of click events, drawer listeners and trackers of lists.
     */
    public static void processViewTree(View root) {
        final String activityName = ActivityLifecycleTracker.getInstance().getCurrentActivityName();
        if (root == null || activityName == null || !EventsManager.isInited()) {
            return;
        }
        final boolean texts = EventsManager.getInstance().hasViewManipulationsForActivity(activityName);
        final List<InsertEvent> clicks = EventsManager.getInstance().getEvents(InsertEvent.TYPE_CLICK, activityName);
        traverse(root, new ViewCallback() {
            @Override
            public boolean visit(View view, Bundle params) {
                if (view instanceof DrawerLayout) {
                    InsertDrawerListener.attach((DrawerLayout) view);
                } else if (ImageSizeUtils.isList(view)) {
                    ViewTracker.track(view);
                } else if (texts && view instanceof TextView) {
                    TextManipulationWatcher.attach((TextView) view);
                }
                if (!clicks.isEmpty() && view.isClickable()) {
                    wrapClick(view, activityName);
                }
                return false;
            }
        });
    }

    private static void wrapClick(View view, String activityName) {
        View.OnClickListener listener = InsertOnClickListener.extractViewOnClickListener(view);
        if (listener instanceof InsertOnClickListener
                || EventsManager.getInstance().findMatching(InsertEvent.TYPE_CLICK, activityName, ViewMatcher.identify(view)).isEmpty()) {
            return;
        }
        InsertOnClickListener wrapper = new InsertOnClickListener();
        if (listener != null) {
            wrapper.addListener(listener);
        }
        InsertOnClickListener.setViewOnClickListener(view, wrapper);
    }

    /**
     * A tracked view changed: its subtree is hooked again.
     */
    public static void updateViewState(View view) {
        processViewTree(view);
    }

    /**
     * Left: the bounds of each visible view ({index, type, x, y, width, height}); right: their
     * identification data, in the same order.
     */
    public static Pair<JSONArray, JSONArray> serializeViews(View root) {
        final JSONArray bounds = new JSONArray();
        final JSONArray identifications = new JSONArray();
        traverse(root, new ViewCallback() {
            @Override
            public boolean visit(View view, Bundle params) {
                Rect rect = new Rect();
                if (view.isShown() && view.getGlobalVisibleRect(rect)) {
                    try {
                        bounds.put(new JSONObject().put("index", bounds.length()).put("type", view.getClass().getSimpleName())
                                .put("x", rect.left).put("y", rect.top).put("width", rect.width()).put("height", rect.height()));
                        identifications.put(new JSONObject(ViewMatcher.identify(view).toString()));
                    } catch (JSONException e) {
                        InsertLogger.e(e, e.getMessage());
                    }
                }
                return false;
            }
        });
        return Pair.of(bounds, identifications);
    }

    /**
     * Adds (condition index, identification) for each view that matches a condition's element,
     * and serialises the tree.
     */
    public static Pair<JSONArray, JSONArray> identifyViews(View root, ScreenIdentificationData screen,
                                                           final List<ConditionData> conditions,
                                                           final List<Pair<Integer, IdentificationData>> identified) {
        String current = ActivityLifecycleTracker.getInstance().getCurrentActivityName();
        final boolean sameActivity = screen != null && current != null && current.equals(screen.getActivityName());
        if (conditions != null) {
            traverse(root, new ViewCallback() {
                @Override
                public boolean visit(View view, Bundle params) {
                    IdentificationData data = ViewMatcher.identify(view);
                    for (int i = 0; i < conditions.size(); i++) {
                        ConditionData condition = conditions.get(i);
                        if (condition != null && condition.element != null
                                && ViewMatcher.compare(condition.element, data, sameActivity, condition).getLeft()) {
                            identified.add(Pair.of(i, data));
                        }
                    }
                    return false;
                }
            });
        }
        return serializeViews(root);
    }
}
