/*
 * Rx mapping step that turns an image URL into a bitmap scaled to the size ImageSizeUtils computes
 * from the URL and the activity. When loading fails it returns null instead of throwing, so the
 * later null filter can drop the result.
 */
package sdk.insert.io.handlers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Pair;

import rx.functions.Func1;

import sdk.insert.io.actions.VisualInsert;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.utilities.ImageSizeUtils;

/**
 * Blocking call to fetch a resized bitmap from the remote uri.
 */
class BitmapDecodeFunc implements Func1<String, Bitmap> {

    final ImageViewLoader owner;
    final Activity activity;

    BitmapDecodeFunc(ImageViewLoader owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public Bitmap call(String url) {
        Pair<Integer, Integer> dimens = ImageSizeUtils.getDimensions(url, activity);
        int reqWidth = dimens.first;
        int reqHeight = dimens.second;

        Bitmap feature;
        try {
            // Picasso's get() loads synchronously and blocks the calling thread, so this must run
            // off the main thread.
            feature = VisualInsert.picasso().load(url).resize(reqWidth, reqHeight).get();
        } catch (Exception e) {
            InsertLogger.e(e, e.getMessage());
            feature = null;
        }

        return feature;
    }
}
