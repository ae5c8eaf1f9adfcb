package sdk.insert.io.handlers;

import android.app.Activity;
import android.content.Context;

import com.felipecsl.gifimageview.library.GifImageView;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sdk.insert.io.actions.InsertCommandsEventBus;
import sdk.insert.io.reactive.observers.ActionObserver;

/**
 * Load Gif images.
 */
public final class GifImageLoader {
    /**
     * Result flags for the preparation manager: true when bytes were shown, false when no bytes
     * could be fetched.
     */
    static final InsertCommandsEventBus.Parameter trueParameter = new InsertCommandsEventBus.Parameter("ImageFetchResult", "boolean", "true");
    static final InsertCommandsEventBus.Parameter falseParameter = new InsertCommandsEventBus.Parameter("ImageFetchResult", "boolean", "false");

    /**
     * -1 means the load has no source, and then no prefetch result command is dispatched.
     */
    int sourceId;

    /**
     * Load the GIF into a view.
     *
     * @param activity The source of the load, which ties the lifecycle of the loader.
     * @param view     The view to load into.
     * @param feature  The URL of the GIF.
     */
    public GifImageLoader(Context activity, GifImageView view, String feature, int sourceId) {
        this.sourceId = sourceId;
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        loadImage((Activity) activity, view, feature);
    }

    /**
     * Use Rx to fetch the bytes for the image from cache or remote URI on the IO scheduler
     * and then filter out observations that don't return a result before displaying to the
     * view on the Main Thread.
     *
     * @param activity The source of the load, which ties the lifecycle of the loader.
     * @param view     The view to load into.
     * @param feature  The URL of the GIF.
     */
    private void loadImage(Activity activity, GifImageView view, String feature) {
        // The chain is bound to the view, so delivery stops once the view detaches. first() keeps
        // a single result, and null bytes are dropped before the main-thread display step.
        Observable.just(feature)
                .subscribeOn(Schedulers.io())
                .map(new GifFetchFunc(this, activity, view, feature))
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindView(view))
                .first()
                .filter(new NonNullBytesFilter(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ActionObserver.create(new GifBytesAction(this, view, feature)));
    }

}
