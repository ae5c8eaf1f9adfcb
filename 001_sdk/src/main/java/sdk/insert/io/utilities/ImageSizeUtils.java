package sdk.insert.io.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sdk.insert.io.Insert;
import sdk.insert.io.listeners.views.InsertDrawerListener;

/**
 * Sizes, visibility and names of views.
 */
public final class ImageSizeUtils {
    private static final Pattern NUMBER = Pattern.compile("^\\s*(-?\\d+(?:\\.\\d+)?)");

    private ImageSizeUtils() {
    }

    /**
     * The size an image of the url is shown at: the activity's width, and the height from the
     * url's w and h query parameters (the image's aspect), else 16:9.
     */
    public static Pair<Integer, Integer> getDimensions(String url, Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = width * 9 / 16;
        try {
            Uri uri = Uri.parse(url);
            String w = uri.getQueryParameter("w");
            String h = uri.getQueryParameter("h");
            if (w != null && h != null && Integer.parseInt(w) > 0) {
                height = width * Integer.parseInt(h) / Integer.parseInt(w);
            }
        } catch (RuntimeException e) {
            // not a hierarchical url or no numbers: keep 16:9
        }
        return new Pair<>(width, Math.max(height, 1));
    }

    public static int getNavigationBarHeight() {
        Resources resources = Insert.getApplicationContext().getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * The entry name of the view's id (e.g. "search_button"), or null.
     */
    public static String getResourceName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * Whether a navigation drawer is open, where any view identified now lies.
     */
    public static boolean isInsideDrawer() {
        return InsertDrawerListener.isDrawerShowing();
    }

    public static boolean isInsideList(View view) {
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (isList((View) parent)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isList(View view) {
        return view instanceof AdapterView || view instanceof RecyclerView;
    }

    /**
     * Shown, with a part of it on screen.
     */
    public static boolean isViewVisible(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect());
    }

    /**
     * Reads the number a size such as "14sp" or "1.5" starts with into size[0]; size[0] stays as
     * it is without one.
     */
    public static void parseSize(String text, float[] size) {
        Matcher matcher = NUMBER.matcher(text == null ? "" : text);
        if (matcher.find()) {
            size[0] = Float.parseFloat(matcher.group(1));
        }
    }

    public static int dpToPx(int dp) {
        Context context = Insert.getApplicationContext();
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The view as drawn, or null when it has no size yet.
     */
    public static Bitmap takeScreenshot(View view, Activity activity) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
