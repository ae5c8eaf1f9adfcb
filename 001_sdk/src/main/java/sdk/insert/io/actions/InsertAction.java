package sdk.insert.io.actions;

import android.view.View;

import sdk.insert.io.events.InsertEvent;

/**
 * An insert of the init data: something the SDK shows for an event.
 */
public abstract class InsertAction {
    int id;

    public int getId() {
        return id;
    }

    /**
     * Shows the insert for the event; the view is the element it is bound to, if any.
     *
     * @return whether it was shown
     */
    abstract boolean show(InsertEvent event, View view);
}
