package at.rensavel.util;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import at.rensavel.config.ConfigHelper;
import at.rensavel.rensavel.R;

public class PagesHelper {

    /**
     * Shows the backend environment under the toolbar logo unless it is PROD, so a test build is
     * told apart at a glance.
     */
    public static void setUIRelatedToEnvironment(Activity activity) {
        if (activity == null) {
            return;
        }
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            ConfigHelper.RensavelEnvironment environment = ConfigHelper.getEnvironment();
            toolbar.setSubtitle(environment == ConfigHelper.RensavelEnvironment.PROD ? null : environment.name());
        }
    }

    /**
     * An absolute http(s) address, i.e. a page outside the app.
     */
    public static boolean isExternalLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        Uri uri = Uri.parse(link.trim());
        return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                && !TextUtils.isEmpty(uri.getHost());
    }

    /**
     * The landing page of an external link: scheme, host and path, without query and fragment.
     */
    public static String getExternalUrl(String link) {
        Uri uri = Uri.parse(link.trim());
        return uri.buildUpon().clearQuery().fragment(null).build().toString();
    }
}
