/*
 * Builds a "screen_view" Firebase event for a plain page view. The section, page type and detail
 * page name are given at construction, and the event adds the device language, the uaid from
 * config and the current screen orientation.
 */
package at.rensavel.analytics.gtm.mapper;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public class GtmBaseViewTracker extends MapperBase {
    private final String Section;
    private final String PageType;
    private final String DetailPageName;
    private final String Language;

    public GtmBaseViewTracker(String section, String pageType,  String detailPageName) {
        Section = section;
        PageType = pageType;
        DetailPageName = detailPageName;
        // The language is read from the default locale once, when the tracker is built. A locale
        // change made later does not show up in events sent by this instance.
        Language = Locale.getDefault().getLanguage();
    }

    @Override
    protected Bundle createBundle(Context context) {
        String orientation = getOrientation(context);
        Bundle bundle = new Bundle();

        bundle.putString("Section", Section);
        bundle.putString("PageType", PageType);
        bundle.putString("detail_pagename", DetailPageName);
        bundle.putString("Language", Language);
        bundle.putString("uaid", getUaid());
        bundle.putString("Viewport", orientation);

        return bundle;
    }

    @Override
    public void createBundleAndSend2Firebase(FirebaseAnalytics mFirebaseAnalytics, Context context) {
        mFirebaseAnalytics.logEvent("screen_view", createBundle(context));
    }
}
