package com.telrato.android.ads;

import com.telrato.android.ad.interfaces.CiaAdView;

import java.lang.ref.WeakReference;

/**
 * Knows the banner view shown last, which gets the server's "banner" reply.
 */
public class AdRegistry {
	private static final AdRegistry instance = new AdRegistry();

	private WeakReference<CiaAdView> adView = null;

	public static AdRegistry getInstance() {
		return instance;
	}

	public synchronized void register(CiaAdView view) {
		adView = new WeakReference<CiaAdView>(view);
	}

	/** The registered view while it exists, else null. */
	public synchronized CiaAdView getAdView() {
		return adView == null ? null : adView.get();
	}
}
