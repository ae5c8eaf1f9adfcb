package sdk.insert.io.handlers;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sdk.insert.io.actions.InsertCommandsEventBus;
import sdk.insert.io.reactive.observers.ActionObserver;

/**
 * Load Bitmap images.
 */
public final class ImageViewLoader {

    static final InsertCommandsEventBus.Parameter trueParameter = new InsertCommandsEventBus.Parameter("ImageFetchResult", "boolean", "true");
    static final InsertCommandsEventBus.Parameter falseParameter = new InsertCommandsEventBus.Parameter("ImageFetchResult", "boolean", "false");

    /**
     * -1 marks a load with no source id. The three-argument constructor keeps it, so no prefetch
     * result is dispatched.
     */
    int sourceId = -1;

    public ImageViewLoader(Context activity, ImageView view, String feature) {
        // The context must be an Activity, otherwise the cast throws ClassCastException.
        loadImage((Activity) activity, view, feature);
    }

    public ImageViewLoader(Context activity, ImageView view, String feature, int sourceId) {
        this.sourceId = sourceId;
        loadImage((Activity) activity, view, feature);
    }

    /**
     * Use Rx to fetch the bitmap for the image from the remote URI on the IO scheduler and
     * then filter out observations that don't return a result before displaying to the view
     * on the Main Thread.
     *
     * @param activity The source of the load, which ties the lifecycle of the loader.
     * @param view     The view to load into.
     * @param feature  The URL of the image.
     */
    private void loadImage(Activity activity, ImageView view, String feature) {
        // Decoding runs off the main thread. The chain stops when the view detaches, takes only
        // the first bitmap, and drops null before display.
        Observable.just(feature)
                .subscribeOn(Schedulers.io())
                .map(new BitmapDecodeFunc(this, activity))
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindView(view))
                .first()
                .filter(new NonNullBitmapFilter(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ActionObserver.create(new BitmapDisplayAction(this, view, activity)));
    }
}
