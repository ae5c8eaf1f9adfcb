package sdk.insert.io.listeners.views;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Knows whether a navigation drawer of the app is open.
 */
public final class InsertDrawerListener extends DrawerLayout.SimpleDrawerListener {
    private static final InsertDrawerListener instance = new InsertDrawerListener();
    private static final BehaviorSubject<Boolean> showingDrawer = BehaviorSubject.create(false);

    private InsertDrawerListener() {
    }

    /**
     * Listens to the drawer layout (once, however often it is called).
     */
    public static void attach(DrawerLayout layout) {
        layout.removeDrawerListener(instance);
        layout.addDrawerListener(instance);
    }

    public static Observable<Boolean> getIsShowingDrawer() {
        return showingDrawer.asObservable();
    }

    public static boolean isDrawerShowing() {
        return showingDrawer.getValue();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        showingDrawer.onNext(true);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        showingDrawer.onNext(false);
    }
}
