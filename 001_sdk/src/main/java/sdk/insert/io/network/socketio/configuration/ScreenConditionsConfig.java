/*
 * Gson model that pairs screen identification data with a list of conditions, parsed from a
 * "screenIdentificationData" and a "conditions" field.
 */
package sdk.insert.io.network.socketio.configuration;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import sdk.insert.io.events.ConditionData;
import sdk.insert.io.network.responses.ScreenIdentificationData;

public class ScreenConditionsConfig {

  @SerializedName("screenIdentificationData")
  public ScreenIdentificationData screenIdentificationData;
  @SerializedName("conditions")
  public List<ConditionData> conditions;

}
