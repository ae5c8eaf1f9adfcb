/*
 * Shows a result's contact read-only on a detail screen. After the inherited setup it sets
 * company, save-button and button-bar visibility from intent extras, adds up to two banner ads,
 * and records one page-view event. Saving picks a save event and stores an info string on the
 * contact; when the contact editor returns, onActivityResult records that event if ContactApi
 * finds the contact. getMenuItems blanks the menu slots that have no address or details URL behind
 * them.
 */
package com.telrato.android.ratings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.telrato.android.TelratoApplication;
import com.telrato.android.CallType;
import com.telrato.android.ad.AdViewContainer;
import com.telrato.android.ad.BannerAdView;
import com.telrato.android.contact.ContactApi;
import com.telrato.android.db.EventDatabase;
import com.telrato.android.detail.DetailActivity;
import com.telrato.util.Logger;
import com.telrato.util.params.Attributes;
import com.telrato.data.AdDataFields;

public class RatingsDetailActivity extends DetailActivity 
{
	/**
	 * Changed in place by getMenuItems, so blanked slots stay blank on later calls on the same
	 * instance.
	 */
	String[] menuItems = {"save", "block", "map", "more", "like"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	
	@Override
	protected int getLayoutId()
	{
		return getResources().getIdentifier("ax_ratings_detail_activity", "layout", getPackageName()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	protected boolean isEditable()
	{
		return false;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so the inherited setup is complete before contact, reply and the flags are
        // read below.
        super.onCreate(savedInstanceState);
		Intent intent=getIntent();
        
		boolean fromReviewAfterCall = intent.getBooleanExtra("isReviewAfterCall", false); //$NON-NLS-1$
        boolean inContacts = intent.getBooleanExtra("isInContacts", false); //$NON-NLS-1$
        
        if (fromReviewAfterCall)
        {
	        setCompanyVisible(true);
        }
        
        // A contact already in the address book keeps the layout's default visibility; otherwise
        // useSaveButton picks either the save button or the button bar.
        if (!inContacts)
        {
	        if (TelratoApplication.useSaveButton())
	        {
	        	setSaveVisible(true);
	        	setButtonsVisible(false);
	        }
	        else
	        {
	        	setSaveVisible(false);
	        	setButtonsVisible(true);
	        }
        }
        

        
        if(application.getSettings().isAdsEnabled()){
        	int id = getResources().getIdentifier("ad_view_container_top", "id", getPackageName()); //$NON-NLS-1$ //$NON-NLS-2$
        	// An id of 0 means the layout lacks that container, so its ad is skipped; a null ad is
        	// never added.
        	if (id != 0) 
        	{
        		AdViewContainer topContainer = (AdViewContainer) findViewById(id);
        		BannerAdView topAdView = BannerAdView.create(this, "zone19", 0, reply); //$NON-NLS-1$
        		if (topAdView != null) 
        		{
        			topContainer.addView(topAdView);
        		}
        	}
        	
        	int id2 = getResources().getIdentifier("ad_view_container", "id", getPackageName()); //$NON-NLS-1$ //$NON-NLS-2$
        	if (id2 != 0) 
        	{
        		AdViewContainer topContainer = (AdViewContainer) findViewById(id2);
        		BannerAdView topAdView = BannerAdView.create(this, "zone20", 0, reply); //$NON-NLS-1$
        		if (topAdView != null)
        		{
        			topContainer.addView(topAdView);
        		}
        	}
        }
        // Page-view event from business and missedCall; for example, a private completed call
        // gives PageviewCompletedCallResultPrivate. It is saved once per onCreate.
        if (business)
        {
        	clickEvent = missedCall ?  CallType.PageviewMissedCallResultBusiness : CallType.PageviewCompletedCallResultBusiness;}
        else
        {
        	clickEvent = missedCall ?  CallType.PageviewMissedCallResultPrivate : CallType.PageviewCompletedCallResultPrivate;
        }
        
		EventDatabase.saveEvent(this, clickEvent, Attributes.getValue(contact.getAttributes(),"phid"),EventDatabase.buildInfoString(reply,contact));   //$NON-NLS-1$
        
        ((TextView)findViewById(getResources().getIdentifier("rate_company_name", "id", getPackageName()))).setText(contact.getName()); //$NON-NLS-1$ //$NON-NLS-2$
        ((TextView)findViewById(getResources().getIdentifier("header_text", "id", getPackageName()))).setText((getResources().getIdentifier("ax_completed_call", "string", getPackageName())));		 //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	@Override
    protected void saveContact(AdDataFields contact)
    {
		// Same choice as the page view, but with save events; the result stays in clickEvent for
		// onActivityResult.
		clickEvent = null;
        
        if (business)
        {
        	clickEvent = missedCall ? CallType.Click2Save_Missed_call_business : CallType.Click2Save_Completed_call_business;
        }
        else
        {
        	clickEvent = missedCall ? CallType.Click2Save_Missed_call_Private : CallType.Click2Save_Completed_call_Private;
        }
        
		if (clickEvent!=null)
		{
			contact.setInfo(EventDatabase.buildInfoString(reply,contact));
		}        
        ContactApi.getApi().saveWithPhoneEditor(this, contact, clickEvent); 
    }

	@Override
    public String[] getMenuItems()
    {
		// Slot 3 ("more") is the default slot to blank. Without an address, "more" moves to slot 2
		// and slot 3 becomes "blank", so a missing details URL then blanks slot 2. For example,
		// with neither present the result is save, block, blank, blank, like.
		int i=3;
    	if (AdDataFields.getAddressValue(contact).getAddress() == null) 
    	{
    		menuItems[2] = "more"; //$NON-NLS-1$
    		menuItems[3] = "blank"; //$NON-NLS-1$
    		i=2;
    	}
    	String detailsUrl = Attributes.getValue(contact.getAttributes(),"detailsurl"); //$NON-NLS-1$
    	
    	if (detailsUrl == null || detailsUrl.length() == 0)
    	{
    		menuItems[i] = "blank"; //$NON-NLS-1$
    	}
    	return menuItems;
    }
    
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
		// Runs for any request code and result; the event saved is whatever saveContact left in
		// clickEvent, with the info string stored at that time.
		if (ContactApi.getApi().find(this, contact))  
		{
			Logger.debug("Acme RatingsDetailActivity", "Save Event: Info = " + contact.getInfo());
			EventDatabase.saveEvent(this, clickEvent, Attributes.getValue(contact.getAttributes(),"phid"), contact.getInfo());   //$NON-NLS-1$ 
		}
    }
    
	@Override
    public void onDestroy()
    {
    	Logger.debug("acme", "onDestroy called"); //$NON-NLS-1$ //$NON-NLS-2$
    	super.onDestroy();
    }
	
}
