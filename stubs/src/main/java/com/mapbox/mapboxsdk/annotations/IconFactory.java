// Stand-in for the Mapbox Android SDK 4.x map (a native renderer that cannot run in a JVM): makes
// marker pictures from drawables.
package com.mapbox.mapboxsdk.annotations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class IconFactory {

    private IconFactory() {
    }

    public static synchronized IconFactory getInstance(Context context) {
        return new IconFactory();
    }

    /** Draws the drawable at its own size (at least 1 x 1 px) into a bitmap. */
    public Icon fromDrawable(Drawable drawable) {
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return new Icon(bitmap);
    }
}
