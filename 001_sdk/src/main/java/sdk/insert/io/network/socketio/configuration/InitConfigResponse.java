/*
 * Gson wrapper that maps the "data" field of a response to an InitModel.
 */
package sdk.insert.io.network.socketio.configuration;

import com.google.gson.annotations.SerializedName;

import sdk.insert.io.network.responses.InitModel;

public class InitConfigResponse {

  @SerializedName("data")
  public InitModel data;

}
