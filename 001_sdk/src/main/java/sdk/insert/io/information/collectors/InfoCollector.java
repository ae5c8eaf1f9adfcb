package sdk.insert.io.information.collectors;

import android.app.Application;

import javax.inject.Inject;

import org.json.JSONObject;

import sdk.insert.io.Insert;
import sdk.insert.io.logging.InsertLogger;

/**
 * Information collector for user and device info. Subclass and implement the abstract
 * methods to create a new info collector. Inject to get access to the application.
 */
public abstract class InfoCollector {

    /**
     * Static, so every collector's injection overwrites this same value.
     */
    public static String packageName;

    @Inject

    public Application application;
    private boolean injected;

    private void ensureInjected() {
        // Injection happens lazily on first use. It throws IllegalStateException while the Insert
        // instance is null, so appendTo fails before the SDK is set up.
        if (application == null || !injected) {
            final Insert insert = Insert.getInstance();
            if(insert == null) {
                InsertLogger.w("Insert is null!");
                throw new IllegalStateException("Insert SDK is null.");
            }

            insert.collectorComponent().injectCollector(this);
            packageName = application.getApplicationInfo().packageName;
            injected = true;
        }
    }

    /**
     * Collect data about the users and write it into the {@link JSONObject}.
     *
     * @param root The JSONObject to write the fields into.
     */
    protected abstract void collect(JSONObject root);

    /**
     * Append all data collected to the JSONObject.
     *
     * @param root The JSONObject to append the collected data into.
     */
    public final void appendTo(JSONObject root) {
        // Injection must come before collect so that subclasses can use application.
        ensureInjected();

        collect(root);
    }

}
