/*
 * Final Rx step of the GIF path. It hands the bytes to the GIF view, starts its animation and
 * stores the bytes in the shared image cache under the URL key. When a source id was given, it
 * also reports success to the preparation manager.
 */
package sdk.insert.io.handlers;

import com.felipecsl.gifimageview.library.GifImageView;

import rx.functions.Action1;

import sdk.insert.io.actions.InsertCommand;
import sdk.insert.io.actions.InsertCommandAction;
import sdk.insert.io.actions.InsertCommandDispatcher;
import sdk.insert.io.actions.InsertCommandEventType;
import sdk.insert.io.cache.ImageCache;

/**
 * Accepts the bytes and displays them on the Main Thread in the specified View.
 */
class GifBytesAction implements Action1<byte[]> {
    final GifImageLoader owner;
    final GifImageView view;
    final String cacheKey;

    GifBytesAction(GifImageLoader owner, GifImageView view, String cacheKey) {
        this.owner = owner;
        this.view = view;
        this.cacheKey = cacheKey;
    }

    @Override
    public void call(byte[] gifBytes) {
        view.setBytes(gifBytes);
        view.startAnimation();

        // Cache the bytes if they are not cached yet.
        if (ImageCache.getInstance().get(cacheKey) == null) {
            // Bytes that GifFetchFunc already read from the cache are not written again; only
            // fresh downloads reach this put.
            ImageCache.getInstance().put(cacheKey, gifBytes);
        }

        // GifImageLoader stores whatever id the caller passes, so the caller must pass -1
        // explicitly to suppress this report.
        if (owner.sourceId != -1) {
            InsertCommandDispatcher.getInstance().dispatchCommand(
                    new InsertCommand.Builder(InsertCommandAction.InsertInternalAction.IMAGES_SET, InsertCommandEventType.InsertPreparationEventType.PREFETCH_IMAGES_END)
                            .setDestinationId("InsertPreparationManager")
                            .setSourceId(Integer.toString(owner.sourceId))
                            .addParameter(GifImageLoader.trueParameter)
                            .build()
            );
        }
    }
}
