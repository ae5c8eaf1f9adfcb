/*
 * Fills a list row with an ad banner. showBanner inflates one of three row layouts, chosen by
 * position, into this view. It then finds the ad container inside that layout and adds a newly
 * created banner to it. The call key is reported as handled.
 */
package com.telrato.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.telrato.android.ad.AdViewContainer;
import com.telrato.android.ad.BannerAdView;
import com.telrato.data.AdDataFields;
import com.telrato.data.RecordSet;

/**
 * A banner customized specifically for list items
 */
public class ItemBannerView extends LinearLayout {

    /**
     * Kept from the constructor. showBanner casts it to Activity to create the banner, so this
     * view must be built with an Activity context or the cast fails.
     */
    private Context context;

    public ItemBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void showBanner(RecordSet recordSet, AdDataFields item, int position, String account) {

        // Position 0 gets the top layout and 1 the normal layout. Every other value, including 2
        // or any negative number, gets the bottom layout.
        if (position == 0) {
            // first item layout
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                // The layout is resolved by name in the host package at run time, so it must exist
                // under this exact name. Inflating into this makes the row's views children of
                // this view.
                inflater.inflate(getResources().getIdentifier("ax_view_list_item_banner_top", "layout", getContext().getPackageName()), this);
            }
        } else if (position == 1) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                inflater.inflate(getResources().getIdentifier("ax_view_list_item_banner_normal", "layout", getContext().getPackageName()), this);
            }
        } else {
            // last item layout
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                inflater.inflate(getResources().getIdentifier("ax_view_list_item_banner_bottom", "layout", getContext().getPackageName()), this);
            }
        }

        // banner
        AdViewContainer bannerContainer = (AdViewContainer)findViewById(getResources().getIdentifier("ad_view_container", "id", getContext().getPackageName()));
        BannerAdView banner = BannerAdView.create((Activity)context, account, 0, recordSet);
        // A null banner leaves the container empty, but the row layout stays inflated.
        if (banner != null) {
            banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            banner.setBackgroundColor(Color.WHITE);
            bannerContainer.addView(banner);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // KEYCODE_CALL is consumed without any action, so the call key does nothing while this row
        // has focus. Other keys get the default handling.
        switch(keyCode) {
            case KeyEvent.KEYCODE_CALL:
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }
}
