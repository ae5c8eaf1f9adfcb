package sdk.insert.io.network.responses;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import sdk.insert.io.actions.InsertsManager;
import sdk.insert.io.events.EventsManager;

/**
 * What the device shows: the trigger events and the inserts, as sent by /v1/devices/init2 and by the
 * dashboard when pairing or testing.
 */
public class InitModel {
    @SerializedName("events")
    public JsonArray events;
    @SerializedName("inserts")
    public JsonArray inserts;

    /**
     * Hands the inserts and events to their managers; an empty model clears them.
     */
    public void init() {
        InsertsManager.getInstance().setInserts(inserts);
        EventsManager.getInstance().setEvents(events);
    }
}
