package sdk.insert.io.utilities;

public final class DebugUtils {
    private DebugUtils() {
    }

    /**
     * The placeholder address Android itself reports when an app may not read the MAC address.
     */
    public static String getDummyMacAddress() {
        return "02:00:00:00:00:00";
    }
}
