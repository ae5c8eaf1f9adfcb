package sdk.insert.io.data.structures;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import sdk.insert.io.utilities.ReflectionUtils;
import sdk.insert.io.utilities.ViewUtils;

/**
 * Stands in for the window manager's list of root views (ViewRootImpl objects), so that each
 * window the app adds (activities, dialogs, popups) gets its view tree hooked once it is set up.
 */
public final class RootViewList extends ArrayList<Object> {
    private final transient Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public boolean add(final Object root) {
        boolean added = super.add(root);
        // ViewRootImpl.setView runs right after the root is added: its view is there on the next loop.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Object view = ReflectionUtils.getFieldValue("mView", root);
                if (view instanceof View) {
                    ViewUtils.processViewTree((View) view);
                }
            }
        });
        return added;
    }
}
