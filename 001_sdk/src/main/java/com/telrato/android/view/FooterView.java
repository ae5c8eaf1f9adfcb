/*
 * Inflates a footer holding a source line and a close button, and hides the button at
 * construction. bindReply fills the source line from the record alone, and getCloseButton hands
 * the button to callers such as FbView, which decide whether to show it.
 */
package com.telrato.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.telrato.data.RecordSet;

public class FooterView extends RelativeLayout {

	public FooterView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			inflater.inflate(getResources().getIdentifier("ax_view_footer", "layout", context.getPackageName()), this);
		}
	
		((Button)findViewById(getResources().getIdentifier("view_footer_close", "id", getContext().getPackageName()))).setVisibility(View.GONE);
	}

	public void bindReply(RecordSet rec){
		DataSourceView view = (DataSourceView)findViewById(getResources().getIdentifier("view_footer_source", "id", getContext().getPackageName()));
		// Passing null as the item makes DataSourceView take the provider name and URL from the
		// record only.
		view.bindSource(rec, null);
	}
	
	public Button getCloseButton(){
		return (Button)findViewById(getResources().getIdentifier("view_footer_close", "id", getContext().getPackageName()));
	}
}
