package com.telrato.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The overlay's status panel: a message ("searching...", "no hit", an error), the number being
 * looked up and a progress indicator while the lookup runs.
 */
public class WicStatusView extends RelativeLayout {

	public WicStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			inflater.inflate(id("ax_view_wic_status", "layout"), this);
		}
	}

	private int id(String name, String type) {
		return getResources().getIdentifier(name, type, getContext().getPackageName());
	}

	/** A message alone; the lookup is over. */
	public void setMessage(String message) {
		((TextView) findViewById(id("view_wic_status_message", "id"))).setText(message);
		findViewById(id("view_wic_status_number", "id")).setVisibility(View.GONE);
		hideProgress();
	}

	/** A message about a number whose lookup is running. */
	public void setMessageAndNumber(String message, String number) {
		((TextView) findViewById(id("view_wic_status_message", "id"))).setText(message);
		TextView numberView = (TextView) findViewById(id("view_wic_status_number", "id"));
		numberView.setText(number);
		numberView.setVisibility(View.VISIBLE);
		findViewById(id("view_wic_status_progress", "id")).setVisibility(View.VISIBLE);
	}

	public void hideProgress() {
		findViewById(id("view_wic_status_progress", "id")).setVisibility(View.GONE);
	}

	public Button getFooterButton() {
		return ((FooterView) findViewById(id("view_wic_status_footer", "id"))).getCloseButton();
	}
}
