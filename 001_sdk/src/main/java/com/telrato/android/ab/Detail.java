/*
 * Shows one listing from a result set as a detail screen. It loads the item and the result set
 * from the launching intent into the detail view, adds optional top and bottom banner ads, and
 * records a page-view event. Calls come from the call button, the CALL key or ENTER, and all go
 * through callFromKey, which picks the logged event type from the inherited isOriginalCompany
 * flag. Saving to contacts takes two steps: saveToContacts sets item and actionEvent and opens the
 * phone's contact editor, and onActivityResult later logs actionEvent only if the contact can then
 * be found.
 */
package com.telrato.android.ab;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.telrato.android.TelratoApplication;
import com.telrato.android.CallType;
import com.telrato.android.ad.AdViewContainer;
import com.telrato.android.ad.BannerAdView;
import com.telrato.android.contact.ContactApi;
import com.telrato.android.db.EventDatabase;
import com.telrato.android.detail.DetailActivity;
import com.telrato.android.view.DetailView;
import com.telrato.android.view.SimpleDetailView;
import com.telrato.util.Logger;
import com.telrato.util.text.Attributes;
import com.telrato.data.AdDataFields;
import com.telrato.data.RecordSet;

public class Detail extends DetailActivity {
    /**
     * Event logged when the contact editor returns. It stays null until saveToContacts runs.
     */
    private CallType actionEvent = null;
    /**
     * Button slots for the grid. getButtonGrid rewrites this array in place, so it is per-instance
     * state rather than a constant.
     */
    String[] buttonNames = new String[]{"save", "map", "more", "blank", "like"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = TelratoApplication.getInstance(getApplicationContext());
        Logger.log("examplesdk", "AB Detail");

        if (app.getSettings().isAdsEnabled()) {
            // Each container is looked up by resource name, and getIdentifier returns 0 when the
            // layout lacks it, so a missing container just skips that banner. create may return
            // null, and then nothing is added.
            int containerTopId = getResources().getIdentifier("ad_view_container_top", "id", getPackageName());
            if (containerTopId != 0) {
                AdViewContainer adContainerTop = (AdViewContainer) findViewById(containerTopId);
                BannerAdView topView = BannerAdView.create(this, "zone9", 0, reply);
                if (topView != null)
                    adContainerTop.addView(topView);
            }
            int containerBottomId = getResources().getIdentifier("ad_view_container", "id", getPackageName());
            if (containerBottomId != 0) {
                AdViewContainer adContainer = (AdViewContainer) findViewById(containerBottomId);
                BannerAdView bottomView = BannerAdView.create(this, "zone10", 0, reply);
                if (bottomView != null)
                    adContainer.addView(bottomView);
            }
        }

        // onClick for Call Button
        Button cb = (Button) findViewById(getResources().getIdentifier("call_button", "id", getPackageName()));
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFromKey();
            }
        });

        // get data
        item = (AdDataFields) getIntent().getSerializableExtra("item");
        // dynamically fill data
        if (isSimpleLayout()) {
            ((SimpleDetailView) findViewById(getResources().getIdentifier("detail", "id", getPackageName()))).bindItem((RecordSet) getIntent().getSerializableExtra("reply"), item);
        } else {
            ((DetailView) findViewById(getResources().getIdentifier("detail", "id", getPackageName()))).bind((RecordSet) getIntent().getSerializableExtra("reply"), item);
        }
        // save page view
        EventDatabase.saveEvent(this, CallType.PageviewAutosuggestDetails, Attributes.getValue(RecordSet.firstItem(reply).getAttributes(), "phid"), EventDatabase.buildInfoString(reply));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs when the contact editor opened by saveToContacts closes. The request and result
        // codes are ignored; the save event is logged only when ContactApi.find reports the item.
        // This relies on saveToContacts having set item and actionEvent first.
        if (ContactApi.getApi().find(this, item))
            EventDatabase.saveEvent(Detail.this, actionEvent, Attributes.getValue(item.getAttributes(), "phid"), EventDatabase.buildInfoString(reply));
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        // CALL and ENTER both dial the listing and BACK closes the screen. Only other keys fall
        // through to the default handling, whose return value is passed on.
        switch(keyCode) {
            case KeyEvent.KEYCODE_CALL:
                callFromKey();
                break;
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            case KeyEvent.KEYCODE_ENTER:
                callFromKey();
                break;
            default:
             consumed = super.onKeyDown(keyCode, event);
            break;
        }
        return consumed;
    }


    final void callFromKey() {
        TelratoApplication application = TelratoApplication.getInstance(getApplicationContext());

        // Whether this is the original or an alternative company decides the logged call type. The
        // false argument takes the place of the flag that Result passes for flagged list calls.
        CallType event = isOriginalCompany ? CallType.Click2Call_Autosuggest_Details_Same_company : CallType.Click2Call_Autosuggest_Details_Alternative_company;
        application.placeCall(item, false, event);
    }

    @Override
    protected int getLayoutResId() {
        // getIdentifier yields 0 when no layout has the name, and that 0 is returned as is. Since
        // isSimpleLayout returns false here, the full layout name is the one looked up.
        int layoutResId = 0;
        if (isSimpleLayout())
            layoutResId = getResources().getIdentifier("ax_ab_detail_simple_activity", "layout", getPackageName());
        else
            layoutResId = getResources().getIdentifier("ax_ab_detail_activity", "layout", getPackageName());

        Logger.log("CIA SDK", "Detail Layout ID = "+layoutResId);
        return layoutResId;
    }

    @Override
    protected void saveToContacts(AdDataFields item) {
        this.item = item;
        // Stored for onActivityResult, which logs it once the editor returns.
        actionEvent = isOriginalCompany ? CallType.Click2Save_Autosuggest_Details_Same_company : CallType.Click2Save_Autosuggest_Details_Alternative_company;
        item.setInfo(EventDatabase.buildInfoString(reply,item));
        ContactApi.getApi().saveWithPhoneEditor(this, item, actionEvent);
    }



    @Override
    public String[] getButtonGrid() {
        // order is the slot that holds "more" after any shift. With no location,
        // save,map,more,blank,like becomes save,more,blank,blank,like with order 1; if detailsurl
        // is also empty, slot 1 is blanked, giving save,blank,blank,blank,like. With a location
        // but no detailsurl the result is save,map,blank,blank,like.
        int order = 1;

        if (AdDataFields.getAddressValue(item).getLocation() == null) {
            buttonNames[1] = buttonNames[2];
            buttonNames[2] = "blank";

        } else {
            order = 2;
        }

        String detailurl = Attributes.getValue(item.getAttributes(), "detailsurl");
        if (detailurl == null || detailurl.length() == 0) {
            buttonNames[order] = "blank";
        }

        Logger.log("CIA SDK", "buttonGridLayout = "+buttonNames[0]+","+buttonNames[1]+","+buttonNames[2]+","+buttonNames[3]+","+buttonNames[4]);
        return buttonNames;
    }

    @Override
    protected boolean isSimpleLayout() {
        // Fixed to false here, so onCreate binds a DetailView and getLayoutResId looks up the full
        // layout.
        return false;
    }


}
