package com.telrato.android;

import android.content.Context;

import com.telrato.util.Logger;

/**
 * The host app's switches of the caller-ID SDK, set by its user. They write the SDK's config, which
 * every SDK component reads, beside what the host's CONFIG broadcast sets: a feature runs while both
 * are on.
 */
public class CiaSDK {

	/** The user's switch of the whole SDK. */
	public static boolean getEnabled(Context context) {
		return TelratoApplication.getInstance(context).getConfig().getUserEnabled();
	}

	public static void setEnabled(Context context, boolean enabled) {
		TelratoApplication.getInstance(context).getConfig().setUserEnabled(enabled);
	}

	/** Alternatives list after a failed outgoing call. */
	public static void setABEnabled(Context context, boolean enabled) {
		TelratoApplication.getInstance(context).getConfig().setUserSwitch("cfgAbEnabled", enabled);
	}

	/** Caller identification overlay (who is calling). */
	public static void setWICEnabled(Context context, boolean enabled) {
		TelratoApplication.getInstance(context).getConfig().setUserSwitch("cfgWicEnabled", enabled);
	}

	/** After-call screen after an answered incoming call. */
	public static void setIncomingSuccessEnabled(Context context, boolean enabled) {
		TelratoApplication.getInstance(context).getConfig().setUserSwitch("cfgIncomingSuccessEnabled", enabled);
	}

	/** After-call screen after a missed incoming call. */
	public static void setIncomingFailedEnabled(Context context, boolean enabled) {
		TelratoApplication.getInstance(context).getConfig().setUserSwitch("cfgIncomingFailedEnabled", enabled);
	}

	/** After-call screen after an outgoing call. */
	public static void setWCEnabled(Context context, boolean enabled) {
		TelratoApplication.getInstance(context).getConfig().setUserSwitch("cfgOutgoingSuccessEnabled", enabled);
	}

	public static void setLoggingOn(boolean on) {
		Logger.setThirdPartyLogging(on);
	}
}
