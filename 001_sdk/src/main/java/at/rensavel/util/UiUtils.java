package at.rensavel.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;

import at.rensavel.rensavel.R;

public class UiUtils {

    /**
     * Star pictures by half stars: index 0 is no star, index 10 is five stars.
     */
    private static final int[] RATING_STARS = {
            R.drawable.rating_stars_0, R.drawable.rating_stars_1, R.drawable.rating_stars_2,
            R.drawable.rating_stars_3, R.drawable.rating_stars_4, R.drawable.rating_stars_5,
            R.drawable.rating_stars_6, R.drawable.rating_stars_7, R.drawable.rating_stars_8,
            R.drawable.rating_stars_9, R.drawable.rating_stars_10};

    /**
     * The star picture for a rating of 0 to 5, rounded to the nearest half star (3.7 shows three
     * and a half stars, 3.8 four). Null and values outside the range are clamped to 0 and 5.
     */
    @DrawableRes
    public static int getRatingStarImageIDForRating(Float rating) {
        int halfStars = rating == null ? 0 : Math.round(rating * 2);
        halfStars = Math.max(0, Math.min(RATING_STARS.length - 1, halfStars));
        return RATING_STARS[halfStars];
    }

    public static int getPxFromDp(int dp, Resources resources) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    /**
     * Loads a vector drawable (or any other drawable) and tints a copy of it with the given colour.
     */
    public static Drawable getSvgAsDrawableAndChangeColor(Context context, @DrawableRes int drawableId, @ColorRes int colorId) {
        Drawable drawable = VectorDrawableCompat.create(context.getResources(), drawableId, context.getTheme());
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(context, drawableId);
        }
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorId));
        return drawable;
    }
}
