/*
 * Gson wrapper whose "data" field holds a screen conditions configuration.
 */
package sdk.insert.io.network.socketio.configuration;

import com.google.gson.annotations.SerializedName;

public class ConfigurationResponse {

  @SerializedName("data")
  public ScreenConditionsConfig data;

}
