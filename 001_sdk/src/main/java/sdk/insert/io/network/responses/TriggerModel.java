package sdk.insert.io.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * The trigger that matched an insert: its id and kind (e.g. "click", "screen", "text").
 */
public class TriggerModel {
    @SerializedName("id")
    public int id;
    @SerializedName("type")
    public String type;
}
