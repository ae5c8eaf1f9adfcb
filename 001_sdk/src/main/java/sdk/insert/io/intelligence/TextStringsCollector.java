/*
 * A view-tree visitor that appends the normalized text of every non-empty TextView it visits to a
 * "result" string list in its data bundle. The list is read, extended and written back on each
 * hit, so it grows over a traversal until the bundle is reset.
 */
package sdk.insert.io.intelligence;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import sdk.insert.io.utilities.TextNormalizer;
import sdk.insert.io.utilities.ViewCallback;

final class TextStringsCollector extends ViewCallback {

    private final String resourceKey = "STRING_RESOURCES";

    @Override
    public boolean visit(@Nullable View view, Bundle params) {
        // Views that are not TextViews and empty texts are skipped and leave the list unchanged.
        if(view != null && view instanceof TextView) {
            String content = ((TextView) view).getText().toString();
            if (!TextUtils.isEmpty(content)) {
                content = TextNormalizer.normalize((CharSequence) content).toString();
                ArrayList<String> collectedTexts = getData().getStringArrayList("result");
                // The first matching view finds no list yet and starts a new one.
                if(collectedTexts == null) {
                    collectedTexts = new ArrayList<>();
                }
                collectedTexts.add(content);
                getData().putStringArrayList("result", collectedTexts);
                return false;
            }
        }

        return false;
    }
}
