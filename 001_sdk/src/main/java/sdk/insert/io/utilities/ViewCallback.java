package sdk.insert.io.utilities;

import android.os.Bundle;
import android.view.View;

/**
 * Visited with each view of a tree by ViewUtils.traverse; it gathers its results in its data.
 */
public abstract class ViewCallback {
    private final Bundle data = new Bundle();

    /**
     * @return true to end the traversal
     */
    public abstract boolean visit(View view, Bundle params);

    public Bundle getData() {
        return data;
    }

    public void reset() {
        data.clear();
    }
}
