/*
 * Builds a "display" object with pixel width and height, density in dpi, diagonal size in inches,
 * and refresh rates, then nests it in the container. getScreenHeight fills the shared
 * DisplayMetrics, so width and density are read afterwards from that same real or plain metrics
 * call.
 */
package sdk.insert.io.information.collectors.device;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.insert.io.information.collectors.InfoCollector;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.utilities.ImageSizeUtils;

public class DisplayCollector extends InfoCollector {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getScreenHeight(DisplayMetrics metrics, Display display) {
        int height;
        // On API 17+ real metrics include system decorations; older versions get app-area metrics
        // and add the navigation bar height to approach the full height. Width gets no such
        // adjustment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(metrics);
            height = metrics.heightPixels;
        } else {
            display.getMetrics(metrics);
            height = metrics.heightPixels + ImageSizeUtils.getNavigationBarHeight();
        }
        return height;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void addRefreshRates(Display display, JSONObject displayInfo) throws JSONException  {
        // The supported refresh rates are only read on API 21+, so older devices get no
        // "supported_refresh_rates" key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JSONArray refreshRatesArray = new JSONArray();
            float[] refreshRates = display.getSupportedRefreshRates();
            for (float refreshRate : refreshRates) {
                refreshRatesArray.put(refreshRate);
            }
            displayInfo.put("supported_refresh_rates", refreshRatesArray);
        }
    }

    private void addDisplayInfo(JSONObject infoContainer) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) this.application.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // This call must come before width and density are read, because it is what fills
        // displaymetrics.
        int height = getScreenHeight(displaymetrics, display);
        int width = displaymetrics.widthPixels;
        int density = displaymetrics.densityDpi;
        // The diagonal in inches is sqrt((w/dpi)² + (h/dpi)²). For example, 1080x1920 at 480 dpi
        // gives sqrt(2.25² + 4²) = sqrt(21.0625) ≈ 4.59.
        double screenSize = Math.sqrt(Math.pow(((double) width / (double) density), 2) + Math.pow(((double) height / (double) density), 2));

        JSONObject displayInfo = new JSONObject();
        try {
            displayInfo.put("width", width);
            displayInfo.put("height", height);
            displayInfo.put("density", density);
            // Formatting with Locale.US always gives a dot as the decimal separator, so
            // Double.valueOf can parse the value rounded to two decimals.
            displayInfo.put("size", Double.valueOf(String.format(Locale.US, "%.2f", screenSize)));

            addRefreshRates(display, displayInfo);

            displayInfo.put("refresh_rate", display.getRefreshRate());

            infoContainer.put("display", displayInfo);
        } catch (Exception e){
            // Any failure is logged. Because "display" is only put into the container last,
            // nothing partial is added.
            InsertLogger.e(e, e.getMessage());
        }
    }

    @Override
    protected void collect(JSONObject infoContainer) {
        addDisplayInfo(infoContainer);
    }
}
