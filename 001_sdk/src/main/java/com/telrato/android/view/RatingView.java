package com.telrato.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The rating part of a ratings screen (stars, review text, send button as its children), shown
 * only when the entry can be rated.
 */
public class RatingView extends LinearLayout {

	public RatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
