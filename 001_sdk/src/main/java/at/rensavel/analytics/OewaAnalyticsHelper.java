/*
 * Sends one OEWA content-page measurement per call: register hands the action to commitOEWA, which
 * puts the action's path under the key cp in a map and commits it through a SpringMobile instance
 * built for the fixed site and application names.
 */
package at.rensavel.analytics;

import android.content.Context;
import android.util.Log;

import de.spring.mobile.SpringMobile;

import java.util.HashMap;

/**
 * OEWA Helper.
 * <p/>
 * Commits the content page of an action to the OEWA measurement.
 */
class OewaAnalyticsHelper {
    private static final String CONTENT_PAGE_VARIABLE = "cp";

    private static String APPLICATION = "RENSAVEL mobile Android";
    private static String SITE = "a1-super";


    public static void register(Context context, OewaAnalyticsAction action) {
        commitOEWA(context, action);
    }

    private static void commitOEWA(Context context, OewaAnalyticsAction action) {
        // UNDEFINED produces neither a measurement nor a log line.
        if (action != OewaAnalyticsAction.UNDEFINED) {
            SpringMobile springMobile = new SpringMobile(SITE, APPLICATION, context);

            HashMap<String, Object> contentMap = new HashMap<>();
            contentMap.put(CONTENT_PAGE_VARIABLE, action.getOewaMessage());

            springMobile.commit(contentMap);

            Log.i("OewaAnalyticsHelper", "message = " + action.getOewaMessage());
        }
    }
}
