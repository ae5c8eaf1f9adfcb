/*
 * Same shape as InitConfigResponse: Gson maps the "data" field to an InitModel.
 */
package sdk.insert.io.network.socketio.configuration;

import com.google.gson.annotations.SerializedName;

import sdk.insert.io.network.responses.InitModel;

public class InitResponse {

  @SerializedName("data")
  public InitModel data;

}
