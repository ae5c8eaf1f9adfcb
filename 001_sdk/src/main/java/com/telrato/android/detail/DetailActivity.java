package com.telrato.android.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telrato.android.CallType;
import com.telrato.android.TelratoApplication;
import com.telrato.android.contact.ContactApi;
import com.telrato.android.db.BlockDatabase;
import com.telrato.android.db.EventDatabase;
import com.telrato.android.ratings.RatingsActivity;
import com.telrato.data.AdDataFields;
import com.telrato.data.ContactValue;
import com.telrato.data.RecordSet;
import com.telrato.util.ParamEncoder;

/**
 * Base of the SDK's detail screens (AB Detail, AfterCall, RatingsDetailActivity): the ratings
 * screen of one entry plus a row of action buttons ("buttons" in the layout) named by
 * getActions(): save, block, map, more, like, blank (an empty slot). The subclasses name the same
 * hooks differently, so each name falls back on the other: getLayoutId/getLayoutResId,
 * getActions/getMenuItems/getButtonGrid, saveToContacts/saveContact.
 */
public abstract class DetailActivity extends RatingsActivity {
	protected TelratoApplication app;
	protected RecordSet recordSet;
	protected AdDataFields adData;
	protected AdDataFields item;
	protected boolean missed = false;
	protected boolean isOriginalCompany = false;
	protected CallType callType = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = application;
		recordSet = reply;
		adData = contact;
		missed = missedCall;
		isOriginalCompany = originalCompany;
		item = contact;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		LinearLayout buttons = (LinearLayout) findViewById(getResources().getIdentifier("buttons", "id", getPackageName()));
		if (buttons == null || isFinishing()) return;
		for (final String action : getActions()) {
			Button button = new Button(this);
			int label = getResources().getIdentifier("ax_action_" + action, "string", getPackageName());
			button.setText(label != 0 ? getString(label) : action);
			button.setTag(action);
			if ("blank".equals(action)) {
				button.setVisibility(View.INVISIBLE);
			}
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onAction(action, v);
				}
			});
			buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
	}

	/** Runs one action of the button row on the entry shown. */
	protected void onAction(String action, View button) {
		if ("save".equals(action)) {
			saveToContacts(item);
		} else if ("block".equals(action)) {
			if (AdDataFields.getPhone(item) != null && BlockDatabase.saveBlock(this, item) != -1) {
				button.setEnabled(false);
			}
		} else if ("map".equals(action)) {
			String location = AdDataFields.getAddressValue(item).getLocation();
			if (location != null) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(location))));
			}
		} else if ("more".equals(action)) {
			String url = ParamEncoder.Attributes.getValue(item.getAttributes(), "detailsurl");
			if (url != null && url.length() > 0) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		} else if ("like".equals(action)) {
			like();
		}
	}

	/** Recommends the entry through the share sheet and logs the Click2Like event. */
	private void like() {
		String type;
		if (fromAutosuggest) {
			type = originalCompany ? "Autosuggest_Details_Same_company" : "Autosuggest_Details_Alternative_company";
		} else {
			type = (missed ? "Missed_call_" : "Completed_call_") + (business ? "business" : "Private");
		}
		EventDatabase.saveEvent(this, CallType.valueOf("Click2Like_" + type),
				ParamEncoder.Attributes.getValue(item.getAttributes(), "phid"), EventDatabase.buildInfoString(reply, item));
		ContactValue phone = AdDataFields.getPreferredContact(item);
		String title = AdDataFields.getTitle(item);
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, (title == null ? "" : title) + (phone == null ? "" : " " + phone.getValue()));
		startActivity(Intent.createChooser(send, title));
	}

	@Override
	protected int getLayoutId() {
		return getLayoutResId();
	}

	protected int getLayoutResId() {
		return 0;
	}

	protected boolean isSimpleLayout() {
		return false;
	}

	/** Whether the entry is saved through the contacts app's editor (true) or written directly. */
	protected boolean isEditable() {
		return true;
	}

	protected void saveToContacts(AdDataFields item) {
		saveContact(item);
	}

	protected void saveContact(AdDataFields item) {
		if (isEditable()) {
			ContactApi.getApi().saveWithPhoneEditor(this, item, clickEvent);
		} else {
			ContactApi.getApi().save(this, item, clickEvent);
		}
	}

	public String[] getActions() {
		return getMenuItems();
	}

	public String[] getMenuItems() {
		return getButtonGrid();
	}

	public String[] getButtonGrid() {
		return new String[] { "save", "more" };
	}

	/** Shows or hides the SDK's branding (view "branding", where the layout has one). */
	protected void setBrandingVisible(boolean visible) {
		setVisible("branding", visible);
	}

	/** Shows or hides the progress indicator (view "progress", where the layout has one). */
	protected void setProgressVisible(boolean visible) {
		setVisible("progress", visible);
	}

	private void setVisible(String id, boolean visible) {
		int resId = getResources().getIdentifier(id, "id", getPackageName());
		View v = resId != 0 ? findViewById(resId) : null;
		if (v != null) {
			v.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
