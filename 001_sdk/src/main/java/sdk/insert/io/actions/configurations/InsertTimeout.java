package sdk.insert.io.actions.configurations;

/**
 * How long an insert stays (Gson model), in seconds.
 */
public class InsertTimeout {
    public int value;
}
