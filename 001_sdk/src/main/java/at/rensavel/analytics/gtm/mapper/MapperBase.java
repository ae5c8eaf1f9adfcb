/*
 * Base of all GTM mappers: each subclass builds a Bundle and logs it to Firebase. They share the
 * uaid read from config and an orientation label.
 */
package at.rensavel.analytics.gtm.mapper;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import at.rensavel.config.ConfigHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class MapperBase {

    @Deprecated
    protected abstract Bundle createBundle(Context context);

    public abstract void createBundleAndSend2Firebase(FirebaseAnalytics mFirebaseAnalytics, Context context);

    protected final String getUaid() {
        return ConfigHelper.getConfig().getUaId();
    }

    /**
     * Any orientation other than portrait, including undefined, is reported as "Landscape".
     */
    static String getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? "Portrait" : "Landscape";
    }
}
