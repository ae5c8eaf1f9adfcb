package sdk.insert.io.actions;

import android.view.View;
import android.widget.TextView;

import sdk.insert.io.events.InsertEvent;

/**
 * Replaces the text of the element (a TextView) with its own.
 */
public final class AppTweakInsert extends InsertAction {
    private String text;

    public String getText() {
        return text;
    }

    @Override
    boolean show(InsertEvent event, View view) {
        if (!(view instanceof TextView) || text == null) {
            return false;
        }
        ((TextView) view).setText(text);
        return true;
    }
}
