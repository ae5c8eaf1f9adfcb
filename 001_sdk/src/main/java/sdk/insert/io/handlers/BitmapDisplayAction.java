/*
 * Final Rx step of the bitmap path. It shows the decoded bitmap in the target view and gives the
 * view an accessibility description from resources. When the loader was built with a source id, it
 * also reports success to the preparation manager through the command dispatcher.
 */
package sdk.insert.io.handlers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import rx.functions.Action1;

import sdk.insert.io.R;
import sdk.insert.io.actions.InsertCommand;
import sdk.insert.io.actions.InsertCommandAction;
import sdk.insert.io.actions.InsertCommandDispatcher;
import sdk.insert.io.actions.InsertCommandEventType;
import sdk.insert.io.actions.InsertContentDescriptionManager;

/**
 * Accepts the bitmap and displays it on the Main Thread in the specified View.
 */
class BitmapDisplayAction implements Action1<Bitmap> {

    final ImageViewLoader owner;
    final ImageView imageView;
    final Activity activity;

    BitmapDisplayAction(ImageViewLoader owner, ImageView imageView, Activity activity) {
        this.owner = owner;
        this.imageView = imageView;
        this.activity = activity;
    }

    @Override
    public void call(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        InsertContentDescriptionManager.getInstance().setContentDescription(
                imageView,
                activity.getString(R.string.insert_image_accessibility_description),
                null
        );

        // -1 is the loader's default when no source id is given, so plain loads report nothing.
        // Otherwise this sends an IMAGES_SET command tagged with ImageFetchResult true, which
        // pairs with the false report sent from NonNullBitmapFilter.
        if (owner.sourceId != -1) {
            InsertCommandDispatcher.getInstance().dispatchCommand(
                    new InsertCommand.Builder(InsertCommandAction.InsertInternalAction.IMAGES_SET, InsertCommandEventType.InsertPreparationEventType.PREFETCH_IMAGES_END)
                            .setDestinationId("InsertPreparationManager")
                            .setSourceId(Integer.toString(owner.sourceId))
                            .addParameter(ImageViewLoader.trueParameter)
                            .build()
            );
        }
    }
}
