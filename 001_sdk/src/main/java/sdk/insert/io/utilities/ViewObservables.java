package sdk.insert.io.utilities;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;

public final class ViewObservables {
    private static ViewObservables instance;

    private ViewObservables() {
    }

    public static synchronized ViewObservables getInstance() {
        if (instance == null) {
            instance = new ViewObservables();
        }
        return instance;
    }

    /**
     * Emits after each layout pass of the view's tree, until unsubscribed.
     */
    public Observable<Void> observeLayout(View view) {
        return RxView.globalLayouts(view);
    }
}
