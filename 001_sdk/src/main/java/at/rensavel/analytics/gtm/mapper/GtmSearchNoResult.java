/*
 * Sends a "NullTreffer" Firebase event for a search with no hits. It carries only a fixed
 * category, uaid and orientation, and it has no state, so one instance can be reused.
 */
package at.rensavel.analytics.gtm.mapper;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class GtmSearchNoResult extends MapperBase {

    @Override
    protected Bundle createBundle(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("category", "NullTreffer");
        bundle.putString("uaid", getUaid());
        bundle.putString("Viewport", getOrientation(context));
        return bundle;
    }

    @Override
    public void createBundleAndSend2Firebase(FirebaseAnalytics mFirebaseAnalytics, Context context) {
        mFirebaseAnalytics.logEvent("NullTreffer", createBundle(context));
    }
}
