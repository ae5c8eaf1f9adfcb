package sdk.insert.io.actions;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import sdk.insert.io.analytics.AnalyticsSession;
import sdk.insert.io.analytics.InsertAnalytics;
import sdk.insert.io.events.InsertEvent;

/**
 * An insert shown at an element of the screen (a tooltip, for one). Its look comes from its
 * params: a JSON array of objects whose members are the properties.
 */
public abstract class ElementBoundAction extends InsertAction {
    protected ElementBoundAction(JsonArray params) {
    }

    /**
     * Copies the properties named in keys from the params into the map, primitives as text.
     */
    protected final void extractProperties(JsonArray params, HashMap<String, Object> properties, HashSet<String> keys) {
        if (params == null) {
            return;
        }
        for (JsonElement param : params) {
            if (!param.isJsonObject()) {
                continue;
            }
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) param).entrySet()) {
                if (keys.contains(entry.getKey()) && !entry.getValue().isJsonNull()) {
                    JsonElement value = entry.getValue();
                    properties.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        }
    }

    public abstract boolean runInsert(AnalyticsSession session, View view);

    @Override
    final boolean show(InsertEvent event, View view) {
        return runInsert(InsertAnalytics.getInstance().createSession(this, event), view);
    }
}
