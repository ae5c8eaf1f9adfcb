/*
 * A thin wrapper that inflates a layout holding an FbView and forwards the bind arguments to it
 * unchanged.
 */
package com.telrato.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.telrato.data.RecordSet;

public class FbDetailView extends RelativeLayout {

	public FbDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			inflater.inflate(getResources().getIdentifier("ax_view_fb_detail", "layout", context.getPackageName()), this);
		}
	}
	
	public void bind(RecordSet rec, byte[] callButtonImg){
		// The FbView must exist under the id name "view_fb_detail_fb", or the call on it fails.
		FbView view = (FbView)findViewById(getResources().getIdentifier("view_fb_detail_fb", "id", getContext().getPackageName()));
		view.bind(rec, callButtonImg);
	}
}
