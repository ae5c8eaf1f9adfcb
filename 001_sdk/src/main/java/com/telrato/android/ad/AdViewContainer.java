package com.telrato.android.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The place in an SDK screen's layout that holds a banner (ad_view_container, ad_view_container_top).
 */
public class AdViewContainer extends FrameLayout {

	public AdViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
