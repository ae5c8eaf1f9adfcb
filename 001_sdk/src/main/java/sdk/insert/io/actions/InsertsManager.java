package sdk.insert.io.actions;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.tuple.Pair;

import sdk.insert.io.actions.configurations.InsertTimeout;
import sdk.insert.io.events.EventsManager;
import sdk.insert.io.events.InsertEvent;
import sdk.insert.io.intelligence.ViewMatcher;
import sdk.insert.io.listeners.ActivityLifecycleTracker;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.responses.TriggerModel;
import sdk.insert.io.views.custom.TooltipAction;

/**
 * Holds the inserts of the init data and shows them for their events. An insert definition is a
 * JSON object with its id and type: "visual" (VisualInsert), "tweak" (AppTweakInsert) or a widget
 * name such as TooltipAction.WIDGET_NAME (with params and an optional timeout).
 */
public final class InsertsManager {
    private static final Gson gson = new Gson();
    private static InsertsManager instance;
    private final Map<Integer, InsertAction> inserts = new ConcurrentHashMap<>();

    private InsertsManager() {
    }

    public static synchronized InsertsManager getInstance() {
        if (instance == null) {
            instance = new InsertsManager();
        }
        return instance;
    }

    public static InsertAction getInsert(int id) {
        return getInstance().inserts.get(id);
    }

    /**
     * True while no activity is on screen to show an insert over.
     */
    public static boolean isActivityDestroyed() {
        Activity activity = ActivityLifecycleTracker.getInstance().getCurrentActivity();
        return activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
    }

    /**
     * Replaces the inserts by those defined in the array.
     */
    public void setInserts(JsonArray definitions) {
        inserts.clear();
        if (definitions != null) {
            for (JsonElement definition : definitions) {
                InsertAction action = createInsert(definition.getAsJsonObject());
                if (action != null) {
                    inserts.put(action.getId(), action);
                }
            }
        }
    }

    /**
     * Null for a definition of an unknown type.
     */
    public InsertAction createInsert(JsonObject definition) {
        String type = definition.has("type") ? definition.get("type").getAsString() : "";
        InsertAction action;
        if ("visual".equals(type)) {
            action = gson.fromJson(definition, VisualInsert.class);
        } else if ("tweak".equals(type)) {
            action = gson.fromJson(definition, AppTweakInsert.class);
        } else if (TooltipAction.WIDGET_NAME.equals(type)) {
            action = new TooltipAction(definition.getAsJsonArray("params"), gson.fromJson(definition.get("timeout"), InsertTimeout.class));
        } else {
            InsertLogger.w("Unknown insert type " + type);
            return null;
        }
        action.id = definition.get("id").getAsInt();
        return action;
    }

    /**
     * The event's inserts, each with the event's trigger; a type limits them to that kind.
     */
    public List<Pair<InsertAction, TriggerModel>> getInserts(InsertEvent event, Class<? extends InsertAction> type) {
        List<Pair<InsertAction, TriggerModel>> result = new ArrayList<>();
        for (Integer id : event.getInsertIds()) {
            InsertAction action = inserts.get(id);
            if (action != null && (type == null || type.isInstance(action))) {
                result.add(Pair.of(action, event.getTrigger()));
            }
        }
        return result;
    }

    /**
     * Shows the event's inserts at the view (null when not bound to one).
     *
     * @return the id of the first insert shown, or -1
     */
    public int runEventInserts(InsertEvent event, View view) {
        int shown = -1;
        for (Pair<InsertAction, TriggerModel> insert : getInserts(event, null)) {
            if (insert.getLeft().show(event, view) && shown == -1) {
                shown = insert.getLeft().getId();
            }
        }
        return shown;
    }

    public void runApplicationLaunchInsert(InsertEvent event) {
        runEventInserts(event, null);
    }

    /**
     * Shows the inserts of the click events whose element is the view.
     *
     * @return the id of a visual insert shown, whose close the click waits for, or -1
     */
    public int runClickInsertAction(View view) {
        String activityName = ActivityLifecycleTracker.getInstance().getCurrentActivityName();
        for (InsertEvent event : EventsManager.getInstance().findMatching(InsertEvent.TYPE_CLICK, activityName, ViewMatcher.identify(view))) {
            int id = runEventInserts(event, view);
            if (id != -1 && getInsert(id) instanceof VisualInsert) {
                return id;
            }
        }
        return -1;
    }

    public int runPreviewInsert(InsertAction insert) {
        return insert != null && insert.show(InsertEvent.createPreviewEvent(), null) ? insert.getId() : -1;
    }

    /**
     * Replaces the view's text with the event's first text insert.
     */
    public int runVisualManipulationInsert(InsertEvent event, TextView view, TriggerModel trigger) {
        List<Pair<InsertAction, TriggerModel>> tweaks = getInserts(event, AppTweakInsert.class);
        InsertAction action = tweaks.isEmpty() ? null : tweaks.get(0).getLeft();
        return action != null && action.show(event, view) ? action.getId() : -1;
    }
}
