/*
 * Rx mapping step for GIFs: it sizes the view from ImageSizeUtils and returns the GIF bytes,
 * preferring the shared image cache over a download.
 */
package sdk.insert.io.handlers;

import android.app.Activity;
import android.util.Pair;

import com.felipecsl.gifimageview.library.GifImageView;

import rx.functions.Func1;

import sdk.insert.io.cache.ImageCache;
import sdk.insert.io.utilities.ImageSizeUtils;

/**
 * Sizes the view and fetches the GIF bytes from the cache or the remote uri.
 */
class GifFetchFunc implements Func1<String, byte[]> {
    final GifImageLoader owner;
    final Activity activity;
    final GifImageView view;
    final String cacheKey;

    GifFetchFunc(GifImageLoader owner, Activity activity, GifImageView view, String cacheKey) {
        this.owner = owner;
        this.activity = activity;
        this.view = view;
        this.cacheKey = cacheKey;
    }

    @Override
    public byte[] call(String feature) {
        Pair<Integer, Integer> dimens = ImageSizeUtils.getDimensions(feature, activity);
        // Writes straight into the view's existing layout params, so the view must already have
        // them or this throws a NullPointerException.
        view.getLayoutParams().width = dimens.first;
        view.getLayoutParams().height = dimens.second;

        // Whatever the download returns, including null, goes on to NonNullBytesFilter, which
        // drops null.
        return ImageCache.getInstance().get(cacheKey) != null ? (byte[]) ImageCache.getInstance().get(cacheKey) : ImageCache.download(feature);
    }
}
