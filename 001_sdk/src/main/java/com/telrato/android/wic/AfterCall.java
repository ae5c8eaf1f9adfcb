/*
 * Builds the screen shown after a call for the record set carried over from DetailActivity, whose
 * inherited fields (recordSet, missed, business, application, adData, callType) drive every choice
 * here. onCreate reads intent extras, sends an analytics screen view and a tracking commit, binds
 * either the detail view or the feedback view, adds banner ads by zone and logs a pageview event.
 * The call button, the call and enter keys and the ratings button then lead to a callback, an
 * outbound call or the ratings page. saveContact sets callType and the info string that
 * onActivityResult reuses once the contact is found. A static instance lets finishActive close the
 * screen from outside.
 */
package com.telrato.android.wic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrato.android.TelratoApplication;
import com.telrato.android.CallType;
import com.telrato.android.ad.AdViewContainer;
import com.telrato.android.ad.BannerAdView;
import com.telrato.android.contact.ContactApi;
import com.telrato.android.db.EventDatabase;
import com.telrato.android.detail.DetailActivity;
import com.telrato.android.view.DetailView;
import com.telrato.android.view.FbDetailView;
import com.telrato.android.view.SimpleDetailView;
import com.telrato.util.Logger;
import com.telrato.util.ParamEncoder;
import com.telrato.data.AdDataFields;
import com.telrato.data.ContactValue;
import com.telrato.data.RecordSet;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import de.spring.mobile.SpringMobile;

import java.util.HashMap;
import java.util.Map;

public class AfterCall extends DetailActivity {

	/**
	 * Starts from the "isFb" extra in onCreate and is forced to false when the simple layout is
	 * used.
	 */
	private boolean feedbackMode = false;
	/**
	 * The map is kept on the instance and cleared before each use, so each commit sends only the
	 * entries put just before it.
	 */
	Map<String, Object> trackingParams = new HashMap<String, Object>();

	Tracker tracker = null;
	boolean outgoing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Logger.debug("examplesdk", "AfterCall on create");

		// The "outgoing" extra only picks the analytics dimension; the missed flag is checked
		// first and takes precedence over it.
		outgoing = getIntent().getBooleanExtra("outgoing", false);

		// Set before the views are built, so finishActive can reach this screen while onCreate is
		// still running.
		instance = this;

		Context context = getApplicationContext();
		SpringMobile springMobile = new SpringMobile("YOUR_SITE_ID", "Sample mobile Android", context);

		// Clearing first makes sure the commit carries only the "cp" entry, even if the map was
		// filled before.
		trackingParams.clear();
		trackingParams.put("cp", "Service/Verzeichnisse/BranchenUnternehmensverzeichnisse");
		springMobile.commit(trackingParams);

		// Every later step reads adData, so the company id, attributes, ratings flag and contact
		// value all come from the first record in the set.
		adData = RecordSet.firstItem(recordSet);

		tracker = application.getTracker();
		// A missed call reports "missed_call_overlay" with dimension 1 "incoming". Otherwise the
		// screen name is "successful_call_review", and dimension 1 is "outgoing" or "incoming"
		// depending on the extra; dimension 2 is always the company id.
		if (missed) {
			tracker.setScreenName("missed_call_overlay");
			tracker.send(
			        new HitBuilders.AppViewBuilder().setCustomDimension(1, "incoming").setCustomDimension(2, adData.getCompanyId()).build());

		} else if (outgoing) {
			tracker.setScreenName("successful_call_review");
			tracker.send(
			        new HitBuilders.AppViewBuilder().setCustomDimension(1, "outgoing").setCustomDimension(2, adData.getCompanyId()).build());
		} else {
			tracker.setScreenName("successful_call_review");
			tracker.send(
			        new HitBuilders.AppViewBuilder().setCustomDimension(1, "incoming").setCustomDimension(2, adData.getCompanyId()).build());
		}

		feedbackMode = this.getIntent().getBooleanExtra("isFb", false);

		FbDetailView fbView = (FbDetailView) findViewById(getResources().getIdentifier("fb", "id", getPackageName()));
		// isSimpleLayout returns false in this class, so the else branch runs unless a subclass
		// overrides it.
		if (isSimpleLayout()) {
			SimpleDetailView detailView = (SimpleDetailView) findViewById(
			        getResources().getIdentifier("detail", "id", getPackageName()));
			detailView.bindItem(recordSet, adData);
			feedbackMode = false;
			fbView.setVisibility(View.GONE);
		} else {
			DetailView detailView = (DetailView) findViewById(getResources().getIdentifier("detail", "id", getPackageName()));
			detailView.bind(recordSet, adData);

			// In feedback mode the detail view is hidden and the feedback view is bound with the
			// bytes passed in the "replyimage" extra.
			if (feedbackMode) {
				detailView.setVisibility(View.GONE);

				fbView.bind(recordSet,
				        (byte[]) this.getIntent().getSerializableExtra("replyimage"));
			} else {
				// Only this branch guards fbView against null.
				if (null != fbView) {
					fbView.setVisibility(View.GONE);
				}
				detailView.bind(recordSet, RecordSet.firstItem(recordSet));
			}
		}

		String qualifier1;
		String qualifier2;
		// The zone pair picks the top and bottom ad slots: a missed call uses zone24/zone25 and
		// any other call uses zone19/zone20. Only a missed call fills the header, where "##1" in
		// the string resource is replaced by the "time" extra.
		if (missed) {
			qualifier1 = "zone24";
			qualifier2 = "zone25";

			// prepare missed call header
			String str = getResources().getString(getResources().getIdentifier("ax_missed_call", "string", getPackageName()));
			TextView header = (TextView) findViewById(getResources().getIdentifier("header_text", "id", getPackageName()));
			header.setText(str.replace("##1", getIntent().getStringExtra("time")));
		} else {
			qualifier1 = "zone19";
			qualifier2 = "zone20";
		}

		if (application.getConfig().isAdsEnabled()) {
			int top_container_id = getResources().getIdentifier("ad_view_container_top", "id", getPackageName());
			// getIdentifier returns 0 when the layout has no such id, so a layout without a
			// container simply gets no ad there.
			if (top_container_id != 0) {
				AdViewContainer topContainer = (AdViewContainer) this.findViewById(top_container_id);
				BannerAdView toptextinlineadsview = BannerAdView.create(this, qualifier1, 0, recordSet);
				// create may return null, in which case the container stays empty.
				if (toptextinlineadsview != null) {
					topContainer.addView(toptextinlineadsview);
				}
			}

			int bottom_container_id = getResources().getIdentifier("ad_view_container", "id", getPackageName());
			if (bottom_container_id != 0) {
				AdViewContainer bottomContainer = (AdViewContainer) this.findViewById(bottom_container_id);
				BannerAdView textinlineadsview = BannerAdView.create(this, qualifier2, 0, recordSet);
				if (textinlineadsview != null) {
					bottomContainer.addView(textinlineadsview);
				}
			}

		}

		Button cb = (Button) findViewById(getResources().getIdentifier("call_button", "id", getPackageName()));
		// When labels are enabled, the button text becomes the ad's contact value; if there is
		// none, the layout's own label stays.
		if (application.getConfig().isCallButtonLabelEnabled()) {
			ContactValue c = AdDataFields.getContactValue(adData);

			if (c != null) {
				cb.setText(c.getValue());
			}
		}

		cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callBack();
			}
		});

		boolean isSDK = getIntent().getBooleanExtra("isSDK", false);
		// An SDK launch hides the branding.
		if (isSDK) {
			setBrandingVisible(false);
		}

		// Business and missed select one of four pageview types. The same matrix appears in
		// saveContact and callBack with the save and call types.
		if (business) {
			if (missed) {
				callType = CallType.PageviewMissedCallResultBusiness;
			} else {
				callType = CallType.PageviewCompletedCallResultBusiness;
			}
		} else {
			if (missed) {
				callType = CallType.PageviewMissedCallResultPrivate;
			} else {
				callType = CallType.PageviewCompletedCallResultPrivate;
			}
		}
		setProgressVisible(false);
		// The event is keyed by the "phid" attribute of the first record and carries the info
		// string built from the record set.
		EventDatabase.saveEvent(this, callType, ParamEncoder.Attributes.getValue(adData.getAttributes(), "phid"),
		        EventDatabase.buildInfoString(recordSet, adData));

		TextView ratings_header = (TextView) this
		        .findViewById(getResources().getIdentifier("ax_ratings_header", "id", getPackageName()));

		LinearLayout ratings_container_view = (LinearLayout) this
		        .findViewById(getResources().getIdentifier("ax_ratings_content", "id", getPackageName()));

		// Only a ratings flag of exactly 1 shows the ratings block; any other value hides both
		// views.
		if (adData.getRatingsFlag() == 1) {
			ratings_header.setVisibility(View.VISIBLE);
			ratings_container_view.setVisibility(View.VISIBLE);

			Button showRatingsButton = (Button) findViewById(
			        getResources().getIdentifier("ax_show_ratings_button", "id", getPackageName()));

			showRatingsButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The click label is the company id with a "yp:" prefix, for example "yp:123".
					String company_id = "yp:" + AfterCall.this.adData.getCompanyId();

					tracker = application.getTracker();
					tracker.send(new HitBuilders.EventBuilder().setCategory("company").setAction("click_review")
					        .setLabel(company_id).build());

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(AfterCall.this.adData.getRatingsUrl()));
					AfterCall.this.startActivity(intent);
				}
			});

		} else {
			ratings_header.setVisibility(View.GONE);
			ratings_container_view.setVisibility(View.GONE);
		}

	}

	/**
	 * Replaces adData with the record being saved. It stores the Click2Save type in callType and
	 * the info string in adData, so onActivityResult can log the same values later. It then sends
	 * a "save" analytics event, hands the record to ContactApi and shows a confirmation toast.
	 */
	@Override
	protected void saveContact(AdDataFields adData) {
		this.adData = adData;
		callType = null;
		if (business) {
			if (missed) {
				callType = CallType.Click2Save_Missed_call_business;
			} else {
				callType = CallType.Click2Save_Completed_call_business;
			}
		} else {
			if (missed) {
				callType = CallType.Click2Save_Missed_call_Private;
			} else {
				callType = CallType.Click2Save_Completed_call_Private;
			}
		}
		if (callType != null) {
			adData.setInfo(EventDatabase.buildInfoString(recordSet, adData));
		}

		tracker.send(new HitBuilders.EventBuilder().setCategory("company").setAction("save")
		        .setLabel(adData.getCompanyId()).build());
		ContactApi.getApi().save(this, adData, callType);
		Toast.makeText(getApplicationContext(), getResources()
		        .getString(getResources().getIdentifier("ax_contact_saved", "string", getApplicationContext().getPackageName())),
		        Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The event is logged only when ContactApi finds the contact. It reuses the callType from
		// saveContact, or the pageview type set in onCreate if no save happened, together with the
		// info stored on adData.
		if (ContactApi.getApi().find(this, adData)) {
			EventDatabase.saveEvent(this, callType, ParamEncoder.Attributes.getValue(adData.getAttributes(), "phid"), adData.getInfo());
		}
	}

	/**
	 * Holds the most recently created screen. It is static, so finishActive can work without a
	 * reference to the activity.
	 */
	private static AfterCall instance = null;

	@Override
	public void onDestroy() {
		Logger.debug("examplesdk", "onDestroy called");
		// Only the registered screen clears the reference, so an older instance being destroyed
		// never drops a newer one.
		if (instance == this) {
			instance = null;
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res;

		// The call and enter keys both trigger the callback and consume the event; any other key
		// goes to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_CALL:
		case KeyEvent.KEYCODE_ENTER:
			callBack();
			res = true;
			break;

		default:
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

	/**
	 * Picks one of four Click2Call types from the business and missed flags, sends a "callback"
	 * analytics event and starts a call to the first record through the application.
	 */
	final void callBack() {
		TelratoApplication app = TelratoApplication.getInstance(getApplicationContext());
		CallType cType;
		if (business) {
			if (missed) {
				cType = CallType.Click2Call_Missed_call_business;
			} else {
				cType = CallType.Click2Call_Completed_call_business;
			}
		} else {
			if (missed) {
				cType = CallType.Click2Call_Missed_call_Private;
			} else {
				cType = CallType.Click2Call_Completed_call_Private;
			}
		}

		tracker.send(new HitBuilders.EventBuilder().setCategory("company").setAction("callback")
		        .setLabel(adData.getCompanyId()).build());

		app.startCall(RecordSet.firstItem(recordSet), false, cType);
	}

	/**
	 * Does nothing when no screen is registered.
	 */
	public static void finishActive() {
		if (instance != null) {
			instance.finish();
		}
	}

	@Override
	protected int getLayoutId() {
		Logger.debug("examplesdk", "AfterCall PackageName = " + this.getPackageName());
		int resId = 0;
		if (isSimpleLayout()) {
			resId = getResources().getIdentifier("ax_wic_after_call_simple_activity", "layout", getPackageName());
		} else {
			resId = getResources().getIdentifier("ax_wic_after_call_activity", "layout", getPackageName());
		}
		Logger.debug("CIA SDK", "Aftercall Layout ID = " + resId);
		return resId;
	}

	@Override
	public String[] getActions() {
		return AfterCall.actions;
	}

	/**
	 * Returned by getActions, so both actions come from this one static array.
	 */
	static final String[] actions = { "save", "more" };

	@Override
	protected boolean isSimpleLayout() {
		return false;

	};
}
