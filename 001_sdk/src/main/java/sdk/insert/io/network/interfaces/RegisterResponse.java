/*
 * Device registration answer; Gson reads deviceId from the JSON key "a".
 */
package sdk.insert.io.network.interfaces;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused", "WeakerAccess"})
public class RegisterResponse {
    @SerializedName("a")
    public int deviceId;
}
