package sdk.insert.io.actions;

import android.view.View;

/**
 * Sets the accessibility descriptions of the views the SDK shows or changes. They end in
 * MARKER, which tells them from the app's own.
 */
public final class InsertContentDescriptionManager {
    public static final String MARKER = "    ";
    private static InsertContentDescriptionManager instance;

    private InsertContentDescriptionManager() {
    }

    public static synchronized InsertContentDescriptionManager getInstance() {
        if (instance == null) {
            instance = new InsertContentDescriptionManager();
        }
        return instance;
    }

    /**
     * The hint, when given, follows the description.
     */
    public void setContentDescription(View view, String description, String hint) {
        view.setContentDescription((hint == null ? description : description + ", " + hint) + MARKER);
    }
}
