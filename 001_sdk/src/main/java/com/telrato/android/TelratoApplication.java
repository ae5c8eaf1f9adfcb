package com.telrato.android;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The SDK's state inside the host app: a wrapper of the application context, one per process
 * (getInstance), holding the config (which also answers as the settings).
 */
public class TelratoApplication extends ContextWrapper {
	private static final String DEFAULT_PID = "mrk-and-glb-2.1.0";
	private static TelratoApplication instance = null;

	private final TrackingConfig config;

	private TelratoApplication(Context base) {
		super(base);
		boolean firstRun = !base.getSharedPreferences(base.getPackageName() + "telrato", 0).contains("cfgEnabledEx");
		config = new TrackingConfig(base, firstRun, DEFAULT_PID, null);
	}

	/** The SDK state; with a null context the existing one (or null). */
	public static synchronized TelratoApplication getInstance(Context context) {
		if (instance == null && context != null) {
			Context app = context.getApplicationContext();
			instance = new TelratoApplication(app != null ? app : context);
		}
		return instance;
	}

	// This build is the SDK bundled in a host app.
	public static boolean isSdk() {
		return true;
	}

	// The SDK keeps its tracking ids (pid, IOL id, WWA account, GA id) across starts.
	public static boolean isTrackingEnabled() {
		return isSdk();
	}

	public TrackingConfig getConfig() {
		return config;
	}

	public TrackingConfig getSettings() {
		return config;
	}
}
