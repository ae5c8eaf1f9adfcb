/*
 * Lists the listings of a result set passed by intent and lets the user call one or open its
 * detail screen. onCreate binds the list and sends page-view and per-listing analytics. It may
 * also show a one-time announcement dialog, then adds banner ads, logs a page-view event and
 * starts the notification sound. Calls from a flagged selection or the CALL key go through
 * callAlternative, which tells the first item of the set apart from alternatives by reference and
 * logs each case accordingly. Item taps open Detail only when the detail screen setting is on.
 */
package com.telrato.android.ab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telrato.android.TelratoApplication;
import com.telrato.android.CallType;
import com.telrato.android.ad.AdViewContainer;
import com.telrato.android.ad.BannerAdView;
import com.telrato.android.db.EventDatabase;
import com.telrato.android.tracking.AwwTracker;
import com.telrato.android.view.AbView;
import com.telrato.android.view.ItemSelectListener;
import com.telrato.android.view.ItemView;
import com.telrato.util.Logger;
import com.telrato.util.text.Attributes;
import com.telrato.data.AdDataFields;
import com.telrato.data.RecordSet;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import de.spring.mobile.SpringMobile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Result extends Activity {
    /**
     * Result set from the launching intent. It is set once in onCreate and read by the handlers
     * without null checks.
     */
    RecordSet reply=null;
    TelratoApplication app;

    CheckBox enableCheckBox;
    Button okButton;

    Tracker tracker=null;
    /**
     * Created only when a tracker account is configured. callAlternative replaces it, and
     * onDestroy saves the state of whichever instance is current at that point.
     */
    AwwTracker listingAds;
    /**
     * Parameter map reused for the SpringMobile commit and cleared before each fill.
     */
    Map<String, Object> params= new HashMap<String, Object>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Disable animation
        getWindow().setWindowAnimations(0);
        super.onCreate(savedInstanceState);

        this.app=TelratoApplication.getInstance(getApplicationContext());

        Logger.log("examplesdk", "AB Result");
        setContentView(getResources().getIdentifier("ax_ab_activity", "layout", getPackageName()));

        reply = (RecordSet)getIntent().getSerializableExtra("reply");

        Logger.log("examplesdk", "AB List");
        AbView lv = (AbView) findViewById(getResources().getIdentifier("list", "id", getPackageName()));
        Logger.log("examplesdk", "AB set");

        // Page tracking runs only with a tracker account, in this order: track the page, build the
        // url, then send the broadcast.
        if(this.app.getSettings().getTrackerAccount()!=null){
            listingAds= new AwwTracker(this.getApplicationContext(), this.app.getSettings().getTrackerAccount(), this.app.getSettings().getTrackerSite(), this.app.getSettings().getTrackerSection(),this.app.getSettings().getClientId());
            listingAds.trackPage("Trefferliste CIA");
            listingAds.buildTrackingUrl();
            listingAds.sendTrackingBroadcast();
        }

        SpringMobile mobile = new SpringMobile("YOUR_SITE_ID", "Example mobile Android", this.getApplicationContext());
        params.clear();
        params.put("cp", "Service/Verzeichnisse/BranchenUnternehmensverzeichnisse");
        mobile.commit(params);

        // The first item supplies the company, category and region dimensions of the screen view.
        AdDataFields first = RecordSet.firstItem(reply);
        Tracker t = this.app.getTracker();
        t.setScreenName("unsuccessful_call_alternatives");
        t.send(new HitBuilders.AppViewBuilder()
                .setCustomDimension(1, "outgoing")
                .setCustomDimension(2, first.getCompanyName())
                .setCustomDimension(3, first.getCategory())
                .setCustomDimension(4, first.getRegion())
                .build());

        List<AdDataFields> listings = reply.getItems();
        // The loop starts at 1, so the first item gets no view event and no position. Each later
        // item records its index, which callAlternative reuses in its action name. For example, a
        // sponsored item at index 2 sends view_mobspon_2, and any other type sends view_listing_2.
        for (int i = 1; i < listings.size(); i++) {
            AdDataFields item = listings.get(i);
            item.setPosition(i);
            String action;
            if (item.getListingType().equalsIgnoreCase("MOBSPON"))
                action = "view_mobspon_" + i;
            else
                action = "view_listing_" + i;
            t.send(new HitBuilders.EventBuilder().setCategory("company").setAction(action).setLabel(item.getCompanyName()).build());
        }

        // The second argument is false only for a single-item set.
        lv.showReply(reply, reply.getItems().size() != 1);
        lv.setListener(new ItemSelectListener() {
            @Override
            public void onItemSelect(AdDataFields item) {
                boolean isOriginal = false;
                // Taps do nothing unless the detail screen is enabled. Items for which
                // ItemView.isDaCall is true are called at once instead of opened.
                boolean on2ndScreen = app.getSettings().isDetailScreenEnabled();
                try {
                    if (on2ndScreen) {
                        if (ItemView.isDaCall(item)) {
                            callAlternative(item, false);
                            return;
                        }
                        // Reference comparison: only the very object returned by firstItem counts
                        // as original, and this flag is passed to Detail in the extras.
                        isOriginal = RecordSet.firstItem(reply) == item;
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.putExtra("reply", reply);
                        i.putExtra("item", item);
                        i.putExtra("isAb", true);
                        i.putExtra("isOriginalCompany", isOriginal);
                        i.setClassName(getBaseContext(), Detail.class.getName());
                        startActivity(i);
                    }
                }
                catch (Exception ex) {
                    // Any failure while opening Detail is logged and the tap is dropped.
                    Logger.log("examplesdk", "Result::onItemSelected Exception ", ex);
                }
            }

            @Override
            public void onItemSelectWithFlag(AdDataFields item, boolean flagged) {
                callAlternative(item, flagged);
            }
        });


        // announce the new function once
        if (app.getSettings().isNewFunctionAlertPending()) {
            // Cleared before the dialog is built, so the announcement shows only once after being
            // set, however it is closed.
            app.getSettings().setNewFunctionAlertPending(false);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            FrameLayout layout=new FrameLayout(this);
            builder.setView(layout);
            final AlertDialog alert=builder.create();

            LayoutInflater inflater = alert.getLayoutInflater();
            // Inflated into the frame already set as the dialog view, so the checkbox and button
            // are looked up in the returned view.
            View view = inflater.inflate(getResources().getIdentifier("ax_ab_new_function_alert", "layout", getPackageName()), layout);

            enableCheckBox = (CheckBox) view.findViewById(getResources().getIdentifier("ax_enablecheckbox", "id", getPackageName()));
            enableCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.log("Examplesdk", "Checkbox = "+enableCheckBox.isChecked());
                    // Each click writes the current checked state straight to settings. OK only
                    // closes the dialog.
                    app.getSettings().setNewFunctionEnabled(enableCheckBox.isChecked());

                }
            });

            okButton = (Button) view.findViewById(getResources().getIdentifier("ax_newFuncOk", "id", getPackageName()));
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            });
            alert.show();
        }

        // adjust view if only one result exists
        if (reply.getItems().size() == 1) {
            // With one result the list wraps its content instead of filling, and colour 0 makes
            // the parent's background fully transparent.
            lv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            View scroller = (View)lv.getParent();
            scroller.setBackgroundColor(0);
        }

        // save page view
        EventDatabase.saveEvent(this, CallType.PageviewAutosuggest, Attributes.getValue(RecordSet.firstItem(reply).getAttributes(), "phid"), EventDatabase.buildInfoString(reply));

        if (app.getSettings().isAdsEnabled()) {
            int containerTopId = getResources().getIdentifier("ad_view_container_top", "id", getPackageName());
            if (containerTopId != 0) {
                AdViewContainer adContainerTop = (AdViewContainer) findViewById(containerTopId);
                // Same container scheme as Detail but with zones 17 and 18. A missing container or
                // a null banner is skipped.
                BannerAdView topView = BannerAdView.create(this, "zone17", 0, reply);
                if (topView != null)
                    adContainerTop.addView(topView);
            }
            int containerBottomId = getResources().getIdentifier("ad_view_container", "id", getPackageName());
            if (containerBottomId != 0) {
                AdViewContainer adContainer = (AdViewContainer) findViewById(containerBottomId);
                BannerAdView bottomView = BannerAdView.create(this, "zone18", 0, reply);
                if (bottomView != null)
                    adContainer.addView(bottomView);
            }
        }
        // Plays the sound off the main thread. An AsyncTask instance can run only once, so a new
        // one is made here.
        NotificationSoundTask request = new NotificationSoundTask(this);
        request.execute();
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // Null when no tracker account is configured.
        if(listingAds!=null){
            listingAds.saveState();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_CALL:
                // CALL dials whatever the list reports as selected, with its flag. callAlternative
                // ignores a null selection.
                AbView lv = (AbView) findViewById(getResources().getIdentifier("list", "id", getPackageName()));
                callAlternative(lv.getSelectedContact(), lv.isSelectedFlagged());
                break;
            default:
                consumed = super.onKeyDown(keyCode, event);
                break;
        }
        return consumed;
    }

    final void callAlternative(AdDataFields item, boolean flagged) {
        // With no selection there is nothing to call.
        if (item == null)
            return;


        TelratoApplication app = TelratoApplication.getInstance(getApplicationContext());
        if(app.getSettings().getTrackerAccount()!=null){
            // A fresh tracker replaces listingAds for each call action.
            listingAds=new AwwTracker(getApplicationContext(), app.getSettings().getTrackerAccount(), app.getSettings().getTrackerSite(), app.getSettings().getTrackerSection(), app.getSettings().getClientId());
            listingAds.trackAction("Call CIA");
            listingAds.buildTrackingUrl();
            listingAds.sendTrackingBroadcast();
        }
        Tracker t = app.getTracker();

        boolean isOriginal = RecordSet.firstItem(reply) == item;
        // The position comes from the loop in onCreate. For example, an ordinary listing at index
        // 3 sends call_listing_alternative_3. The original company sends no event here.
        if (!isOriginal) {
            String action;
            if (item.getListingType().equalsIgnoreCase("MOBSPON"))
                action = "call_mobspon_alternative_" + item.getPosition();
            else
                action = "call_listing_alternative_" + item.getPosition();
            t.send(new HitBuilders.EventBuilder().setCategory("company").setAction(action).setLabel(item.getCompanyName()).build());
        }

        // The same reference test picks the logged call type, and flagged is passed through
        // unchanged to placeCall.
        CallType event = (RecordSet.firstItem(reply) == item) ? CallType.Click2Call_Autosuggest_Same_company : CallType.Click2Call_Autosuggest_Alternative_company;

        app.placeCall(item, flagged, event);
    }
}
