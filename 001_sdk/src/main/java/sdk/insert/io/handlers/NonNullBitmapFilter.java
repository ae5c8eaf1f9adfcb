/*
 * Rx filter between decoding and display on the bitmap path. BitmapDecodeFunc returns a null
 * bitmap on any load failure; this filter rejects it so BitmapDisplayAction never runs, and it
 * reports the failure to the preparation manager.
 */
package sdk.insert.io.handlers;

import android.graphics.Bitmap;

import rx.functions.Func1;

import sdk.insert.io.actions.InsertCommand;
import sdk.insert.io.actions.InsertCommandAction;
import sdk.insert.io.actions.InsertCommandDispatcher;
import sdk.insert.io.actions.InsertCommandEventType;

/**
 * This filters out any bitmap that is null so that the subscriber is not called.
 */
class NonNullBitmapFilter implements Func1<Bitmap, Boolean> {

    final ImageViewLoader owner;

    NonNullBitmapFilter(ImageViewLoader owner) {
        this.owner = owner;
    }

    @Override
    public Boolean call(Bitmap bitmap) {

        if (bitmap == null) {
            // The failure is reported only for loads with a source id. It sends PREFETCH_IMAGES
            // with ImageFetchResult false, while the success path sends IMAGES_SET.
            if (owner.sourceId != -1) {
                InsertCommandDispatcher.getInstance().dispatchCommand(
                        new InsertCommand.Builder(InsertCommandAction.InsertInternalAction.PREFETCH_IMAGES, InsertCommandEventType.InsertPreparationEventType.PREFETCH_IMAGES_END)
                                .setDestinationId("InsertPreparationManager")
                                .setSourceId(Integer.toString(owner.sourceId))
                                .addParameter(ImageViewLoader.falseParameter)
                                .build()
                );
            }

            // Returning false ends the stream with nothing displayed.
            return false;
        }
        return true;
    }
}
