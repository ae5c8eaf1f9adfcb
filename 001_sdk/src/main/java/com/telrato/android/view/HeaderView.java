/*
 * Inflates a header layout and hides the whole view when isFeatureEnabled(1) returns false.
 */
package com.telrato.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.telrato.android.TelratoApplication;

public class HeaderView extends RelativeLayout {

	String	title	= null;

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// In the layout editor nothing is inflated and getInstance is never called, so the preview
		// stays empty.
		if( isInEditMode() ){
			return;
		}
		
		// The result is unused; the call runs before the static isFeatureEnabled check below.
		TelratoApplication.getInstance(context.getApplicationContext());

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			inflater.inflate(getResources().getIdentifier("ax_view_header", "layout", context.getPackageName()), this);
		}
		
		if( !TelratoApplication.isFeatureEnabled(1) ){
			setVisibility(View.GONE);
		}

	}

}
