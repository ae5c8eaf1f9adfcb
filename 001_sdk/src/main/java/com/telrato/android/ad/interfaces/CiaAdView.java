package com.telrato.android.ad.interfaces;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.telrato.android.ads.AdData;

/**
 * Frame layout that shows a single ad. Subclasses draw whatever setAd gives them.
 */
public abstract class CiaAdView extends FrameLayout {

	public CiaAdView(Context context) {
		super(context);
	}

	public CiaAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void setAd(AdData ad);
	
}
