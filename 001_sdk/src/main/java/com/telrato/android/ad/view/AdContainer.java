package com.telrato.android.ad.view;

import android.view.ViewGroup;

/**
 * Base class for the containers that hold an ad view.
 */
public abstract class AdContainer {
	
	/**
	 * Returns the view group that holds the ad view; each subclass chooses which one.
	 */
	public abstract ViewGroup getContainer();
	
	/**
	 * Resets the container. Does nothing by default.
	 */
	public void reset() {
	}
}
