/*
 * Shows a localized line with the contact's phone number filled into the template's "##1"
 * placeholder, and keeps the contact for getContact.
 */
package com.telrato.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrato.data.AdDataFields;

public class AltPhoneView extends RelativeLayout {
	
	private AdDataFields contact;

	public AltPhoneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			inflater.inflate(getResources().getIdentifier("ax_view_alt_phone", "layout", getContext().getPackageName()), this);
		}
	}

	public void setContact(AdDataFields phone){
		
		contact = phone;
		
		String altPhoneText = getResources().getString(getResources().getIdentifier("ax_alternative_number", "string", getContext().getPackageName()));
		TextView altPhoneView = (TextView)findViewById(getResources().getIdentifier("view_alt_phone", "id", getContext().getPackageName()));
		
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// This is the default display's height in pixels; below 480 the text is forced onto a
		// single line.
		int screenHeight = display.getHeight();
		
		if(screenHeight < 480){
			altPhoneView.setSingleLine();
		}
		
		// String.replace swaps every "##1", so with phone value "12345" a template holding "##1"
		// twice shows the number twice; phoneOf(contact) must return an entry here.
		altPhoneView.setText(altPhoneText.replace("##1", AdDataFields.phoneOf(contact).getValue()));
	}
	
	public AdDataFields getContact(){
		return contact;
	}
}
