// Stand-in for GifImageView (com.felipecsl:gifimageview, not served by any registry): an
// ImageView that decodes the GIF bytes it is given and shows the first frame.
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    private boolean animating;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Decodes the GIF and shows its first frame; bytes that do not decode clear the view. */
    public void setBytes(byte[] bytes) {
        Bitmap frame = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        setImageBitmap(frame);
        if (frame == null) {
            animating = false;
        }
    }

    /** Animates only when a GIF is shown. */
    public void startAnimation() {
        animating = getDrawable() != null;
    }

    public boolean isAnimating() {
        return animating;
    }
}
