/*
 * Holds the SDK's settings and in-flight call state in memory and mirrors them to one private
 * SharedPreferences file, named as the package name plus "telrato". The constructor fills the
 * fields in a fixed order: the default host from app resources, stored settings through
 * readConfig, pending call state through readPendingState and, on later runs, an id taken from
 * recent SMS messages and stored through saveConfig. Server values arrive as strings through
 * saveConfig or applyServerConfig, which parses them, keeps webEnabled, facebookEnabled or
 * adEnabled on, skips writing when nothing changed and commits only the values that did change.
 * The pending-state setters commit their key at once, and several getters re-read their key on
 * each call, so instances sharing the file see each other's writes. The short methods at the end
 * map the names callers use onto these members and onto on/off flags kept only in the file.
 */
package com.telrato.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.telrato.data.RecordSet;
import com.telrato.util.Logger;

public class TrackingConfig {
	/**
	 * User-level switch, stored as cfgEnabledEx; isEnabled also needs enabled, so either one being
	 * false turns the SDK off.
	 */
	private boolean userEnabled = false;
	/**
	 * Changed in memory by setFirstInstallTime; written as cfgFirstInstall only by
	 * setInstallState, or by saveConfig while tracking is enabled.
	 */
	private long  firstInstallTime = 1;
	private boolean showSdkInfoDialog = true;
	private long maxWaitMs = Long.MAX_VALUE;
	/**
	 * App-level switch, stored as cfgEnabled. readConfig defaults it to firstRun and userEnabled
	 * to the opposite, so with nothing stored exactly one of the two starts true.
	 */
	private boolean enabled = false;
	private boolean userAskedToJoinSharingClub = false;
	private boolean memberOfSharingClub = false;
	private int upgradeButtonShown;
	private boolean repeatedTimerStarted = false;
	private boolean serverHandshake = false;
	private boolean blockSuppressed = false;
	private boolean contactUpdateName = false;
	private int windowLocation  = 0;
	/**
	 * Starts as "0" rather than null, so saveConfig's equals check can be called on it before any
	 * id is stored.
	 */
	private String guid = "0";
	/**
	 * Set from defaultHost in the constructor and then replaced by a stored cfgHost in readConfig;
	 * getHost returns hostOverride instead whenever that is set.
	 */
	private String host = null;
	/**
	 * Defaults used until readConfig or saveConfig supplies stored or server values.
	 * getCallLogTimeout reports 0 for callLogTimeout while the call log permission is missing.
	 */
	private int callLogTimeout = 10000;
	private int connectTimeout = 30000;
	private int readTimeout = 11000;
	private int pingTimeout = -1;
	private int totalTimeout = 4000;

	/**
	 * readConfig and saveConfig both force adEnabled on whenever webEnabled and facebookEnabled
	 * are both off.
	 */
	private boolean webEnabled = true;
	private boolean adEnabled = true;
	private boolean facebookEnabled = false;
	private boolean twitterEnabled = false;
	
	private boolean pendingFlag = false;

	private boolean reportingEnabled = true;

	private boolean debugMode = false;
	private boolean silentMode = true;
	private boolean vibrateEnabled = true;

	private boolean notificationEnabled = true;

	private boolean offlineMode = false;

	private boolean contactSyncEnabled = true;

	/**
	 * Call-event switches, written as cfgICASC, cfgICFSC, cfgOCSSC and cfgOCFSC by every
	 * saveConfig call that gets past its no-change check; their string setters change memory only.
	 */
	private boolean inboundCallAutoSend  = true;
	private boolean inboundCallFinishedSend  = true;
	private boolean outboundCallStartSend  = true;
	private boolean outboundCallFinishedSend  = true;
	
	// Product id.
	private String pid = null;

	// Pending call state, persisted in the shared preferences.
	private String pendingPhone = "";
	/**
	 * -1 until a pending event code is stored by setPendingEventCode.
	 */
	private int pendingEventCode = -1;
	private String pendingEventGuid = "";
	private boolean pendingCallOut = false;
	private long pendingCallOutMs = 0;
	private long pendingCallInMs = 0;
	private boolean pendingCallIn = false;
	private boolean pendingCallInMissed = false;
	private boolean pendingCallInEnded = false;
	private boolean pendingIgnoreIdle = false;
	/**
	 * Number of communication failures since the last reset; recordCommFailure resets both the
	 * count and the host once the count passes 10.
	 */
	private long pendingCommFailed = 0;
	private String pendingReplyTime = "";
	
	private Context context = null;
	private boolean firstRun = false;

	// Overrides the configured host when set.
	private String hostOverride = null;
	
	/**
	 * Held in memory only; their setters never write them to the preferences file, so a new
	 * instance starts with both null.
	 */
	RecordSet primaryProvider = null;
	RecordSet secondaryProvider = null;
	
	private boolean showAds = false;
	private boolean bannerPosition = false;

	/**
	 * Public and mutable. readConfig restores it from cfgInfonlineId, and saveConfig writes it
	 * back only while tracking is enabled.
	 */
	public String infonlineId = "Not initialized";
	
	// If null, the Google Analytics service is not used.
	private String googleAnalyticsId = null;
	
	private int premiumLevel = 0;
	
	private int buyStatus = 0;
	
	/**
	 * The initial 2 only matters to saveConfig's comparison until getAdLocationProvider runs,
	 * which reads the key with a default of 0.
	 */
	private int adLocationProvider = 2;
	
	/**
	 * Default 16, refreshed from the windowDisplayTime key by its getter on each call; no method
	 * here writes that key.
	 */
	private int windowDisplayTime = 16;
	
	private boolean showWindowWhenFoundInContactBook = false;
	
	private boolean eventSendPending = false;
	
	private boolean deleteContactBeforeRestore = true;

	private String wwaAcid = null;
	private String wwaAppName = null;
	private String wwaAppVersion = null;
	
	private String tnlId = "0";
	private boolean ready = true;

	

	/**
	 * Order matters. hostOverride and the default host are set before readConfig so that a stored
	 * cfgHost can replace the default. The pid argument is assigned before readConfig so that a
	 * stored pid key wins over it. On a non-first run an id found in the newest SMS messages is
	 * saved as the guid, passing "1" for the facebook flag, "2" for the ad location provider and
	 * "" for the delete-contact flag; the other arguments are null, so those fields keep their
	 * current values.
	 */
	public TrackingConfig(Context context, boolean first_run, String pid, String host) {
		this.context = context;
		this.firstRun = first_run;
		this.hostOverride = host;
		this.host = defaultHost(context);
		Logger.log("Partnerco Tracking", "Config constructor PID = " + pid + "this.pid = " + this.pid);
		this.pid = pid;

	
		readConfig();
		readPendingState();
		if (!first_run) {
			// findGuidInSms returns null on no match or on any exception, and then the stored
			// config is left untouched.
			String guid = findGuidInSms();
			if (guid != null) {	
				saveConfig(guid, null, null, null, null, null, null, "1", null, null, null, null, null, String.valueOf(2), "", null, null);
			}
		}
		
	}

	/**
	 * Fills the fields from the preferences file, mostly using the current field values as
	 * defaults, so absent keys keep their initial values. The two enable flags default from
	 * firstRun instead. A first run with nothing stored gives userEnabled false and enabled true,
	 * and a later run gives the reverse. isEnabled is false in both cases until the missing switch
	 * is stored.
	 */
	private void readConfig() {
		Logger.log("Partnerco config", "ReadConfig cfgEnabled = " + userEnabled);
		
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		userEnabled = settings.getBoolean("cfgEnabledEx", !firstRun);
		
		showSdkInfoDialog = settings.getBoolean("cfgShowSDKInfoDialog", true);
		
		windowLocation = settings.getInt("cfgWindowLocation", windowLocation);
		
		enabled = settings.getBoolean("cfgEnabled", firstRun);
		
		userAskedToJoinSharingClub = settings.getBoolean("cfgUserAskedToJoinNumberSharingClub", userAskedToJoinSharingClub);
		memberOfSharingClub = settings.getBoolean("cfgMemberOfNumberSharingClub", memberOfSharingClub);
		
		// getPremiumLevel also converts a cfgPremium stored as a boolean into an int and commits
		// it, so this read can write to the file.
		premiumLevel = getPremiumLevel();
		repeatedTimerStarted = settings.getBoolean("cfgRepeatedTimerStarted", repeatedTimerStarted);
		
		serverHandshake = settings.getBoolean("cfgSrvHandshake", serverHandshake);
		
		blockSuppressed = settings.getBoolean("cfgBlockSuppressed", blockSuppressed);
		
		contactUpdateName = settings.getBoolean("cfgContactUpdateName", contactUpdateName);
		
		deleteContactBeforeRestore = 
				settings.getBoolean("cfgDeleteContactBeforeRestore", deleteContactBeforeRestore);
		
		
		guid = settings.getString("cfgGuid", guid);
		host = settings.getString("cfgHost", host);
		connectTimeout = settings.getInt("cfgCT", connectTimeout);
		callLogTimeout = settings.getInt("cfgCTx", callLogTimeout);
		readTimeout = settings.getInt("cfgRT", readTimeout);
		pingTimeout = settings.getInt("cfgPT", pingTimeout);
		totalTimeout = settings.getInt("cfgTT", totalTimeout);
		
		webEnabled = settings.getBoolean("cfgWE", webEnabled);
		facebookEnabled = settings.getBoolean("cfgFB", facebookEnabled);
		twitterEnabled = settings.getBoolean("cfgTW", twitterEnabled);
		adEnabled = settings.getBoolean("cfgAB", adEnabled);
		
		inboundCallAutoSend = settings.getBoolean("cfgICASC", inboundCallAutoSend);
		inboundCallFinishedSend = settings.getBoolean("cfgICFSC", inboundCallFinishedSend);
		outboundCallStartSend = settings.getBoolean("cfgOCSSC", outboundCallStartSend);
		outboundCallFinishedSend = settings.getBoolean("cfgOCFSC", outboundCallFinishedSend);
		// Unlike the fields around it, tnlId defaults to the literal "0" here rather than to its
		// current value.
		tnlId = settings.getString("tnlid", "0");
		// A stored connect timeout of exactly 4000 becomes 30000 in memory only; the stored key is
		// left as it is.
		if(connectTimeout == 4000){
			connectTimeout = 30000;
		}
		
		// Keeps at least one of webEnabled, facebookEnabled and adEnabled on, the same rule
		// saveConfig applies before storing.
		if (!webEnabled && !facebookEnabled) {
			adEnabled = true;
		}
		
		showAds = settings.getBoolean("showAds", showAds);
		bannerPosition = settings.getBoolean("bannerPos", bannerPosition); 
		googleAnalyticsId = settings.getString("googleAnalyticsID", null);
		// A stored pid replaces the one passed to the constructor.
		pid = settings.getString("pid", pid);
		
		infonlineId = settings.getString("cfgInfonlineId", "Not initialized");
		
		wwaAcid = settings.getString("wwaAcid", null);
		wwaAppName = settings.getString("wwaAppName", null);
		wwaAppVersion = settings.getString("wwaAppVersion", null);
		
		firstInstallTime = settings.getLong("cfgFirstInstall", firstInstallTime);
		
		Logger.log("Partnerco Tracking", "saved PID = " + pid);
		Logger.log("Partnerco Tracking", "saved infonlineId = " + infonlineId);
		Logger.log("Partnerco Tracking", "saved acid = " + wwaAcid);
		Logger.log("Partnerco Tracking", "saved appName = " + wwaAppName);
		Logger.log("Partnerco Tracking", "saved appVersion = " + wwaAppVersion);
		Logger.log("Partnerco Tracking", "saved googleAnalyticsId = " + googleAnalyticsId);
		
	}
	
	/**
	 * Each string argument is parsed into a local: numbers with Integer.parseInt, and flags as
	 * true only when they parse to 1. For the first nine values a null string means the current
	 * field value is kept. An unparsable string is logged and leaves the local at 0 or false. If
	 * every compared value equals the current one, the method returns without writing. Otherwise
	 * only non-null arguments whose value differs are copied to fields and written, and everything
	 * is committed in one batch at the end.
	 */
	void saveConfig(String newGuid, 
					String snewCT, 
					String snewCTx, 
					String snewRT,
					String snewPT,
					String snewTT,
					String snewWE,
					String snewFB,
					String snewTW,
					String snewAB,
					String newHost,
					
					String newShowAdsStr,
					String newBuyStr, 
					String newAdLocationProviderStr,
					String newCfgDeleteContactBeforeRestoreStr,
					String newBannerPosition,
					String newTIMEOUT) {
		
		int newCT = 0, newCTx = 0, newRT = 0, 
			newPT = 0, newTT = 0;
		boolean newWE = false, newFB = false,
				newTW = false, newAB = false;
		
		int newBuy = 0;
		boolean newCfgDeleteContactBeforeRestore = true;
		int newAdLocationProvider = 0;
		
		boolean newShowAds = false;
		boolean newBP = false;
		 
		
		// Example: a null snewCT keeps connectTimeout, and "25000" gives 25000. "abc" is logged
		// and leaves newCT at 0, which differs from the field, so 0 is then stored.
		try {
			newCT  = (snewCT==null)? connectTimeout  : Integer.parseInt(snewCT);
		} catch (java.lang.NumberFormatException e) {
			Logger.logException("callsdk","writeConfig NumberFormatException (snewCT) ", e);
		}
		try {
			newCTx = (snewCTx==null)? callLogTimeout : Integer.parseInt(snewCTx);
		} catch (java.lang.NumberFormatException e) {
			Logger.logException("callsdk","writeConfig NumberFormatException (snewCTx) ", e);
		}
		try {
			newRT  = (snewRT==null) ? readTimeout    : Integer.parseInt(snewRT);
		} catch (java.lang.NumberFormatException e) {
			Logger.logException("callsdk","writeConfig NumberFormatException (snewRT) ", e);
		}
		try {
			newPT  = (snewPT==null) ? pingTimeout    : Integer.parseInt(snewPT);
		} catch (java.lang.NumberFormatException e) {
			Logger.logException("callsdk","writeConfig NumberFormatException (snewPT) ", e);
		}
		try {
			newTT  = (snewTT==null) ? totalTimeout   : Integer.parseInt(snewTT);
		} catch (java.lang.NumberFormatException e) {
			Logger.logException("callsdk","writeConfig NumberFormatException (snewTT) ", e);
		}
		// Flag strings count as true only for the integer 1: "1" is true, while "0" or "2" are
		// false.
		try {
			newWE  = (snewWE==null) ? webEnabled      : (Integer.parseInt(snewWE)==1);
		} catch (java.lang.NumberFormatException e) {
			Logger.logException("callsdk","writeConfig NumberFormatException (snewWE) ", e);
		}
		try {
			newFB  = (snewFB==null) ? facebookEnabled : (Integer.parseInt(snewFB)==1);
		} catch (java.lang.NumberFormatException e) {
			Logger.logException("callsdk","writeConfig NumberFormatException (snewFB) ", e);
		}
		try {
			newTW  = (snewTW==null) ? twitterEnabled  : (Integer.parseInt(snewTW)==1);
		} catch (java.lang.NumberFormatException e) {
			Logger.logException("callsdk","writeConfig NumberFormatException (snewTW) ", e);
		}
		try {
			newAB  = (snewAB==null) ? adEnabled       : (Integer.parseInt(snewAB)==1);
		} catch (java.lang.NumberFormatException e) {
			Logger.logException("callsdk","writeConfig NumberFormatException (snewAB) ", e);
		}
		
		// This value, like the buy and ad location strings, has no current-value fallback. A null
		// or unparsable string leaves false or 0, because Integer.parseInt(null) also throws
		// NumberFormatException, but the write step still skips null strings.
		try {
			newShowAds  =  Integer.parseInt(newShowAdsStr) == 1;
		} catch (java.lang.NumberFormatException e) {
			Logger.logException("callsdk","writeConfig NumberFormatException (newShowAdsStr) ", e);
		}
		
		
		
		
		// A null banner position reads as false without going through parseInt.
		try {
			newBP = (newBannerPosition == null) ? false : (Integer.parseInt(newBannerPosition) == 1);
		} catch (java.lang.NumberFormatException e) {
			Logger.logException("callsdk","writeConfig NumberFormatException (snewBP) ", e);
		}
		

		
		try {
			newBP = (newBannerPosition == null) ? false : (Integer.parseInt(newBannerPosition) == 1);
		} catch (java.lang.NumberFormatException e) {
			Logger.logException("callsdk","writeConfig NumberFormatException (snewBP) ", e);
		}
		

		try {
			newBuy  = Integer.parseInt(newBuyStr);
		} catch (java.lang.NumberFormatException e) {
			Logger.logException("callsdk","writeConfig NumberFormatException (newBuyStr) ", e);
		}

		try {
			newAdLocationProvider  = Integer.parseInt(newAdLocationProviderStr);
		} catch (java.lang.NumberFormatException e) {
			Logger.logException("callsdk","writeConfig NumberFormatException (newAdLocationProviderStr) ", e);
		}
		
		// The local starts as true, so a null or empty string leaves it true.
		try {
			if (newCfgDeleteContactBeforeRestoreStr != null && newCfgDeleteContactBeforeRestoreStr != "") {
				newCfgDeleteContactBeforeRestore  = Integer.parseInt(newCfgDeleteContactBeforeRestoreStr) == 1;
			}
		} catch (java.lang.NumberFormatException e) {
			Logger.logException("callsdk","writeConfig NumberFormatException (newCfgDeleteContactBeforeRestoreStr) ", e);
		}
		
		// If web and facebook both come out off, ads are forced on, so newAB can differ from the
		// snewAB argument.
		if(newWE == false && newFB == false){
			newAB = true;
		}
		
		
		// If this check matches, the method returns before an editor is opened, so the tracking
		// fields, the call-event switches and tnlid are not written either. A null newHost never
		// equals a non-null stored host, so calls without a host, like the constructor's, go on to
		// the write step.
		if (this.guid.equals(newGuid) && this.host.equals(newHost) &&
				connectTimeout == newCT && callLogTimeout == newCTx && 
				readTimeout == newRT && pingTimeout == newPT && 
				totalTimeout == newTT && webEnabled == newWE && 
				facebookEnabled == newFB && twitterEnabled == newTW && 
				adEnabled == newAB && showAds == newShowAds  && 
				buyStatus == newBuy && bannerPosition == newBP &&
				adLocationProvider == newAdLocationProvider &&
				deleteContactBeforeRestore == newCfgDeleteContactBeforeRestore) {
			return;
		}
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		SharedPreferences.Editor editor = settings.edit();
		// Null or empty guid and host values are ignored, so a server value cannot clear them.
		if (newGuid != null && newGuid.length() > 0 && !this.guid.equals(newGuid)) {
			this.guid = newGuid;
			editor.putString("cfgGuid", guid);
		}
		if (newHost != null && newHost.length() > 0 && !this.host.equals(newHost)) {
			this.host = newHost;
			editor.putString("cfgHost", host);
		}
		if (snewCT != null && connectTimeout != newCT) {
			this.connectTimeout = newCT;
			editor.putInt("cfgCT", connectTimeout);
		}
		if (snewCTx != null && callLogTimeout != newCTx) {
			this.callLogTimeout = newCTx;
			editor.putInt("cfgCTx", callLogTimeout);
		}
		if (snewRT != null && readTimeout != newRT) {
			this.readTimeout = newRT;
			editor.putInt("cfgRT", readTimeout);
		}
		if (snewTT != null && totalTimeout != newTT) {
			this.totalTimeout = newTT;
			editor.putInt("cfgTT", totalTimeout);
		}
		if (snewPT != null && pingTimeout != newPT) {
			this.pingTimeout = newPT;
			editor.putInt("cfgPT", pingTimeout);
		}
		if (snewWE != null && webEnabled != newWE) {
			this.webEnabled = newWE;
			editor.putBoolean("cfgWE", webEnabled);
		}
		if (snewFB != null && facebookEnabled != newFB) {
			this.facebookEnabled = newFB;
			editor.putBoolean("cfgFB", facebookEnabled);
		}
		if (snewTW != null && twitterEnabled != newTW) {
			this.twitterEnabled = newTW;
			editor.putBoolean("cfgTW", twitterEnabled);
		}
		if (snewAB != null && adEnabled != newAB) {
			this.adEnabled = newAB;
			editor.putBoolean("cfgAB", adEnabled);
		}
		
		// A null showAds string is skipped here, so the false left by its failed parse is not
		// stored.
		if (newShowAdsStr != null && showAds != newShowAds) {
			this.showAds = newShowAds;
			editor.putBoolean("showAds", showAds);
		}
		if (newBannerPosition != null && bannerPosition != newBP) {
			this.bannerPosition = newBP;
			editor.putBoolean("bannerPos", bannerPosition);
		}
		
		
		if (newBuyStr != null && buyStatus != newBuy) {
			this.buyStatus= newBuy;
			editor.putInt("cfgBuy", buyStatus);
		}

		if (newAdLocationProviderStr != null && adLocationProvider != newAdLocationProvider) {
			this.adLocationProvider= newAdLocationProvider;
			editor.putInt("cfgAdLocationProvider", adLocationProvider);
		}
		
		if (newCfgDeleteContactBeforeRestoreStr != null && 
			deleteContactBeforeRestore != newCfgDeleteContactBeforeRestore) {
			
			this.deleteContactBeforeRestore = newCfgDeleteContactBeforeRestore;
			editor.putBoolean("cfgDeleteContactBeforeRestore", deleteContactBeforeRestore);
		}
		
		// The setters for these values change memory only. This block is where they reach the
		// file, and only while TelratoApplication.isTrackingEnabled() returns true.
		if (TelratoApplication.isTrackingEnabled()) {
			editor.putString("cfgInfonlineId", infonlineId);
			
			
			editor.putString("pid", pid);
			
			editor.putString("wwaAcid", wwaAcid);
			editor.putString("wwaAppName", wwaAppName);
			editor.putString("wwaAppVersion", wwaAppVersion);
			
			editor.putLong("cfgFirstInstall", firstInstallTime);
		
			editor.putString("googleAnalyticsID", googleAnalyticsId);
			
			Logger.log("Partnerco Tracking", "Saving PID = " + pid);
		}	
		
		Logger.log("Partnerco config", "writeConfig cfgEnabled = " + userEnabled);
		
		// Written on every call that passes the no-change check, whether or not they changed.
		editor.putBoolean("cfgICASC", inboundCallAutoSend);
		editor.putBoolean("cfgICFSC", inboundCallFinishedSend);
		editor.putBoolean("cfgOCSSC", outboundCallStartSend);
		editor.putBoolean("cfgOCFSC", outboundCallFinishedSend);
		
		editor.putString("tnlid", tnlId);
		
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	/**
	 * True only when both the user switch (cfgEnabledEx) and the app switch (cfgEnabled) are on.
	 */
	public boolean isEnabled() {
		Logger.log("Partnerco config", "getEnabled = " + userEnabled);
		return (userEnabled && enabled);
	}
	
	public boolean getUserEnabled() {
		Logger.log("Partnerco config", "getCfgEnabled = " + userEnabled);
		return userEnabled;
	}
	
	/**
	 * Commits cfgEnabledEx at once, so the choice survives the next readConfig.
	 */
	public void setUserEnabled(boolean userEnabled) {
		this.userEnabled = userEnabled;
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("cfgEnabledEx", userEnabled);
		editor.commit();
	}
	
	public boolean getShowSdkInfoDialog() {
		return showSdkInfoDialog;
	}
	
	/**
	 * Commits cfgShowSDKInfoDialog at once; readConfig defaults it to true when absent.
	 */
	public void setShowSdkInfoDialog(boolean showSdkInfoDialog) {
		this.showSdkInfoDialog = showSdkInfoDialog;
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("cfgShowSDKInfoDialog", this.showSdkInfoDialog);
		editor.commit();
	}
	
	public int getWindowLocation() {
		return windowLocation;
	}

	public boolean getServerHandshake() {
		return serverHandshake;
	}
	
	/**
	 * Commits cfgSrvHandshake at once; isConfigured and setConfigured forward to this pair.
	 */
	public void setServerHandshake(boolean serverHandshake) {
		this.serverHandshake = serverHandshake;
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("cfgSrvHandshake", serverHandshake);
		editor.commit();
	}
	
	public boolean getBlockSuppressed() {
		return blockSuppressed;
	}
	
	public String getGuid() {
		return guid;
	}

	/**
	 * An override passed to the constructor wins over both the stored host and the default, so
	 * recordCommFailure's host reset changes nothing visible while an override is set.
	 */
	public String getHost() {
		return hostOverride != null ? hostOverride : host;
	}

	public String getPid() {
		return pid;
	}
	
	public long getConnectTimeout() {
		return connectTimeout;
	}

	/**
	 * A result of 0 stands for no call-log access, and callers going through getCTx see the same.
	 */
	public long getCallLogTimeout() {
		// Before trying to access permission, check if we have it.
		if (context.checkCallingOrSelfPermission(android.Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
			return 0;
		}
		return callLogTimeout;
	}

	public boolean getWebEnabled() {
		return webEnabled;
	}
	
	/**
	 * Memory only. The next readConfig takes cfgWE from the file again, and the rule that forces
	 * ads on is not applied here.
	 */
	public void setWebEnabled(boolean webEnabled) {
		this.webEnabled = webEnabled;
	}
	
	/**
	 * Memory only, like setWebEnabled; saveConfig's comparison then sees this value as current.
	 */
	public void setAdEnabled(boolean adEnabled) {
		Logger.log("callsdk", "setCfgAB = " + adEnabled);
		this.adEnabled = adEnabled;
	}
	
	public boolean getFacebookEnabled() {
		return facebookEnabled;
	}
	
	public boolean getAdEnabled() {
		return adEnabled;
	}

	/**
	 * Restores the pending call fields that the setters below commit, falling back to the field
	 * initial values when a key is absent.
	 */
	private void readPendingState() {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		pendingPhone = settings.getString("pendingPhone", pendingPhone);
		pendingEventCode = settings.getInt("pendingEventCode", pendingEventCode);
		pendingEventGuid = settings.getString("pendingEventGuid", pendingEventGuid);
		pendingCallOut = settings.getBoolean("pendingCallOut", pendingCallOut);
		pendingCallOutMs = settings.getLong("pendingCallOutMs", pendingCallOutMs);
		pendingCallInMs = settings.getLong("pendingCallInMs", pendingCallInMs);
		pendingCallIn = settings.getBoolean("pendingCallIn", pendingCallIn);
		pendingCallInEnded = settings.getBoolean("pendingCallInEnded", pendingCallInEnded);
		pendingCallInMissed = settings.getBoolean("pendingCallInMissed", pendingCallInMissed);
		pendingIgnoreIdle = settings.getBoolean("pendingIgnoreIdle", pendingIgnoreIdle);
		pendingCommFailed = settings.getLong("pendingCommFailed", pendingCommFailed);
	}

	public String getPendingPhone() {
		return pendingPhone;
	}

	/**
	 * Each pending setter commits its single key right away, so the state outlives the process
	 * between call events.
	 */
	public void setPendingPhone(String pendingPhone) {
		this.pendingPhone = pendingPhone;
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("pendingPhone", this.pendingPhone);
		editor.commit();
	}

	public int getPendingEventCode() {
		return pendingEventCode;
	}

	public void setPendingEventCode(int pendingEventCode) {
		this.pendingEventCode = pendingEventCode;
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("pendingEventCode", this.pendingEventCode);
		editor.commit();
	}

	public String getPendingEventGuid() {
		return pendingEventGuid;
	}
	
	public void setPendingEventGuid(String pendingEventGuid) {
		this.pendingEventGuid = pendingEventGuid;
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("pendingEventGuid", this.pendingEventGuid);
		editor.commit();
	}

	public boolean getPendingCallOut() {
		return pendingCallOut;
	}
	
	public void setPendingCallOut(boolean pendingCallOut) {
		this.pendingCallOut = pendingCallOut;
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("pendingCallOut", this.pendingCallOut);
		editor.commit();
	}

	public long getPendingCallOutMs() {
		return pendingCallOutMs;
	}
	
	public void setPendingCallOutMs(long pendingCallOutMs) {
		this.pendingCallOutMs = pendingCallOutMs;
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong("pendingCallOutMs", this.pendingCallOutMs);
		editor.commit();
	}

	public long getPendingCallInMs() {
		return pendingCallInMs;
	}
	
	public void setPendingCallInMs(long pendingCallInMs) {
		this.pendingCallInMs = pendingCallInMs;
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong("pendingCallInMs", this.pendingCallInMs);
		editor.commit();
	}

	public boolean getPendingCallIn() {
		return pendingCallIn;
	}
	
	public void setPendingCallIn(boolean pendingCallIn) {
		this.pendingCallIn = pendingCallIn;
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("pendingCallIn", this.pendingCallIn);
		editor.commit();
	}

	public boolean getPendingCallInEnded() {
		return pendingCallInEnded;
	}
	
	public void setPendingCallInEnded(boolean pendingCallInEnded) {
		this.pendingCallInEnded = pendingCallInEnded;
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("pendingCallInEnded", this.pendingCallInEnded);
		editor.commit();
	}


	public boolean getPendingCallInMissed() {
		return pendingCallInMissed;
	}
	
	public void setPendingCallInMissed(boolean pendingCallInMissed) {
		this.pendingCallInMissed = pendingCallInMissed;
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("pendingCallInMissed", this.pendingCallInMissed);
		editor.commit();
	}

	public boolean getPendingIgnoreIdle() {
		return pendingIgnoreIdle;
	}
	
	public void setPendingIgnoreIdle(boolean pendingIgnoreIdle) {
		this.pendingIgnoreIdle = pendingIgnoreIdle;
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("pendingIgnoreIdle", this.pendingIgnoreIdle);
		editor.commit();
	}

	public String getPendingReplyTime() {
		return pendingReplyTime;
	}

	public void setPendingReplyTime(String pendingReplyTime) {
		this.pendingReplyTime = pendingReplyTime;
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		SharedPreferences.Editor editor =settings.edit();
		editor.putString("pendingReplyTime", this.pendingReplyTime);
		editor.commit();
	}

	/**
	 * Example: after ten failures the count is 10. The eleventh makes it 11, which passes the
	 * check, so the count drops to 0 and cfgHost is rewritten with defaultHost. Both writes go out
	 * in one commit.
	 */
	public void recordCommFailure() {
		pendingCommFailed ++;
		Logger.log("callsdk", "pendingCommFailed" + pendingCommFailed);
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		SharedPreferences.Editor editor =settings.edit();
		// After too many failures fall back to the default host.
		if (pendingCommFailed > 10) {
			pendingCommFailed = 0;
			host = defaultHost(context);
			editor.putString("cfgHost", host);
			Logger.log("callsdk", "RESETTING cfgHost" + host);
			
		}
		editor.putLong("pendingCommFailed", pendingCommFailed);
		editor.commit();
	}
	/**
	 * Clears the stored count, so only failures with no reset in between move toward the host
	 * reset.
	 */
	public void resetCommFailures() {
		pendingCommFailed = 0;
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		SharedPreferences.Editor editor =settings.edit();
		editor.putLong("pendingCommFailed", pendingCommFailed);
		editor.commit();
	}
	
	// Looks through the latest ten inbox messages for a 32 character "?id=" value.
	private String findGuidInSms() {
		final String SMS_URI_INBOX = "content://sms";
		String ret = null;
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse(SMS_URI_INBOX);
			uri = Uri.withAppendedPath(uri, "inbox");
			// The inbox is read newest first through the SMS content provider. Any exception, such
			// as a SecurityException for a missing permission, is caught and the method returns
			// null.
			cursor = context.getContentResolver().query(uri, new String[] { "body" }, null, null, "date DESC");
			if (cursor != null) {
				int messages = 0;
				// The order of conditions matters: moveToNext advances first, then messages++ < 10
				// admits counts 0 through 9, so at most ten bodies are examined, and the loop
				// stops as soon as ret is set.
				while (cursor.moveToNext() && messages ++ < 10 && ret == null) {
					String body = cursor.getString(0);
					final String IDLINE = "?id=";
					int ind = body.indexOf(IDLINE);
					if (ind != -1) {
						// Takes the text after "?id=" up to the next "&" or the end of the body.
						// Only a result of exactly 32 characters is accepted; otherwise the next
						// message is tried.
						String testGuid = body.substring(ind + IDLINE.length());
						ind = testGuid.indexOf("&");
						if (ind != -1) {
							testGuid = testGuid.substring(0, ind);
						}
						if (testGuid.length() == 32) {
							ret = testGuid;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception ignore) {
			}
		}			
		return ret;
	}
	
	/**
	 * Re-reads the key on each call, so values written by saveConfig through another instance are
	 * seen; the field is only the fallback.
	 */
	public boolean getShowAds() {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		showAds = settings.getBoolean("showAds", showAds);
		return this.showAds;
	}
	
	
	
	/**
	 * If cfgBuy was stored as a boolean, getInt throws ClassCastException. In that case true maps
	 * to 3 and false to 2, and setBuyStatus writes the int so later reads succeed.
	 */
	public int getBuyStatus() {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		try {
			this.buyStatus= settings.getInt("cfgBuy", this.buyStatus);
		} catch (ClassCastException e) {
			// Older versions stored this value as a boolean.
			this.buyStatus= settings.getBoolean("cfgBuy", false) ? 3 : 2;
			setBuyStatus(this.buyStatus);
		}
		
		return this.buyStatus;
	}
	
	/**
	 * Writes cfgBuy as an int in a single commit, replacing whatever type was stored before.
	 */
	public void setBuyStatus(int buyStatus) {
		this.buyStatus= buyStatus;
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		SharedPreferences.Editor editor =settings.edit();
		editor.remove("cfgBuy");
		editor.putInt("cfgBuy", this.buyStatus);
		editor.commit();
	}
	
	/**
	 * Reads showingUpgradeButton on each call, with the last known value as the fallback.
	 */
	public int getUpgradeButtonShown() {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		upgradeButtonShown = settings.getInt("showingUpgradeButton", upgradeButtonShown);
		return upgradeButtonShown;
	}
	
	public void setUpgradeButtonShown(int upgradeButtonShown) {
		this.upgradeButtonShown = upgradeButtonShown;
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		SharedPreferences.Editor editor =settings.edit();
		editor.putInt("showingUpgradeButton", this.upgradeButtonShown);
		editor.commit();
	}
	public boolean getMemberOfSharingClub() {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		memberOfSharingClub = settings.getBoolean("cfgMemberOfNumberSharingClub", memberOfSharingClub);
		return memberOfSharingClub;
	}
	
	/**
	 * Same conversion as getBuyStatus, except that a stored boolean maps true to 1 and false to 0.
	 */
	public int getPremiumLevel() {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		try {
			this.premiumLevel = settings.getInt("cfgPremium", this.premiumLevel);
		} catch (ClassCastException e) {
			// Older versions stored this value as a boolean.
			this.premiumLevel = settings.getBoolean("cfgPremium", false) ? 1 : 0;
			setPremiumLevel(this.premiumLevel);
		}
		
		return this.premiumLevel;
	}
	
	public void setPremiumLevel(int premiumLevel) {
		this.premiumLevel = premiumLevel;
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		SharedPreferences.Editor editor =settings.edit();
		editor.remove("cfgPremium");
		editor.putInt("cfgPremium", this.premiumLevel);
		editor.commit();
	}
	
	/**
	 * The default here is 0, not the field's initial 2, so with no stored key the result is 0,
	 * which is off in the mapping given at getUseLocation.
	 */
	public int getAdLocationProvider() {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		adLocationProvider = settings.getInt("cfgAdLocationProvider", 0);
		return adLocationProvider;
	}
	
	public int getWindowDisplayTime() {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		windowDisplayTime = settings.getInt("windowDisplayTime", windowDisplayTime);
		return windowDisplayTime;
	}
	
	public boolean getShowWindowWhenFoundInContactBook() {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		showWindowWhenFoundInContactBook = settings.getBoolean("showWindowWhenFoundInContactBook", showWindowWhenFoundInContactBook);
		return showWindowWhenFoundInContactBook;
	}
	
	/**
	 * Read from the file on each call so that separate instances agree on whether a send is in
	 * progress.
	 */
	public boolean getEventSendPending() {
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		eventSendPending = settings.getBoolean("eventSendPending", eventSendPending);
		return eventSendPending;
	}
	
	public void setEventSendPending(boolean eventSendPending) {
		this.eventSendPending = eventSendPending;
		SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "telrato", 0);
		SharedPreferences.Editor editor =settings.edit();
		editor.putBoolean("eventSendPending", this.eventSendPending);
		editor.commit();
	}

	public RecordSet getPrimaryProvider() {
		return this.primaryProvider;
	}
	
	public void setPrimaryProvider(RecordSet primaryProvider) {
		this.primaryProvider = primaryProvider;
	}
	
	public RecordSet getSecondaryProvider() {
		return this.secondaryProvider;
	}
	
	public void setSecondaryProvider(RecordSet secondaryProvider) {
		this.secondaryProvider = secondaryProvider;
	}
	
	public boolean getPendingFlag() {
		return pendingFlag;
	}

	public boolean getReportingEnabled() {
		return reportingEnabled;
	}

	public void setReportingEnabled(boolean reportingEnabled) {
		this.reportingEnabled = reportingEnabled;
	}

	
	public void setPid(String pid) {
		this.pid = pid;
	}
	
	public boolean getSilentMode() {
		return silentMode;
	}

	public void setSilentMode(boolean silentMode) {
		this.silentMode = silentMode;
	}

	public boolean getVibrateEnabled() {
		return vibrateEnabled;
	}

	public void setVibrateEnabled(boolean vibrateEnabled) {
		this.vibrateEnabled = vibrateEnabled;
	}

	public boolean getNotificationEnabled() {
		return notificationEnabled;
	}

	public void setNotificationEnabled(boolean notificationEnabled) {
		this.notificationEnabled = notificationEnabled;
	}

	public boolean getDebugMode() {
		return debugMode;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public String getInfonlineId() {
		return infonlineId;
	}

	/**
	 * Null is ignored and the last value is kept. The value stays in memory until saveConfig runs
	 * with tracking enabled.
	 */
	public void setInfonlineId(String value) {
		if (value != null) {
			this.infonlineId = value;
		}
	}

	public String getWwaAcid() {
		return wwaAcid;
	}

	public void setWwaAcid(String value) {
		this.wwaAcid = value;
	}

	public String getWwaAppName() {
		return wwaAppName;
	}

	public void setWwaAppName(String value) {
		this.wwaAppName = value;
	}

	public String getWwaAppVersion() {
		return wwaAppVersion;
	}

	public void setWwaAppVersion(String value) {
		this.wwaAppVersion = value;
	}

	public long getFirstInstallTime() {
		return firstInstallTime;
	}
	
	public boolean getInboundCallAutoSend() {
		return inboundCallAutoSend;
	}

	/**
	 * Only "1" gives true. "0", "" or any other non-null string gives false, and null changes
	 * nothing. The value reaches cfgICASC on the next saveConfig write.
	 */
	public void setInboundCallAutoSend(String value) {
		if (value != null) {
			inboundCallAutoSend = (value.equalsIgnoreCase("1"))?true:false;
		}
	}
	
	public boolean getInboundCallFinishedSend() {
		return inboundCallFinishedSend;
	}

	public void setInboundCallFinishedSend(String value) {
		if (value != null) {
			inboundCallFinishedSend = (value.equalsIgnoreCase("1"))?true:false;
		}
	}

	public boolean getOutboundCallStartSend() {
		return outboundCallStartSend;
	}

	public void setOutboundCallStartSend(String value) {
		if (value != null) {
			outboundCallStartSend = (value.equalsIgnoreCase("1"))?true:false;
		}
	}

	public void setOutboundCallFinishedSend(String value) {
		if (value != null) {
			outboundCallFinishedSend = (value.equalsIgnoreCase("1"))?true:false;
		}
	}

	/**
	 * Null is ignored; saveConfig writes the value under the key tnlid.
	 */
	public void setTnlId(String value) {
		if (value != null) {
			tnlId = value;
		}
	}
	
	public void setFirstInstallTime(long value) {
		firstInstallTime = value;
	}
	
	
	public boolean getReady() {
		return ready;
	}
	
	public boolean getOfflineMode() {
		return offlineMode;
	}

	public boolean getContactSyncEnabled() {
		return contactSyncEnabled;
	}

	public void setContactSyncEnabled(boolean contactSyncEnabled) {
		this.contactSyncEnabled = contactSyncEnabled;
	}
	
	public String getGoogleAnalyticsId() {
		return googleAnalyticsId;
	}

	public void setGoogleAnalyticsId(String googleAnalyticsId) {
		this.googleAnalyticsId = googleAnalyticsId;
	}

	// The names the SDK's callers use, on the members above (same preferences file).
	private boolean getFlag(String key, boolean def) {
		return context.getSharedPreferences(context.getPackageName() + "telrato", 0).getBoolean(key, def);
	}

	/**
	 * Commits immediately; these keys have no field, so the file holds the only copy.
	 */
	private void putFlag(String key, boolean value) {
		context.getSharedPreferences(context.getPackageName() + "telrato", 0).edit().putBoolean(key, value).commit();
	}

	// The server address when nothing else is set: the app's settings telrato_default_host (required)
	// and telrato_default_port, as "host:port" (a host from the server's config may carry its own port).
	static String defaultHost(Context context) {
		// getIdentifier returns 0 for a missing resource. A missing port therefore adds no suffix,
		// while a missing host makes getString fail.
		int id = context.getResources().getIdentifier("telrato_default_host", "string", context.getPackageName());
		int port = context.getResources().getIdentifier("telrato_default_port", "string", context.getPackageName());
		// Example: a host string "h" and a port string "p" give "h:p", and with no port resource
		// the result is just "h".
		return context.getString(id) + (port != 0 ? ":" + context.getString(port) : "");
	}

	/**
	 * Memory and cfgEnabled change together; isEnabled still also needs userEnabled.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		putFlag("cfgEnabled", enabled);
	}

	/**
	 * Aliases for callers: each forwards to a member above with no logic of its own, except where
	 * a comment says otherwise.
	 */
	public String getIpAddress() { return getHost(); }
	public long getCT() { return getConnectTimeout(); }
	public long getCTx() { return getCallLogTimeout(); }
	// Lookups run while the server allows them ("we") and the host app has WIC on.
	public boolean getWE() { return getWebEnabled() && isWicEnabled(); }
	public boolean getFB() { return getFacebookEnabled(); }
	public int getPremium() { return getPremiumLevel(); }
	public boolean isMemberOfNumberSharingClub() { return getMemberOfSharingClub(); }
	public boolean isEventBufferSending() { return getEventSendPending(); }
	public void setEventBufferSending(boolean value) { setEventSendPending(value); }
	public String getPhoneNumber() { return getPendingPhone(); }
	public void setPhoneNumber(String value) { setPendingPhone(value); }
	public int getEventType() { return getPendingEventCode(); }
	public void setEventType(int value) { setPendingEventCode(value); }
	public String getEventInfo() { return getPendingEventGuid(); }
	public boolean isCallOut() { return getPendingCallOut(); }
	public void setCallOut(boolean value) { setPendingCallOut(value); }
	public long getCallOutMs() { return getPendingCallOutMs(); }
	public void setCallOutMs(long value) { setPendingCallOutMs(value); }
	public long getCallInMs() { return getPendingCallInMs(); }
	public void setCallInMs(long value) { setPendingCallInMs(value); }
	public boolean isCallIn() { return getPendingCallIn(); }
	public void setCallIn(boolean value) { setPendingCallIn(value); }
	public boolean isCallEnded() { return getPendingCallInEnded(); }
	public void setCallEnded(boolean value) { setPendingCallInEnded(value); }
	public boolean isCallMissed() { return getPendingCallInMissed(); }
	public void setCallMissed(boolean value) { setPendingCallInMissed(value); }
	public boolean getIgnoreIdle() { return getPendingIgnoreIdle(); }
	public void setIgnoreIdle(boolean value) { setPendingIgnoreIdle(value); }
	public String getCallTime() { return getPendingReplyTime(); }
	public void setCallTime(String value) { setPendingReplyTime(value); }
	public void onCommunicationError() { recordCommFailure(); }
	public void onCommunicationSuccess() { resetCommFailures(); }
	public RecordSet getReply() { return getPrimaryProvider(); }
	public void setReply(RecordSet value) { setPrimaryProvider(value); }
	public RecordSet getContactReply() { return getSecondaryProvider(); }
	public void setContactReply(RecordSet value) { setSecondaryProvider(value); }
	public String getAcid() { return getWwaAcid(); }
	public void setAcid(String value) { setWwaAcid(value); }
	public void setAppName(String value) { setWwaAppName(value); }
	public void setAppVersion(String value) { setWwaAppVersion(value); }
	public void setIncomingAnsweredSetting(String value) { setInboundCallAutoSend(value); }
	public void setIncomingFailedSetting(String value) { setInboundCallFinishedSend(value); }
	public void setOutgoingAnsweredSetting(String value) { setOutboundCallStartSend(value); }
	public void setOutgoingFailedSetting(String value) { setOutboundCallFinishedSend(value); }
	public boolean isLookupAnsweredContacts() { return getInboundCallAutoSend(); }
	public boolean isLookupMissedContacts() { return getInboundCallFinishedSend(); }
	public boolean isOutgoingLookupEnabled() { return getOutboundCallStartSend(); }
	/**
	 * Reads the field directly, which reflects setOutgoingFailedSetting and the stored cfgOCFSC.
	 */
	public boolean isAlwaysLookup() { return outboundCallFinishedSend; }
	public boolean isConfigured() { return getServerHandshake(); }
	public void setConfigured(boolean value) { setServerHandshake(value); }
	public long getInstallState() { return getFirstInstallTime(); }
	/**
	 * Unlike setFirstInstallTime, this also commits cfgFirstInstall at once, independent of the
	 * tracking check in saveConfig.
	 */
	public void setInstallState(long value) {
		setFirstInstallTime(value);
		context.getSharedPreferences(context.getPackageName() + "telrato", 0).edit().putLong("cfgFirstInstall", value).commit();
	}
	public void setTargetName(String value) { setTnlId(value); }
	public int getOverlayPosition() { return getWindowLocation(); }
	public int getOverlayTimeoutSeconds() { return getWindowDisplayTime(); }
	public boolean isShowContacts() { return getShowWindowWhenFoundInContactBook(); }
	/**
	 * Reads the same showWindowWhenFoundInContactBook key as isShowContacts.
	 */
	public boolean isOriginalContactEnabled() { return getShowWindowWhenFoundInContactBook(); }
	public boolean isAdsEnabled() { return getShowAds(); }
	/**
	 * Forwards all seventeen strings in order. Each argument's position decides which setting it
	 * changes, so callers must keep the saveConfig order.
	 */
	public void applyServerConfig(String guid, String ct, String ctx, String rt, String pt, String tt, String we, String fb,
			String tw, String ab, String host, String br, String by, String lc, String dcbr, String bp, String admob) {
		saveConfig(guid, ct, ctx, rt, pt, tt, we, fb, tw, ab, host, br, by, lc, dcbr, bp, admob);
	}

	// The host app's switches: the CONFIG broadcast sets the app's (cfg...Enabled), CiaSDK the user's
	// (cfg...EnabledEx, as setUserEnabled does for the whole SDK); a feature runs while both are on.
	private boolean isOn(String key) { return getFlag(key, true) && getFlag(key + "Ex", true); }
	/**
	 * Stores only the user half (key plus "Ex"); the app half is written by the set...Enabled
	 * methods. Example: cfgWicEnabled true and cfgWicEnabledEx false make isWicEnabled false, and
	 * with neither key stored it is true.
	 */
	public void setUserSwitch(String key, boolean value) { putFlag(key + "Ex", value); }
	public boolean isWicEnabled() { return isOn("cfgWicEnabled"); }
	public void setWicEnabled(boolean value) { putFlag("cfgWicEnabled", value); }
	public boolean isMissedCallAbEnabled() { return isOn("cfgAbEnabled"); }
	public void setAbEnabled(boolean value) { putFlag("cfgAbEnabled", value); }
	public void setNewFunctionEnabled(boolean value) { setAbEnabled(value); }
	/**
	 * Unlike the isOn switches, these flags have a single key with no user half.
	 */
	public boolean isDetailScreenEnabled() { return getFlag("cfgAbDetailsEnabled", true); }
	public boolean isDetailsEnabled() { return isDetailScreenEnabled(); }
	public void setAbDetailsEnabled(boolean value) { putFlag("cfgAbDetailsEnabled", value); }
	public boolean isReviewEnabled() { return getFlag("cfgRatingsEnabled", true); }
	public boolean isRatingEnabled() { return isReviewEnabled(); }
	public boolean isSpamRatingEnabled() { return isReviewEnabled(); }
	public void setRatingsEnabled(boolean value) { putFlag("cfgRatingsEnabled", value); }
	public boolean isIncomingFailedEnabled() { return isOn("cfgIncomingFailedEnabled"); }
	public void setIncomingFailedEnabled(boolean value) { putFlag("cfgIncomingFailedEnabled", value); }
	public boolean isIncomingSuccessEnabled() { return isOn("cfgIncomingSuccessEnabled"); }
	public void setIncomingSuccessEnabled(boolean value) { putFlag("cfgIncomingSuccessEnabled", value); }
	public boolean isOutgoingSuccessEnabled() { return isOn("cfgOutgoingSuccessEnabled"); }
	public void setOutgoingSuccessEnabled(boolean value) { putFlag("cfgOutgoingSuccessEnabled", value); }
	public boolean isShowProgress() { return getFlag("cfgShowProgress", true); }
	// The number is shown on the call button instead of its own line.
	public boolean isCallButtonLabelEnabled() { return getFlag("cfgCallButtonLabel", false); }
	public boolean isPhoneRestricted() { return isCallButtonLabelEnabled(); }
	// Calls from withheld numbers are ended (CallStateListener).
	public boolean isIgnoreEnabled() { return getFlag("cfgIgnoreEnabled", false); }
	public boolean isNewFunctionAlertPending() { return getFlag("cfgNewFunctionAlert", true); }
	public void setNewFunctionAlertPending(boolean value) { putFlag("cfgNewFunctionAlert", value); }
	/**
	 * Fixed at 1 and independent of the stored cfgLayout, which getLayout reads with a default of
	 * 0.
	 */
	public int getDefaultLayout() { return 1; }
	public int getLayout() { return context.getSharedPreferences(context.getPackageName() + "telrato", 0).getInt("cfgLayout", 0); }
	/**
	 * Commits cfgLayout at once; no field caches it.
	 */
	public void setLayout(int value) { context.getSharedPreferences(context.getPackageName() + "telrato", 0).edit().putInt("cfgLayout", value).commit(); }

	// Settings (TelratoApplication.getSettings() is this object).
	public String getTrackerAccount() { return getWwaAcid(); }
	/**
	 * Tracker names map onto the stored tracking values, while the client id and platform map onto
	 * the guid and the pid.
	 */
	public String getTrackerSite() { return getWwaAppName(); }
	public String getTrackerSection() { return getWwaAppVersion(); }
	public String getClientId() { return getGuid(); }
	public String getPlatform() { return getPid(); }
	// Location use for ads, from the server's "lc": 0 off, 1 coarse, 2 coarse or fine, 3 fine.
	public int getUseLocation() { return getAdLocationProvider(); }
	public int getLocationMode() { return getAdLocationProvider(); }
	
}
