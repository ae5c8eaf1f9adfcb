/*
 * Inflates a detail layout and, on bind, hands the record set and contact to the ItemSourceView
 * inside it, which does all the rendering.
 */
package com.telrato.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.telrato.data.AdDataFields;
import com.telrato.data.RecordSet;
import com.telrato.util.Logger;

public class DetailView extends RelativeLayout {

	public DetailView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			Logger.log("telrato", "DetailView PackageName = " + getContext().getPackageName());
			inflater.inflate(getResources().getIdentifier("ax_view_detail", "layout", context.getPackageName()), this);
		}
	
	}
	
	public void bind(RecordSet rec, AdDataFields contact){
		
		Logger.log("telrato", "DetailView set  PackageName = " + getContext().getPackageName());
		// The child is found by id name at run time, so bind needs the inflated layout to contain
		// "view_detail_item" as an ItemSourceView.
		ItemSourceView view = (ItemSourceView)findViewById(getResources().getIdentifier("view_detail_item", "id", getContext().getPackageName()));
		view.bindItem(rec, contact);	
	}
	

}
