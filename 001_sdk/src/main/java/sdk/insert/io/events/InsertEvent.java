package sdk.insert.io.events;

import java.util.Collections;
import java.util.List;

import sdk.insert.io.network.responses.TriggerModel;

/**
 * When inserts are shown (Gson model of the init data). The type tells what fires the event:
 * "launch" (a direct link with the trigger id), "screen" (the activity is shown), "element" (the
 * element becomes visible), "click" (the element is clicked) or "text" (the element's texts are
 * replaced). Inserts lists the ids of the inserts to show.
 */
public class InsertEvent {
    public static final String TYPE_LAUNCH = "launch";
    public static final String TYPE_SCREEN = "screen";
    public static final String TYPE_ELEMENT = "element";
    public static final String TYPE_CLICK = "click";
    public static final String TYPE_TEXT = "text";
    private int id;
    private String type;
    private String activity;
    private int triggerId;
    private IdentificationData element;
    private ConditionData condition;
    private Configuration configuration;
    private List<Integer> inserts;

    /**
     * The event a dashboard preview is shown for.
     */
    public static InsertEvent createPreviewEvent() {
        InsertEvent event = new InsertEvent();
        event.configuration = new Configuration();
        event.configuration.action = EventActions.PREVIEW.action;
        return event;
    }

    public int getId() {
        return id;
    }

    public boolean isOfType(String eventType) {
        return eventType.equals(type);
    }

    /**
     * True for an event of the activity (by local class name).
     */
    public boolean isForActivity(String activityName) {
        return activity != null && activity.equals(activityName);
    }

    public int getTriggerId() {
        return triggerId;
    }

    public IdentificationData getElement() {
        return element;
    }

    public ConditionData getCondition() {
        return condition;
    }

    public Configuration getConfiguration() {
        return configuration == null ? new Configuration() : configuration;
    }

    public List<Integer> getInsertIds() {
        return inserts == null ? Collections.<Integer>emptyList() : inserts;
    }

    /**
     * What fires the event: its trigger id and type.
     */
    public TriggerModel getTrigger() {
        TriggerModel trigger = new TriggerModel();
        trigger.id = triggerId;
        trigger.type = type;
        return trigger;
    }

    public enum EventActions {
        SHOW("show"), PREVIEW("preview");

        public final String action;

        EventActions(String action) {
            this.action = action;
        }
    }

    public static class Configuration {
        private String action = EventActions.SHOW.action;

        public String getAction() {
            return action;
        }
    }
}
