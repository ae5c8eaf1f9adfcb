/*
 * Runs a screen for rating a looked-up phone contact. onCreate reads the reply and contact from
 * the launching intent, derives the business and call-context flags, may close the screen, and
 * then shows or hides the spam-level image and the rating panel. The send-rating and spam-add
 * buttons each broadcast a request to this app's package and show a toast. The rating button also
 * records one or two click events through EventDatabase, chosen from the same flags. Subclasses
 * supply the layout through getLayoutId and reuse the visibility helpers, and every view, drawable
 * and string is found by resource name in the running app's package.
 */
package com.telrato.android.ratings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import com.telrato.android.TelratoApplication;
import com.telrato.android.CallType;
import com.telrato.android.contact.ContactApi;
import com.telrato.android.db.EventDatabase;
import com.telrato.android.view.RatingView;
import com.telrato.util.params.Attributes;
import com.telrato.data.AdDataFields;
import com.telrato.data.ContactValue;
import com.telrato.data.RecordSet;

public abstract class RatingsActivity extends Activity
{
	public TelratoApplication application;
    /**
     * Search reply from the "reply" extra; may be null, and is passed with the contact to
     * EventDatabase.buildInfoString for every event saved here.
     */
    public RecordSet reply = null;
    float rating = 0.0f;
    /**
     * Call-context flags filled from intent extras in onCreate; together with business they choose
     * which CallType a button click records.
     */
    public boolean fromAutosuggest = false;
    public boolean originalCompany = false;
    public boolean missedCall = false;
    public boolean manualResult = false;
    protected boolean inContacts = false;
    
    /**
     * True when the contact's business flag is "1" (any case) or the reply carries a business
     * value.
     */
    public boolean business = false;
    
    public AdDataFields contact;
    
	/**
	 * Event chosen by the last button handler; null means nothing is recorded. The detail subclass
	 * reads it again in onActivityResult.
	 */
	protected CallType clickEvent = null;
    
    /**
     * Layout id passed to setContentView; it must be set before any of the findViewById lookups
     * below can succeed.
     */
    protected abstract int getLayoutId();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Fetched before anything else because isSpamRatingEnabled and canRate read their settings
        // through it.
        application = TelratoApplication.getInstance(getApplicationContext());
        
        setContentView(getLayoutId());
        
        Intent intent = getIntent();
        
        reply = (RecordSet) intent.getSerializableExtra("reply"); //$NON-NLS-1$
        
        // The contact is the entry shown ("item", one entry of the reply), else taken from the
        // reply, which is absent when the intent has no "reply" extra.
        contact = intent.hasExtra("item") ? (AdDataFields) intent.getSerializableExtra("item") : RecordSet.getContact(reply);
        
        fromAutosuggest = intent.getBooleanExtra("isAb", false); //$NON-NLS-1$
        originalCompany = intent.getBooleanExtra("isOriginalCompany", false); //$NON-NLS-1$
        missedCall = intent.getBooleanExtra("missedCall", false); //$NON-NLS-1$
        inContacts = intent.getBooleanExtra("isInContacts", false); //$NON-NLS-1$
        // Calls getBusinessFlag on any non-null contact, so that value must not be null; for
        // example, a flag of "1" makes this true even with no reply.
        business = ((contact != null) && (contact.getBusinessFlag().equalsIgnoreCase("1"))) || ((reply != null) && reply.getBusiness()!=null);
        
        if (TelratoApplication.hasFlag(4))
        {
        	contact.setTestFlag("1"); //$NON-NLS-1$
        }
        
        // A private contact already in the address book closes the screen unless the
        // original-contact setting is on; a business contact closes only after a missed call.
        boolean enableOriginalContactSetting = application.getSettings().isOriginalContactEnabled();
        
    	if (inContacts && !business && !enableOriginalContactSetting)
    	{
    		finish();
    	}
    	if (inContacts && business && missedCall && !enableOriginalContactSetting)
    	{
    		finish();
    	}

        // A rateable business contact never shows the spam image; otherwise the spam-rating
        // setting decides, and showSpamRating checks it again.
        if (business && canRate()) showSpamRating(false);
        else showSpamRating(isSpamRatingEnabled());
        // When rating is allowed, the rating panel is shown and the company name and save button
        // are hidden; a subclass can show them again after calling super.onCreate.
        if (canRate())
        {
        	RatingView ratingView = (RatingView)findViewById(getResources().getIdentifier("rating_view", "id", getPackageName())); //$NON-NLS-1$ //$NON-NLS-2$
        	ratingView.show();
        	
        	setCompanyVisible(false);
        	setSaveVisible(false);
        	
        	((Button)findViewById(getResources().getIdentifier("sendRatingButton", "id", getPackageName()))).setOnClickListener(new View.OnClickListener() { //$NON-NLS-1$ //$NON-NLS-2$
				@Override
				public void onClick(View v)
				{
					EditText edit = ((EditText)findViewById(getResources().getIdentifier("editTextReview", "id", v.getContext().getPackageName()))); //$NON-NLS-1$ //$NON-NLS-2$
					RatingBar rating = ((RatingBar)findViewById(getResources().getIdentifier("ratingBarSelectable", "id", v.getContext().getPackageName()))); //$NON-NLS-1$ //$NON-NLS-2$
					
					// Stars are cut to a whole number before sending: 3.5 of 5 becomes "3/5".
					String rate = (int)rating.getRating() + "/" + rating.getNumStars(); //$NON-NLS-1$
					String review = edit.getText().toString();
					// An empty review is sent as "No review". The check further down compares
					// without case, so a typed "no review" also records no review event.
					if (review.length()==0) review="No review"; //$NON-NLS-1$
					
		    		Intent intent = new Intent();
		    		intent.setAction("com.telrato.android.intent.SEND_RATING_REQ"); //$NON-NLS-1$
					intent.putExtra("rating", rate); //$NON-NLS-1$
					intent.putExtra("review", review); //$NON-NLS-1$
					// The "phid" attribute of the contact identifies the entry, both in this
					// broadcast and in the saved events.
					intent.putExtra("phid", Attributes.getValue(contact.getAttributes(),"phid")); //$NON-NLS-1$ //$NON-NLS-2$
					
					// setPackage limits delivery to receivers inside this app's package.
					intent.setPackage(v.getContext().getPackageName());
	        		sendBroadcast(intent);   
		        	Toast.makeText(RatingsActivity.this, getResources().getIdentifier("ax_review_sent_thx", "string", v.getContext().getPackageName()), Toast.LENGTH_LONG).show(); //$NON-NLS-1$ //$NON-NLS-2$
		        	
		        	// Autosuggest entries split on originalCompany. Otherwise the manual result,
		        	// missed call and completed call cases are tried in that order, and each
		        	// records only for business contacts; for example, a private missed call
		        	// leaves null.
		        	if(fromAutosuggest){
		        		if(originalCompany)
		        			clickEvent = CallType.Click2Rate_Autosuggest_Details_Same_company;
		        		else
		        			clickEvent = CallType.Click2Rate_Autosuggest_Details_Alternative_company;
		        	}
		        	else if(manualResult)
		        		clickEvent = business ? CallType.Click2Rate_Manual_Result_Business : null;
		        	
		        	else if(missedCall)
		        		clickEvent = business ? CallType.Click2Rate_Missed_call_business : null;
		        	
		        	else
		        		clickEvent = business ? CallType.Click2Rate_Completed_call_business : null;
					
					if (clickEvent!=null) EventDatabase.saveEvent(RatingsActivity.this, clickEvent, Attributes.getValue(contact.getAttributes(),"phid"),EventDatabase.buildInfoString(reply,contact));  //$NON-NLS-1$
					// Reset so that the review event below is saved only when one of its branches
					// sets it.
					clickEvent = null;
					// Same case order as the rating event, but with review CallTypes, and only
					// when real review text was entered.
					if (review.compareToIgnoreCase("No review")!=0) //$NON-NLS-1$
					{
						if(fromAutosuggest){
			        		if(originalCompany)
			        			clickEvent = CallType.Click2Ratereview_Autosuggest_Details_Same_company;
			        		else
			        			clickEvent = CallType.Click2Ratereview_Autosuggest_Details_Alternative_company;
			        	}
						else if(manualResult)
							clickEvent = business ? CallType.Click2Ratereview_Manual_Result_Business : null;
			        	else if(missedCall)
							clickEvent = business ? CallType.Click2Ratereview_Missed_call_business : null;
			        	else
			        		clickEvent = business ? CallType.Click2Ratereview_Completed_call_business : null;
					}		        	
					if (clickEvent!=null) EventDatabase.saveEvent(RatingsActivity.this, clickEvent, Attributes.getValue(contact.getAttributes(),"phid"),EventDatabase.buildInfoString(reply,contact));  //$NON-NLS-1$
					
					// Disabling the button, the bar and the text field allows one submission per
					// screen.
					v.setEnabled(false);
					rating.setEnabled(false);
					edit.setEnabled(false);
		        	
				}
			});
        }
        else
        {
        	RatingView ratingView = (RatingView)findViewById(getResources().getIdentifier("rating_view", "id", getPackageName())); //$NON-NLS-1$ //$NON-NLS-2$
        	ratingView.hide();
        }
    }	
    
    /**
     * Overridable; the base version reads the spam-rating setting on every call.
     */
    protected boolean isSpamRatingEnabled()
    {
    	return application.getSettings().isSpamRatingEnabled();
    }
    
    /**
     * A contact can be rated only when its rating flag is "1" (any case) and rating is enabled in
     * settings; getRatingFlag must not return null.
     */
    protected boolean canRate()
    {
    	return contact.getRatingFlag().equalsIgnoreCase("1") && application.getSettings().isRatingEnabled(); //$NON-NLS-1$
    }


    /**
     * Fills and wires the spam view only when the setting and the argument are both true;
     * otherwise it hides spam_rating_view, if the layout has one.
     */
    public void showSpamRating(boolean show)
    {
    	if (isSpamRatingEnabled() && show)
    	{
    		int spamId; 
        	ImageView rating = (ImageView)findViewById(getResources().getIdentifier("spam_rating", "id", getPackageName())); //$NON-NLS-1$ //$NON-NLS-2$
        	// The spam level must be a decimal string, since parseInt throws NumberFormatException
        	// otherwise. Levels 0 to 8 map to result_spam_1 to result_spam_9, so "4" shows
        	// result_spam_5; any other number falls back to spam_1.
        	int spam = Integer.parseInt(contact.getSpamLevel());
        	switch (spam)
        	{
        		case 0: spamId = getResources().getIdentifier("result_spam_1", "drawable", getPackageName()); break; //$NON-NLS-1$ //$NON-NLS-2$
           		case 1: spamId = getResources().getIdentifier("result_spam_2", "drawable", getPackageName()); break; //$NON-NLS-1$ //$NON-NLS-2$
           		case 2: spamId = getResources().getIdentifier("result_spam_3", "drawable", getPackageName()); break; //$NON-NLS-1$ //$NON-NLS-2$
           		case 3: spamId = getResources().getIdentifier("result_spam_4", "drawable", getPackageName()); break; //$NON-NLS-1$ //$NON-NLS-2$
           		case 4: spamId = getResources().getIdentifier("result_spam_5", "drawable", getPackageName()); break; //$NON-NLS-1$ //$NON-NLS-2$
           		case 5: spamId = getResources().getIdentifier("result_spam_6", "drawable", getPackageName()); break; //$NON-NLS-1$ //$NON-NLS-2$
           		case 6: spamId = getResources().getIdentifier("result_spam_7", "drawable", getPackageName()); break; //$NON-NLS-1$ //$NON-NLS-2$
           		case 7: spamId = getResources().getIdentifier("result_spam_8", "drawable", getPackageName()); break; //$NON-NLS-1$ //$NON-NLS-2$
           		case 8: spamId = getResources().getIdentifier("result_spam_9", "drawable", getPackageName()); break; //$NON-NLS-1$ //$NON-NLS-2$
           		default: spamId = getResources().getIdentifier("spam_1", "drawable", getPackageName()); break; //$NON-NLS-1$ //$NON-NLS-2$
        	}
            rating.setImageDrawable(getResources().getDrawable(spamId));
        	((Button)findViewById(getResources().getIdentifier("spam_add_button", "id", getPackageName()))).setOnClickListener(new View.OnClickListener() { //$NON-NLS-1$ //$NON-NLS-2$
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
		    		intent.setAction("com.telrato.android.intent.SEND_SPAM_ADD_REQ"); //$NON-NLS-1$
					
					ContactValue val = AdDataFields.getPhoneValue(contact);
					// Nothing is broadcast and no toast appears when the contact has no phone
					// value; the comment sent is always empty.
					if (val != null)
					{
						intent.putExtra("spamNo", val.getNumber()); //$NON-NLS-1$
						intent.putExtra("spamComment", ""); //$NON-NLS-1$ //$NON-NLS-2$
					
						intent.setPackage(v.getContext().getPackageName());
		        		sendBroadcast(intent);
		        		
		        		Toast.makeText(RatingsActivity.this, RatingsActivity.this.getResources().getIdentifier("ax_spam_added", "string", RatingsActivity.this.getPackageName()), Toast.LENGTH_LONG).show(); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			});
        	
        	// With application flag 2 set, the whole spam view is hidden after its image and
        	// listener are already set up.
        	if (TelratoApplication.hasFlag(2)) 
        	{
        		View v2 = findViewById(getResources().getIdentifier("spam_rating_view", "id", getPackageName())); //$NON-NLS-1$ //$NON-NLS-2$
        		v2.setVisibility(View.GONE);
        	}
    	}
    	else
    	{
    		View v = findViewById(getResources().getIdentifier("spam_rating_view", "id", getPackageName())); //$NON-NLS-1$ //$NON-NLS-2$
    		if (v!=null)
    		{
    			v.setVisibility(View.GONE);
    		}
    	}
    }
    
    /**
     * Requires a rating_view in the layout, because the result is used without a null check.
     */
    protected void setRatingVisible(boolean visible)
    {
    	RatingView ratingView = (RatingView)findViewById(getResources().getIdentifier("rating_view", "id", getPackageName())); //$NON-NLS-1$ //$NON-NLS-2$
    	if (visible)
    	{
    		ratingView.show();
    	}
    	else
    	{
    		ratingView.hide();
    	}
    }
    
    /**
     * Toggles the company label and name together; GONE also frees their layout space.
     */
    protected void setCompanyVisible(boolean visible)
    {
    	if (visible)
    	{
	        findViewById(getResources().getIdentifier("rate_company", "id", getPackageName())).setVisibility(View.VISIBLE); //$NON-NLS-1$ //$NON-NLS-2$
	        findViewById(getResources().getIdentifier("rate_company_name", "id", getPackageName())).setVisibility(View.VISIBLE); //$NON-NLS-1$ //$NON-NLS-2$
    	}
    	else
    	{
	        findViewById(getResources().getIdentifier("rate_company", "id", getPackageName())).setVisibility(View.GONE); //$NON-NLS-1$ //$NON-NLS-2$
	        findViewById(getResources().getIdentifier("rate_company_name", "id", getPackageName())).setVisibility(View.GONE); //$NON-NLS-1$ //$NON-NLS-2$
    	}
    }
    
    /**
     * Showing attaches a listener that picks a save event: autosuggest entries by originalCompany,
     * otherwise business or private by missedCall. The info string is stored on the contact before
     * the contact editor opens with that event. Hiding only sets GONE and leaves any earlier
     * listener in place.
     */
    protected void setSaveVisible(boolean visible)
    {
    	if (visible)
    	{
        	Button saveBtn = (Button)findViewById(getResources().getIdentifier("savetocontacts", "id", getPackageName())); //$NON-NLS-1$ //$NON-NLS-2$
        	saveBtn.setVisibility(View.VISIBLE);
        	saveBtn.setOnClickListener(new View.OnClickListener() {
	        	public void onClick(View view) {
	        		
	        		clickEvent=null;
	        		
	        		if(fromAutosuggest){
	        			clickEvent = originalCompany ? CallType.Click2Save_Autosuggest_Details_Same_company : CallType.Click2Save_Autosuggest_Details_Alternative_company;
	        		}
	        		else if(business){
	        			clickEvent = missedCall ? CallType.Click2Save_Missed_call_business : CallType.Click2Save_Completed_call_business;
	        		}
	        		else{
	        			clickEvent = missedCall ? CallType.Click2Save_Missed_call_Private : CallType.Click2Save_Completed_call_Private;
	        		}
	        		if (clickEvent!=null)
	        		{
	        			contact.setInfo(EventDatabase.buildInfoString(reply,contact));
	        		}

	        		ContactApi.getApi().saveWithPhoneEditor(RatingsActivity.this, contact, clickEvent); 
	        	}
        	});
    	}
    	else
    	{
    		findViewById(getResources().getIdentifier("savetocontacts", "id", getPackageName())).setVisibility(View.GONE); //$NON-NLS-1$ //$NON-NLS-2$
    	}
    }

    protected void setButtonsVisible(boolean visible)
    {
    	LinearLayout buttons = (LinearLayout) findViewById(getResources().getIdentifier("buttons", "id", getPackageName())); //$NON-NLS-1$ //$NON-NLS-2$
    	// Returns quietly when the layout has no "buttons" view.
    	if (buttons==null) return;
    	if (!visible)
    	{
    		buttons.setVisibility(View.GONE);
    	}
    	else
    	{
    		buttons.setVisibility(View.VISIBLE);
    	}
    }
}
