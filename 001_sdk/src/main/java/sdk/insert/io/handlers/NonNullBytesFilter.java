/*
 * Rx filter on the GIF path between fetching and display. It rejects null bytes so GifBytesAction
 * never runs, and it reports the failed fetch to the preparation manager.
 */
package sdk.insert.io.handlers;

import rx.functions.Func1;

import sdk.insert.io.actions.InsertCommand;
import sdk.insert.io.actions.InsertCommandAction;
import sdk.insert.io.actions.InsertCommandDispatcher;
import sdk.insert.io.actions.InsertCommandEventType;

/**
 * This filters out any bytes that are null so that the subscriber is not called.
 */
class NonNullBytesFilter implements Func1<byte[], Boolean> {
    final GifImageLoader owner;

    NonNullBytesFilter(GifImageLoader owner) {
        this.owner = owner;
    }

    @Override
    public Boolean call(byte[] gifBytes) {
        if (gifBytes == null) {
            // Skipped when the caller passed -1 as the source id. Otherwise the report carries
            // PREFETCH_IMAGES with ImageFetchResult false, the counterpart of GifBytesAction's
            // IMAGES_SET true.
            if (owner.sourceId != -1) {
                InsertCommandDispatcher.getInstance().dispatchCommand(
                        new InsertCommand.Builder(InsertCommandAction.InsertInternalAction.PREFETCH_IMAGES, InsertCommandEventType.InsertPreparationEventType.PREFETCH_IMAGES_END)
                                .setDestinationId("InsertPreparationManager")
                                .setSourceId(Integer.toString(owner.sourceId))
                                .addParameter(GifImageLoader.falseParameter)
                                .build()
                );
            }

            return false;
        }
        return true;
    }
}
