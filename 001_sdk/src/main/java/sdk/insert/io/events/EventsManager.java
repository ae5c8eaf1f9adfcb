package sdk.insert.io.events;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import sdk.insert.io.actions.InsertsManager;
import sdk.insert.io.intelligence.ViewMatcher;
import sdk.insert.io.listeners.ActivityLifecycleTracker;

/**
 * Holds the events of the init data and answers which of them apply to a screen or view.
 */
public final class EventsManager {
    private static final BehaviorSubject<Boolean> initedSubject = BehaviorSubject.create(false);
    private static EventsManager instance;
    private volatile List<InsertEvent> events = Collections.emptyList();
    /**
     * Screen events shown in this process; each is shown once.
     */
    private final Set<Integer> firedScreenEvents = Collections.synchronizedSet(new HashSet<Integer>());
    /**
     * Element events shown since their activity was last resumed.
     */
    private final Set<Integer> handledElementEvents = Collections.synchronizedSet(new HashSet<Integer>());

    private EventsManager() {
    }

    public static synchronized EventsManager getInstance() {
        if (instance == null) {
            instance = new EventsManager();
        }
        return instance;
    }

    public static boolean isInited() {
        return initedSubject.getValue();
    }

    /**
     * The current flag first, then each change.
     */
    public static Observable<Boolean> isInitedObservable() {
        return initedSubject.asObservable();
    }

    /**
     * Takes the events of new init data (a JSON array of InsertEvent); from then on the SDK is
     * inited.
     */
    public void setEvents(JsonArray newEvents) {
        events = newEvents == null ? Collections.<InsertEvent>emptyList()
                : new Gson().<List<InsertEvent>>fromJson(newEvents, new TypeToken<List<InsertEvent>>() {
                }.getType());
        firedScreenEvents.clear();
        handledElementEvents.clear();
        initedSubject.onNext(true);
    }

    public List<InsertEvent> getEvents(String type, String activityName) {
        List<InsertEvent> result = new ArrayList<>();
        for (InsertEvent event : events) {
            if (event.isOfType(type) && (activityName == null || event.isForActivity(activityName))) {
                result.add(event);
            }
        }
        return result;
    }

    public InsertEvent getDirectLinkEventByTriggerId(int triggerId) {
        for (InsertEvent event : getEvents(InsertEvent.TYPE_LAUNCH, null)) {
            if (event.getTriggerId() == triggerId) {
                return event;
            }
        }
        return null;
    }

    /**
     * The texts the activity's text events replace.
     */
    public HashSet<String> getTextModificationStrings(String activityName) {
        HashSet<String> texts = new HashSet<>();
        for (InsertEvent event : getEvents(InsertEvent.TYPE_TEXT, activityName)) {
            if (event.getElement() != null && event.getElement().getTextStrings() != null) {
                texts.addAll(event.getElement().getTextStrings());
            }
        }
        return texts;
    }

    /**
     * The text events of the activity whose element is the identified view.
     */
    public List<InsertEvent> getViewManipulationElement(String activityName, IdentificationData data) {
        return findMatching(InsertEvent.TYPE_TEXT, activityName, data);
    }

    public List<InsertEvent> findMatching(String type, String activityName, IdentificationData data) {
        List<InsertEvent> result = new ArrayList<>();
        for (InsertEvent event : getEvents(type, activityName)) {
            if (event.getElement() != null
                    && ViewMatcher.compare(event.getElement(), data, true, event.getCondition()).getLeft()) {
                result.add(event);
            }
        }
        return result;
    }

    /**
     * Shows the inserts of the current activity's screen events that were not shown yet.
     */
    public void handleFlowTriggersIfNeeded(View root) {
        String activityName = ActivityLifecycleTracker.getInstance().getCurrentActivityName();
        for (InsertEvent event : getEvents(InsertEvent.TYPE_SCREEN, activityName)) {
            if (firedScreenEvents.add(event.getId())) {
                InsertsManager.getInstance().runEventInserts(event, root);
            }
        }
    }

    public boolean hasElementsWithEventsForActivity(String activityName) {
        for (InsertEvent event : events) {
            if (event.isForActivity(activityName) && event.getElement() != null) {
                return true;
            }
        }
        return false;
    }

    public boolean hasViewManipulationsForActivity(String activityName) {
        return !getEvents(InsertEvent.TYPE_TEXT, activityName).isEmpty();
    }

    /**
     * Marks an element event shown; false when it already was.
     */
    public boolean markElementHandled(InsertEvent event) {
        return handledElementEvents.add(event.getId());
    }

    /**
     * Back on the activity, its element events may show again.
     */
    public void resetSensitiveStates(String activityName) {
        for (InsertEvent event : getEvents(InsertEvent.TYPE_ELEMENT, activityName)) {
            handledElementEvents.remove(event.getId());
        }
    }
}
