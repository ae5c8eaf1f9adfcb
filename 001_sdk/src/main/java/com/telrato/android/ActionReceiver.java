/*
 * Receives broadcasts and dispatches on the intent action: install coordination and setup,
 * phone-call state changes, and requests from other components that become commands for the
 * communication service. Replies come back as COMM_END broadcasts carrying a list of EventReply
 * objects, which handleCommEnd routes by command string to handlers that update the shared config,
 * the banner manager, the call overlay and the after-call screens. Call state lives in the
 * application singleton's config (number, direction flags, replies, timestamps), so ringing or
 * outgoing, then offhook, then idle must arrive in that order for the after-call logic to see
 * consistent values. Each service request is built by buildBundle, which also piggybacks buffered
 * events.
 */
package com.telrato.android;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.text.TextUtils;

import com.telrato.android.ab.Result;
import com.telrato.android.ad.interfaces.CiaAdView;
import com.telrato.android.ads.AdData;
import com.telrato.android.ads.AdRegistry;
import com.telrato.android.ads.ReplyBannerManager;
import com.telrato.android.contact.Contact;
import com.telrato.android.contact.ContactApi;
import com.telrato.android.db.EventDatabase;
import com.telrato.android.db.HistoryStore;
import com.telrato.android.ratings.RatingsDetailActivity;
import com.telrato.android.service.TelratoCommunicationService;
import com.telrato.android.wic.AfterCall;
import com.telrato.android.wic.WicOverlay;
import com.telrato.util.Logger;
import com.telrato.util.ParamEncoder;
import com.telrato.util.phone.PhoneUtil;
import com.telrato.data.AdDataFields;
import com.telrato.data.BannerReply;
import com.telrato.data.BannerResetReply;
import com.telrato.data.BrandReply;
import com.telrato.data.ConfigReply;
import com.telrato.data.ContactCard;
import com.telrato.data.ContactInfoType;
import com.telrato.data.ContactValue;
import com.telrato.data.EventReply;
import com.telrato.data.KeyValue;
import com.telrato.data.LayoutRecord;
import com.telrato.data.RecordSet;
import com.telrato.data.ReplyBannerProfile;
import com.telrato.data.ReplyBannerZones;
import com.telrato.data.ResponseRecord;
import com.telrato.data.ResultRecord;
import com.telrato.data.StatusCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActionReceiver extends BroadcastReceiver {
	/**
	 * Assigned at the start of every onReceive; the private helpers and idleRunnable read this
	 * field rather than a parameter, so they only work after onReceive has set it on this
	 * instance.
	 */
	Context context;
	
	/**
	 * Written by handleCallIdle and read by the outgoing branch of handleWicReply; until
	 * handleCallIdle has run on this instance it stays false, and handleWicReply then judges the
	 * call by elapsed time only.
	 */
	private boolean useCallDuration = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		processIntent2 (context, intent);
	}

	/**
	 * Compares the action against each known string in turn and calls one handler. Any Throwable,
	 * including the NullPointerException from an intent without an action, is caught and logged,
	 * so no failure leaves onReceive.
	 */
	private void processIntent2 (Context context, Intent intent) {
		String logMsg = "processIntent(s): intent=["+intent.getAction()+", "+intent.getType()+", "+intent.getData()+"] context="+context.getPackageName();
		Logger.log("Norvik ActionReceiver", logMsg);

		TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());

		try {
			
			// Checked by its own if, outside the chain below; after verifyInstall returns, the
			// chain matches no other branch for this action.
			if (intent.getAction().equals("com.telrato.android.intent.INSTALLVERIFY")){
				verifyInstall(intent);
			}			

			if (intent.getAction().equals("com.telrato.android.intent.INIT") || intent.getAction().equals("com.telrato.android.intent.INITSDK")) {
				setupTracking(intent);
			} else if (intent.getAction().equals("com.telrato.android.intent.CONFIG")) {
				applyConfig(intent);
			} else if (intent.getAction().equals("com.telrato.android.intent.AWWTRACKING_SETUP")) {
				storeAppInfo(intent);
			} else if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
				onBootCompleted();
			} else if (intent.getAction().equals("com.telrato.android.intent.COMM_END")) {
				// getStringExtra returns null when the extra is absent, so a sender that omits the
				// pid reaches the check below with null.
				String senderPid = null;
				try {
					senderPid = intent.getStringExtra("senderPid");
				} catch (Exception e2) { Logger.log("Norvik SDK", "No senderPid - old client"); }

				// Read as (sender pid equals local pid ignoring case) OR (local pid equals the
				// fixed literal); a null sender pid is only accepted through the second test.
				if ((senderPid != null) && (senderPid.equalsIgnoreCase(telratoApplication.getConfig().getPid())) || telratoApplication.getConfig().getPid().equalsIgnoreCase("mrk-and-glb-2.1.0")) {

					String errorString = intent.getStringExtra("errorString");
					// The list is read back from a Serializable extra without a type check;
					// handleCommEnd casts each entry again by its command string.
					@SuppressWarnings("unchecked")
					List<EventReply> arrayList = (List<EventReply>) intent.getSerializableExtra("replyList");

					// handleCommEnd reads command, isEventBufferSend and eventLastRecordId from
					// this bundle, the same keys buildBundle writes.
					Bundle bundle = intent.getBundleExtra("requestBundle");
					handleCommEnd(errorString, arrayList, bundle);
				} else {
					Logger.log("Norvik SDK", "Sender PID (" + senderPid + ") != Application PID (" + telratoApplication.getConfig().getPid() + "). Ignore");
				}
			} else if (telratoApplication.getConfig().isEnabled() == false && !intent.getAction().equals("com.telrato.android.intent.START_NUMBER_SHARING_CLUB_CONTACT_BOOK_UPDATES")) {
				// the remaining actions are handled only while enabled
			} else if (intent.getAction().equals("com.telrato.android.intent.AWWTRACKING_REQUEST")) {
				sendAwwTrackingRequest(context, intent);
			} else if (intent.getAction().equals("com.telrato.android.intent.MAKE_CALL")) {
				makeCall(intent);
			} else if (intent.getAction().equals("com.telrato.android.intent.SEND_CONFIG_SETTINGS")) {
				sendConfigRequest(context);
			} else if (intent.getAction().equals("com.telrato.android.intent.BANNER_REQ")) {

				// Every extra is passed through as a string, unchanged and possibly null;
				// sendBannerRequest reuses the same keys on the service intent.
				sendBannerRequest(
						context,
						intent.getStringExtra("adid"),
						intent.getStringExtra("sw"),
						intent.getStringExtra("sh"),
						intent.getStringExtra("lt"),
						intent.getStringExtra("ln"),
						intent.getStringExtra("loc-country"),
						intent.getStringExtra("loc-city"),
						intent.getStringExtra("loc-zip"),
						intent.getStringExtra("category"),
						intent.getStringExtra("bguid"),
						intent.getStringExtra("info")
						);
			} else if (intent.getAction().equals("com.telrato.android.intent.SEARCH")) {
				// The number comes from the platform's standard phone-number extra; isContact
				// defaults to false when absent.
				sendSearchRequest(context, intent.getStringExtra("android.intent.extra.PHONE_NUMBER"), intent.getBooleanExtra("isContact", false));
			} else if (intent.getAction().equals("com.telrato.android.intent.SEND_NUMBER_SHARING_CLUB_CONTACT_BOOK_UPDATES_REQ")) {
				// A missing count becomes 0 and missing data becomes null; both are forwarded as
				// is.
				sendContactSync(context, intent.getIntExtra("contactCount", 0), intent.getByteArrayExtra("contactData"));
			} else if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
				onPhoneStateChanged();
			} else if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
				onOutgoingCall(intent);
			} else if (intent.getAction().equals("com.telrato.android.intent.PHONE_OFFHOOK")) {
				onPhoneOffhook();
			} else if (intent.getAction().equals("com.telrato.android.intent.PHONE_IDLE")) {
				onPhoneIdle();
			} else if (intent.getAction().equals("com.telrato.android.intent.PHONE_IDLE_DELAY")) {
				onPhoneIdleDelay();
			} else if (intent.getAction().equals("com.telrato.android.intent.PHONE_RINGING")) {
				onPhoneRinging(intent);
			} else if (intent.getAction().equals("com.telrato.android.intent.SEND_CONTACT_BACKUP_REGISTER_REQ")) {
				sendUserCreate(context, intent.getStringExtra("email"), intent.getStringExtra("password"));
			} else if (intent.getAction().equals("com.telrato.android.intent.SEND_CONTACT_BACKUP_RESET_REQ")) {
				sendUserReset(context, intent.getStringExtra("email"));
			} else if (intent.getAction().equals("com.telrato.android.intent.SEND_CONTACT_BACKUP_LOGIN_REQ")) {
				sendUserLogin(context, intent.getStringExtra("email"), intent.getStringExtra("password"));
			} else if (intent.getAction().equals("com.telrato.android.intent.SEND_CONTACT_BACKUP_LOGOUT_REQ")) {
				sendUserLogout(context);
			} else if (intent.getAction().equals("com.telrato.android.intent.SEND_CONTACT_BACKUP_REQ")) {
				sendContactBackup(context, intent.getIntExtra("contactBackupCount", 0), intent.getByteArrayExtra("contactBackupData"));
			} else if (intent.getAction().equals("com.telrato.android.intent.SEND_CONTACT_BACKUP_RESTORE_REQ")) {
				sendContactRestore(context, intent.getStringExtra("lastContactId"));
			} else if (intent.getAction().equals("com.telrato.android.intent.SEND_SPAM_ADD_REQ")) {
				sendSpamAdd(context, intent.getStringExtra("spamNo"), intent.getStringExtra("spamComment"));
			} else if (intent.getAction().equals("com.telrato.android.intent.SEND_RATING_REQ")) {
				sendReview(context, intent.getStringExtra("rating"), intent.getStringExtra("review"), intent.getStringExtra("phid"));
			}
		} catch (Throwable e) {
			Logger.logError("Norvik ActionReceiver", "AFTER:" + logMsg, e);
		}
	}


	/**
	 * Compares the install time carried by another INSTALLVERIFY broadcast with a local time
	 * derived from the install state: state 0 gives Long.MAX_VALUE, a state above 3 is used as the
	 * time itself, and states 1 to 3 use the package's firstInstallTime. Example: local time 1000,
	 * received 2000, so this install is older and answers with 1000 and its pid; received 500, so
	 * the sender is older and this install disables itself.
	 */
	private void verifyInstall(Intent intent) throws PackageManager.NameNotFoundException {
		TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());
		String packageName = context.getApplicationContext().getPackageName();
		PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
		long ft =  packageInfo.firstInstallTime;
		
		// When the sender gave no installTime the real firstInstallTime is the default, so an
		// equal comparison below is then possible.
		long extraTime = intent.getLongExtra("installTime", ft);
		String extraPid = intent.getStringExtra("pid");

		// The state is read three times; each read goes through getConfig and returns the stored
		// value.
		ft = (telratoApplication.getConfig().getInstallState() == 0) ? Long.MAX_VALUE : ((telratoApplication.getConfig().getInstallState() > 3 ) ? telratoApplication.getConfig().getInstallState() : ft);
		
		// This reply is sent without setPackage, so any receiver registered for the action, in any
		// package, gets it and runs its own verifyInstall.
		if (extraTime > ft) {
			Intent in = new Intent();
			in.setAction("com.telrato.android.intent.INSTALLVERIFY");
			in.putExtra("installTime", ft);
			in.putExtra("pid", telratoApplication.getConfig().getPid() );
			context.sendBroadcast(in);
		} else if (extraTime == ft && telratoApplication.getConfig().getInstallState() < 3 && (telratoApplication.getConfig().getInstallState() > 0)) {
			if (extraPid.compareTo(telratoApplication.getConfig().getPid()) == 0) {
				telratoApplication.getConfig().setInstallState(3L);
				telratoApplication.getConfig().setEnabled(true);
			}
		} else if(extraTime < ft) {
			telratoApplication.getConfig().setEnabled(false);
		}
	}

	/**
	 * Drops the last dash-separated part of both pids and compares the rest, e.g. "a-b-1" and
	 * "a-b-2" both become "a-b". A pid with no dash makes substring(0, -1) throw
	 * StringIndexOutOfBoundsException, which processIntent2 catches before any request is sent.
	 */
	private void setupTracking(Intent intent) {
		TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());				
		String string1 = telratoApplication.getConfig().getPid();
		String string2 = intent.getStringExtra("pid");
		string1 = string1.substring(0, string1.lastIndexOf("-"));
		string2 = string2.substring(0, string2.lastIndexOf("-"));
		
		// Only in SDK mode is the incoming pid adopted: when the local pid is the fixed literal or
		// the prefixes match, the full incoming pid replaces the local one.
		if (TelratoApplication.isSdk()) {
			if(telratoApplication.getConfig().getPid().equalsIgnoreCase("mrk-and-glb-2.1.0") || string2.equalsIgnoreCase(string1)) {
				Logger.log("Norvik Tracking", "Setting up new PID ="  + intent.getStringExtra("pid"));
				telratoApplication.getConfig().setPid(intent.getStringExtra("pid"));						
			} else {
				Logger.log("Norvik Tracking",  " PID already setup =" + telratoApplication.getConfig().getPid());						
			}
		}
		
		// Outside SDK mode an app that is already configured sends nothing; in every other case an
		// init request goes to the communication service.
		if (!TelratoApplication.isSdk() && telratoApplication.getConfig().isConfigured()) {
			TelratoApplication.isSdk();
		} else {
			sendInitRequest(context);
		}
	}

	/**
	 * Runs only when the broadcast's pid equals the local pid ignoring case; a null pid never
	 * matches. Install state 3 takes the Enabled extra (default true); any other state forces the
	 * config off and sets the time announced at the end to Long.MAX_VALUE for state 0 or to
	 * firstInstallTime otherwise.
	 */
	private void applyConfig(Intent intent) throws PackageManager.NameNotFoundException {
		TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());
		String pid = intent.getStringExtra("pid");
		if(telratoApplication.getConfig().getPid().equalsIgnoreCase(pid)){
			String packageName = context.getApplicationContext().getPackageName();
			PackageInfo packageInfo;
			packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
			long ft =  packageInfo.firstInstallTime;
			if (telratoApplication.getConfig().getInstallState() == 3) {
				telratoApplication.getConfig().setEnabled(intent.getBooleanExtra("Enabled", true));
			} else {
				ft = (telratoApplication.getConfig().getInstallState() == 0) ? Long.MAX_VALUE : ft;
				telratoApplication.getConfig().setEnabled(false);
			}
			
			// Each feature flag defaults to true when the broadcast omits it, so a sender that
			// sets none enables every one of them.
			telratoApplication.getConfig().setAbEnabled(intent.getBooleanExtra("EnableAB", true));
			telratoApplication.getConfig().setRatingsEnabled(intent.getBooleanExtra("EnableRatings", true));
			telratoApplication.getConfig().setIncomingFailedEnabled(intent.getBooleanExtra("EnableIncomingFailed", true));
			telratoApplication.getConfig().setIncomingSuccessEnabled(intent.getBooleanExtra("EnableIncomingSuccess", true));
			telratoApplication.getConfig().setOutgoingSuccessEnabled(intent.getBooleanExtra("EnableOutgoingSuccess", true));
			telratoApplication.getConfig().setAbDetailsEnabled(intent.getBooleanExtra("EnableABDetails", true));
			telratoApplication.getConfig().setWicEnabled(intent.getBooleanExtra("EnableWIC", true));
			
			telratoApplication.getConfig().setGoogleAnalyticsId(intent.getStringExtra("googleAnalyticsID"));
			// applySettings runs after all flags and the analytics id are stored, so it sees the
			// new values.
			telratoApplication.applySettings();
			
			boolean enableLogging = intent.getBooleanExtra("EnableThirdPartyLogging", false);
		    
			Logger.setThirdPartyLogging(enableLogging);

			String sid = intent.getStringExtra("IOLTrackingId");

			// The tracking id is set once: only when the incoming value is neither null nor the
			// "Not initialized" sentinel, and the stored value still equals that sentinel.
			if((sid != null) && (sid.compareToIgnoreCase("Not initialized") != 0)
					&& telratoApplication.getConfig().getInfonlineId().equalsIgnoreCase("Not initialized")) {
				Logger.log("Norvik Tracking", "new InfonlineId = "  + sid);
				telratoApplication.getConfig().setInfonlineId(sid);
			} else {
				Logger.log("Norvik Tracking", "InfonlineId already set =" + sid);
			}									

			// Announces this install's time to other receivers, which start the verifyInstall
			// exchange from it; like verifyInstall's reply it carries no package restriction.
			Intent in = new Intent();
			in.setAction("com.telrato.android.intent.INSTALLVERIFY");										
			in.putExtra("installTime", ft);
			in.putExtra("pid", telratoApplication.getConfig().getPid() );
			context.sendBroadcast(in);
		}
	}
	/**
	 * In SDK mode the tracking id is restored from the shared preferences file named after the
	 * package plus "telrato", key cfgInfonlineId, falling back to the "Not initialized" sentinel
	 * when absent.
	 */
	private void onBootCompleted(){

		Logger.log("Norvik ActionReceiver", "BOOT_COMPLETED");
		TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());	
		
		SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "telrato", Context.MODE_PRIVATE);

		if(TelratoApplication.isSdk()){
			telratoApplication.getConfig().setInfonlineId(preferences.getString("cfgInfonlineId", "Not initialized"));
			Logger.log("Norvik Tracking", "cfgInfonlineId at BOOT_COMPLETED = "  + telratoApplication.getConfig().getInfonlineId());
		}
	}

	/**
	 * Builds a "tel:" URI from the phone extra and starts the dialer; nothing happens when the
	 * extra is missing.
	 */
	private void makeCall(Intent intent) {
		Logger.log("Norvik ActionReceiver", "MAKE_CALL RECEIVED");
		String phone = intent.getStringExtra("phone");
		if (phone != null) {
			Logger.log("Norvik ActionReceiver", "tel:" + phone);
			String action = "";

			if (context.checkCallingOrSelfPermission(android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
				action = android.content.Intent.ACTION_DIAL;
			} else {
				action = android.content.Intent.ACTION_DIAL;
			}
			Intent callIntent = new Intent(action, Uri.parse("tel:" + phone));
			// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a receiver
			// context rather than from an activity.
			callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_FROM_BACKGROUND);
			context.startActivity(callIntent);
		}
	}

	/**
	 * A null bundle or a null command throws and is caught by processIntent2. On success the
	 * replies are handled in list order; an entry whose class does not match its command throws
	 * ClassCastException, and the replies after it are skipped.
	 */
	private void handleCommEnd(String errorString, List<EventReply> arrayList, Bundle bundle) {
		TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());
		

		String command = bundle.getString("command");
		boolean isContact = bundle.getBoolean("isContact", false);

		// Cleared before anything else, including on error, so the next request built by
		// buildBundle may attach the event buffer again.
		if (bundle.getBoolean("isEventBufferSend", false)) {
			telratoApplication.getConfig().setEventBufferSending(false);
		}

		if (errorString != null) {
			telratoApplication.getConfig().onCommunicationError();
			Logger.log("Norvik ActionReceiver", "ERROR!!!!! COMM_END COMMUNICATION ERROR:" + errorString);

			// For init, contact and search requests a communication error changes nothing on
			// screen; for every other command the overlay is closed on an outgoing call, shows the
			// held contact reply, or shows the network warning.
			if (command.equalsIgnoreCase("init") || command.equalsIgnoreCase("contact") || command.equalsIgnoreCase("search")) {
			} else {
				if (telratoApplication.getConfig().isCallOut()) {
					WicOverlay.close(context);
				} else if (telratoApplication.getConfig().getContactReply() != null) {
					WicOverlay.showReply(telratoApplication.getConfig().getContactReply(), false);
				} else {
					// The warning text is looked up by resource name at runtime, so the string
					// ax_warn_network must exist in the app's resources or getString throws.
					WicOverlay.showMessage(
							context.getResources().getString(
									context.getResources().getIdentifier("ax_warn_network", "string", context.getPackageName())));
				}
			}

		} else {
			telratoApplication.getConfig().onCommunicationSuccess();
			// Command names are matched exactly and case-sensitively; unknown commands and
			// "update" are skipped without effect. "wic"/"fbstatus" share one handler, as do
			// "target"/"target_single".
			for (EventReply rpl : arrayList) {
				Logger.log("Norvik ActionReceiver", "rpl.getCmd():" + rpl.getCmd());
				if (rpl.getCmd().compareTo("config") == 0) {
					handleConfigReply((ConfigReply) rpl);
				} else if (rpl.getCmd().compareTo("update") == 0) {
				} else if (rpl.getCmd().compareTo("brand") == 0) {
					handleBrandReply((BrandReply) rpl);
				} else if (rpl.getCmd().compareTo("layout") == 0) {
					handleLayoutReply((LayoutRecord) rpl);
				} else if (rpl.getCmd().compareTo("wic") == 0) {
					handleWicReply(command, isContact, (RecordSet) rpl);
				} else if (rpl.getCmd().compareTo("fbstatus") == 0) {
					handleWicReply(command, isContact, (RecordSet) rpl);
				} else if (rpl.getCmd().compareTo("ab") == 0) {
					handleAbReply(command, (RecordSet) rpl);
				} else if (rpl.getCmd().compareTo("banner") == 0) {
					handleBannerReply((BannerReply) rpl);
				} else if (rpl.getCmd().compareTo("banner_prio") == 0) {
					handleBannerPriority((ReplyBannerZones) rpl);
				} else if (rpl.getCmd().compareTo("banner_profile") == 0) {
					handleBannerProfile((ReplyBannerProfile) rpl);
				} else if (rpl.getCmd().compareTo("banner_reset") == 0) {
					handleBannerReset((BannerResetReply) rpl);
				} else if (rpl.getCmd().compareTo("target") == 0) {
					handleTargetReply((ResultRecord) rpl);
				} else if (rpl.getCmd().compareTo("target_single") == 0) {
					handleTargetReply((ResultRecord) rpl);
				} else if (rpl.getCmd().compareTo("target_name") == 0) {
					handleTargetName((ResultRecord) rpl);
				} else if (rpl.getCmd().compareTo("list") == 0) {
					handleListReply((ResponseRecord) rpl);
				} else if (rpl.getCmd().compareTo("evt-ok") == 0) {
					handleEventOk(rpl, bundle);
				}
			}
		}
	}

	/**
	 * Reads the reply's attribute string key by key with ParamEncoder.Attributes.getValue and
	 * stores the values in the config; the first config reply also marks the app as configured.
	 */
	private void handleConfigReply(ConfigReply rpl) {		
		TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());

		String config = rpl.getConfig();
		if (telratoApplication.getConfig().isConfigured() == false) {
			telratoApplication.getConfig().setConfigured(true);
		}
		String lc = ParamEncoder.Attributes.getValue(config, "lc");	
		// An empty or absent lc attribute becomes "2" before it is passed to applyServerConfig.
		if (TextUtils.isEmpty(lc)) lc = "2";
		
		String se = ParamEncoder.Attributes.getValue(config, "se");	
		Logger.log("Norvik install protect","active(se) = " + se);
		if (se != null) {
			// A non-numeric se throws NumberFormatException, which processIntent2 catches, so the
			// call settings and server config below are not applied for that reply.
			long isThisInstallActive = Long.parseLong(se);				
			long currentInstallState = telratoApplication.getConfig().getInstallState();
			// The state is replaced only when the server sends 0 or the local state is still 0.
			// Example: local 0 and se "1" gives state 1, then this package's verifyInstall
			// receives its own install time and pid and promotes the state to 3.
			if (isThisInstallActive == 0 || currentInstallState  == 0) {
				Logger.log("Norvik install protect", "isThisInstallActive = " + isThisInstallActive + " currentInstallState = " + currentInstallState );
				telratoApplication.getConfig().setInstallState(isThisInstallActive);
				String packageName = context.getApplicationContext().getPackageName();
				PackageInfo packageInfo;
				long ft = Long.MAX_VALUE;
				if (isThisInstallActive == 0) {
					ft = Long.MAX_VALUE;
				} else {
					try {
						packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
						ft =  packageInfo.firstInstallTime;
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}

				// Unlike the other INSTALLVERIFY broadcasts this one is limited to the app's own
				// package, so only its own verifyInstall sees it; with se 0 it carries
				// Long.MAX_VALUE and verifyInstall then changes nothing.
				Intent in = new Intent();
				in.setAction("com.telrato.android.intent.INSTALLVERIFY");
				in.putExtra("installTime", ft);
				in.putExtra("pid", telratoApplication.getConfig().getPid() );
				in.setPackage(context.getPackageName());
				context.sendBroadcast(in);

			}
		}


		telratoApplication.getConfig().setIncomingAnsweredSetting(ParamEncoder.Attributes.getValue(config, "ia"));
		telratoApplication.getConfig().setIncomingFailedSetting(ParamEncoder.Attributes.getValue(config, "if"));
		telratoApplication.getConfig().setOutgoingAnsweredSetting(ParamEncoder.Attributes.getValue(config, "oa"));
		telratoApplication.getConfig().setOutgoingFailedSetting(ParamEncoder.Attributes.getValue(config, "of"));

		// The guid is read before and after applyServerConfig, which receives the reply's guid
		// together with the attributes and an empty string argument.
		String guidBefore = telratoApplication.getConfig().getGuid();
		telratoApplication.getConfig().applyServerConfig(rpl.getGuid(), 
				ParamEncoder.Attributes.getValue(config, "ct"), 
				ParamEncoder.Attributes.getValue(config, "ctx"), 
				ParamEncoder.Attributes.getValue(config, "rt"), 
				ParamEncoder.Attributes.getValue(config, "pt"), 
				ParamEncoder.Attributes.getValue(config, "tt"), 
				ParamEncoder.Attributes.getValue(config, "we"), 
				ParamEncoder.Attributes.getValue(config, "fb"), 
				ParamEncoder.Attributes.getValue(config, "tw"),
				ParamEncoder.Attributes.getValue(config, "ab"),
				ParamEncoder.Attributes.getValue(config, "host"),
				ParamEncoder.Attributes.getValue(config, "br"),
				ParamEncoder.Attributes.getValue(config, "by"),
				lc,
				"",
				ParamEncoder.Attributes.getValue(config, "bp"),
				ParamEncoder.Attributes.getValue(config, "admob"));		
		String guidAfter = telratoApplication.getConfig().getGuid();

		

		// A nonzero default layout from the server is applied only while no layout is set (0), so
		// a layout chosen earlier is kept.
		if (telratoApplication.getConfig().getDefaultLayout() != 0 && telratoApplication.getConfig().getLayout() == 0) {
			telratoApplication.getConfig().setLayout(telratoApplication.getConfig().getDefaultLayout());
		}

		if (guidBefore.equals("0") && !guidAfter.equals("0")) {

		}
	}

	private void handleBrandReply(BrandReply rpl) {

		TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());
		// The whole brand reply is handed to the brand object to update itself.
		telratoApplication.getBrand().update(rpl);
		
	}

	private void handleLayoutReply(LayoutRecord rpl) {


	}

	/**
	 * Statuses are compared through toString against StatusCode.OK. On error the overlay is closed
	 * on an outgoing call, shows the held contact reply, or shows a message: the error text
	 * itself, or the localized no-hit string for NO_HIT, NOT_FOUND, NO_DATA and NO_MATCH.
	 */
	private void handleWicReply(String command, boolean isContact, RecordSet rpl) {	

		TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());
		
		if (rpl.getError().toString().compareTo(StatusCode.OK.toString()) != 0) {
			String error = rpl.getError().toString();

			if (command.equalsIgnoreCase("search")) {
			} else if (telratoApplication.getConfig().isCallOut()) {
				WicOverlay.close(context);
			} else if (telratoApplication.getConfig().getContactReply() != null) {
				WicOverlay.showReply(telratoApplication.getConfig().getContactReply(), false);
			} else { 
				if (!error.equals(StatusCode.NO_HIT.toString()) &&
						!error.equals(StatusCode.NOT_FOUND.toString()) && 
						!error.equals(StatusCode.NO_DATA.toString()) && 
						!error.equals(StatusCode.NO_MATCH.toString())) {
					WicOverlay.showMessage(error);
				} else {
					WicOverlay.showMessage(
							context.getResources().getString(
									context.getResources().getIdentifier("ax_warn_no_hit", "string", context.getPackageName())));
				}
			}


		} else {

			if (command.equalsIgnoreCase("search")) {
				// search replies are not shown in the overlay
			} else {


				// For an unknown caller the first item gains an UNKNOWN_PHONE value holding the
				// current number; known results are added to history instead.
				if (rpl.isUnknown() == true) {					
					ContactValue cv = new ContactValue();
					cv.setType(ContactInfoType.UNKNOWN_PHONE.toString());
					cv.setValue(telratoApplication.getConfig().getPhoneNumber());
					AdDataFields.addValue(RecordSet.firstItem(rpl), cv);
				} else {
					HistoryStore.addHistory(context, RecordSet.firstItem(rpl));
				}
				telratoApplication.getConfig().setReply(rpl);
				// The time is formatted as HH:mm in the device's default time zone and locale and
				// kept for the after-call screens.
				SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
				telratoApplication.getConfig().setCallTime(timeFormat.format(new Date()));


				// With the overlay still open the reply is simply shown there. Without it, on an
				// outgoing call, the call is taken to have ended: callOut is cleared and the call
				// is judged here.
				if (WicOverlay.overlayView != null) {
					WicOverlay.showReply(rpl, telratoApplication.getConfig().isCallOut());
				} else if (telratoApplication.getConfig().isCallOut()) {
					

					telratoApplication.getConfig().setCallOut(false);




					long ms = java.util.Calendar.getInstance().getTimeInMillis() - telratoApplication.getConfig().getCallOutMs();
					Logger.log("Norvik ActionReceiver", "handleCallIdle MS:" + ms);
					// Call-log duration is only used when an earlier handleCallIdle on this
					// instance set the field; the log gives seconds, which are turned into
					// milliseconds.
					int callDuration = useCallDuration ? getLatestOutgoingCallDuration(context, telratoApplication.getConfig().getPhoneNumber(), telratoApplication.getConfig().getCallOutMs()) : -1;
					if (callDuration != -1) {
						callDuration = callDuration * 1000;
					}
					Logger.log("Norvik ActionReceiver", "handleCallIdle callDuration:" + callDuration);
					boolean callFailed = false;
					// With a call-log duration and nonzero CTx the duration is compared to CTx;
					// otherwise the elapsed time since the call started is compared to CT.
					// Example: CT 5000 and 3000 ms elapsed marks the call failed.
					if ((callDuration != -1) && (telratoApplication.getConfig().getCTx() != 0)) {
						callFailed =  callDuration < telratoApplication.getConfig().getCTx() ? true : false;	
					} else {
						callFailed = ms < telratoApplication.getConfig().getCT() ? true : false ;		
					}

					Logger.log("Norvik ActionReceiver", "callFailed:" + callFailed);


					if (telratoApplication.getConfig().isOutgoingSuccessEnabled() == true) {
						Logger.log("Norvik ActionReceiver", "outgoing call - callFailed:" + callFailed);

						createDetailsAfterCall(context, callFailed, true);
					}

				} else if (telratoApplication.getConfig().isCallIn() && telratoApplication.getConfig().isCallEnded()) {
					telratoApplication.getConfig().setCallIn(false);
					boolean callFailed = telratoApplication.getConfig().isCallMissed();

					if (((callFailed == true) && (telratoApplication.getConfig().isIncomingFailedEnabled() == true)) || ((callFailed == false) && (telratoApplication.getConfig().isIncomingSuccessEnabled() == true))) {
						Logger.log("Norvik ActionReceiver", "incoming call success = " + callFailed);
						createDetailsAfterCall(context, callFailed, false);
					}

				}
			}
		}
	}


	/**
	 * The first item is added to history before anything else, for search commands and for errors
	 * too.
	 */
	private void handleAbReply(String command, RecordSet rpl) {
		Logger.log("Norvik AB", "Saving to history");
		HistoryStore.addHistory(context, RecordSet.firstItem(rpl));

		if (command.equalsIgnoreCase("search")) {
		} else if (rpl.getError().toString().compareTo(StatusCode.OK.toString()) == 0) {
			Logger.log("Norvik AB", "AB replyItem ok, starting AB activity");
			// Any open after-call screen is finished before the result activity starts; NEW_TASK
			// is needed from a receiver context and the other flags keep it out of recents and
			// clear activities above it.
			AfterCall.finishActive();
			Intent intentResult = new Intent(context, Result.class);
			intentResult.putExtra("reply", rpl);
			intentResult.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | 
					Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_FROM_BACKGROUND);
			context.startActivity(intentResult);
		} else {
			TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());
			
			// When the AB request failed and the number is not in the contact book, a wic lookup
			// is tried instead; that request is only sent while WE is on, and its failures are
			// only logged.
			String name = ContactApi.getApi().getName(context, telratoApplication.getConfig().getPhoneNumber());

			if (name == null) {
				try {
					sendWicRequest(context, telratoApplication.getConfig().getPhoneNumber(), false);
				} catch (Exception e) {
					Logger.log("Norvik AB", "processReplyAb exception - wicRequest failed");
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * Adds the reply's priority list under its zone, then hands the manager to
	 * ReplyBannerManager.attachTo with the application context.
	 */
	private void handleBannerPriority(ReplyBannerZones rpl) {

		TelratoApplication.getInstance(context.getApplicationContext());
		ReplyBannerManager replyBannerManager = ReplyBannerManager.getInstance(context.getApplicationContext());
		replyBannerManager.addKeywords(rpl.getZone(), rpl.getPriorityList());
		ReplyBannerManager.attachTo(context.getApplicationContext(),
				replyBannerManager);



	}

	private void handleBannerProfile(ReplyBannerProfile rpl) {
		TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());
		
		ReplyBannerManager replyBannerManager = ReplyBannerManager.getInstance(context.getApplicationContext());


		// showBanner runs with the profile first, then hideBanner, in that order, before the
		// manager is attached again.
		replyBannerManager.showBanner(rpl);
		replyBannerManager.hideBanner();

		ReplyBannerManager.attachTo(context.getApplicationContext(), replyBannerManager);


	}

	private void handleBannerReset(BannerResetReply rpl) {
		TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());		
		ReplyBannerManager replyBannerManager = ReplyBannerManager.getInstance(context.getApplicationContext());
		// Only the zones listed in the reply are reset.
		replyBannerManager.reset(rpl.getZones());
		ReplyBannerManager.attachTo(context.getApplicationContext(), replyBannerManager);

	}

	private void handleTargetReply(ResultRecord rpl) {
		TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());

		ReplyBannerManager replyBannerManager = ReplyBannerManager.getInstance(context.getApplicationContext());
		// On a failed target reply the request id is stored as the layout id, which buildBundle
		// later sends as "tid".
		if (rpl.isSuccess() != true) {
			replyBannerManager.setLayoutId(rpl.getRequestId());
		}

		// The results are loaded together with the success flag, so the manager receives failed
		// replies as well.
		replyBannerManager.loadKeywords(rpl.getResults(), rpl.isSuccess());
		ReplyBannerManager.attachTo(context.getApplicationContext(), replyBannerManager);


	}

	private void handleTargetName(ResultRecord rpl) {
		TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());		
		// The reply's status, extras, message and error code carry the target name, tag list, mode
		// and network respectively.
		telratoApplication.getConfig().setTargetName(rpl.getStatus());

		ReplyBannerManager replyBannerManager = ReplyBannerManager.getInstance(context.getApplicationContext());
		replyBannerManager.setTagList(rpl.getExtras());
		replyBannerManager.setMode(rpl.getMessage());
		replyBannerManager.setNetwork(rpl.getErrorCode());

		ReplyBannerManager.attachTo(context.getApplicationContext(), replyBannerManager);


	}

	private void handleListReply(ResponseRecord rpl) {
		TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());

		ReplyBannerManager replyBannerManager = ReplyBannerManager.getInstance(context.getApplicationContext());
		Logger.log("Norvik banners", "targetListName = " + rpl.getSessionId()
				+ " type = " + rpl.getEmail()
				+ " data: " + rpl.getTags()
				);

		// Records added here are reported back on every request: buildBundle sends each record's
		// session id and user name as list_names and list_vers.
		replyBannerManager.addAd(rpl);
	}

	/**
	 * Maps the reply onto an AdData whose type is the status code. Card fields are copied only
	 * when the status is OK and at least one card exists, and then only from the first card and
	 * its first key-value pair.
	 */
	private void handleBannerReply(BannerReply rpl) {
		AdData adData = new AdData();
		adData.setType(rpl.getError().getCode());
		adData.setTitle(rpl.getTitle());
		adData.setDescription(rpl.getDescription());
		adData.setSummary(rpl.getSummary());
		adData.setCount(rpl.getCount());
		adData.setAdGuid(rpl.getAdGuid());
		adData.setCategory(rpl.getCategory());
		adData.setAdType(rpl.getAdType());
		adData.setLabelList(rpl.getLabels());

		if ((rpl.getError().toString().compareTo(StatusCode.OK.toString()) == 0) && rpl.getCards() != null && rpl.getCards().size() > 0) {
			ContactCard card = (ContactCard) rpl.getCards().get(0);
			adData.setPhone(card.getPhone());
			adData.setPage(card.getPage());
			adData.setProfile(card.getProfile());
			adData.setTags(card.getTags());

			if (card.getKeyValues() != null && card.getKeyValues().size() > 0) {
				KeyValue keyValue = (KeyValue) card.getKeyValues().get(0);
				if (keyValue != null) {
					adData.setKeyword(keyValue.getKey());
					adData.setLocation(keyValue.getValue());
				}
			}
		}


		// The ad is delivered only to the view currently registered; with none it is dropped.
		CiaAdView aiv = AdRegistry.getInstance().getAdView();
		if (aiv != null) {
			aiv.setAd(adData);
		}
	}

	/**
	 * Deletes stored events up to the last id sent with the request (0 when the bundle lacks it).
	 * If more remain, another evt request goes out; handleCommEnd has already cleared the sending
	 * flag, so sendEvent is not blocked. Failures here are ignored.
	 */
	private void handleEventOk(EventReply rpl, Bundle bundle) {		
		EventDatabase.deleteEventsUpTo(context, bundle.getInt("eventLastRecordId"));

		if (EventDatabase.hasEvents(context)) {
			try {
				sendEvent(context);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Each send method below follows one pattern: an explicit intent for the communication
	 * service, the common bundle from buildBundle for one command string, command-specific extras,
	 * then startService.
	 */
	private void sendInitRequest(Context context) {
		Intent intent = new Intent(context, TelratoCommunicationService.class);

		Bundle bundle = buildBundle(TelratoApplication.getInstance(context.getApplicationContext()), "init");
		intent.putExtras(bundle);

		context.startService(intent);
	}

	private void sendConfigRequest(Context context) {
		Intent intent = new Intent(context, TelratoCommunicationService.class);

		Bundle bundle = buildBundle(TelratoApplication.getInstance(context.getApplicationContext()), "config");
		intent.putExtras(bundle);

		context.startService(intent);
	}


	/**
	 * Sends nothing unless the server config has WE on; sendWicRequestEx repeats the same test.
	 */
	private void sendWicRequest(Context context, String aNumber, boolean isInContacts) {
		if (TelratoApplication.getInstance(context.getApplicationContext()).getConfig().getWE() == true) {
			sendWicRequestEx(context, aNumber, isInContacts, false);
		}
	}

	/**
	 * isOutgoingCall goes into the bundle, while phone and isContact are put directly on the
	 * intent next to the bundle's extras.
	 */
	private void sendWicRequestEx(Context context, String aNumber, boolean isInContacts, boolean aOutgoingCall) {
		if (TelratoApplication.getInstance(context.getApplicationContext()).getConfig().getWE() == true) {
			Intent intent = new Intent(context, TelratoCommunicationService.class);

			Bundle bundle = buildBundle(TelratoApplication.getInstance(context.getApplicationContext()), "wic");
			bundle.putBoolean("isOutgoingCall", aOutgoingCall);
			intent.putExtras(bundle);
			intent.putExtra("phone", aNumber);
			intent.putExtra("isContact", isInContacts);


			context.startService(intent);
		}
	}


	private void sendAbRequest(Context context, String aNumber) {
		Intent intent = new Intent(context, TelratoCommunicationService.class);

		Bundle bundle = buildBundle(TelratoApplication.getInstance(context.getApplicationContext()), "ab");
		intent.putExtras(bundle);

		intent.putExtra("phone", aNumber);
		// AB requests always report the number as not in contacts.
		intent.putExtra("isContact", false);

		context.startService(intent);	
	}

	private void sendAwwTrackingRequest(Context context, Intent intent) {
		Intent commIntent = new Intent(context,TelratoCommunicationService.class);
		Bundle extras = buildBundle(TelratoApplication.getInstance(context.getApplicationContext()), "awwTracking");
		commIntent.putExtras(extras);

		// The tracking URL is forwarded unchanged and may be null.
		commIntent.putExtra("trackingURL", intent.getStringExtra("trackingURL"));

		context.startService(commIntent);
	}

	private void sendSearchRequest(Context context, String aNumber, boolean isInContacts) {
		Intent intent = new Intent(context, TelratoCommunicationService.class);

		Bundle bundle = buildBundle(TelratoApplication.getInstance(context.getApplicationContext()), "search");
		intent.putExtras(bundle);

		intent.putExtra("phone", aNumber);
		intent.putExtra("isContact", isInContacts);
		context.startService(intent);
	}

	private void sendBannerRequest(
			Context context, 
			String adid, 
			String screenWidth,
			String screenHeight,
			String latitude,
			String longitude,
			String loc_country,
			String loc_city,
			String loc_zip,
			String category,
			String bguid,
			String info) {
		Intent intent = new Intent(context, TelratoCommunicationService.class);

		Bundle bundle = buildBundle(TelratoApplication.getInstance(context.getApplicationContext()), "banner");
		intent.putExtras(bundle);

		intent.putExtra("adid", adid);
		// The user agent is added here on top of the caller-supplied values.
		intent.putExtra("ua", TelratoApplication.getUserAgent(context));
		intent.putExtra("sw", screenWidth);
		intent.putExtra("sh", screenHeight);
		intent.putExtra("lt", latitude);
		intent.putExtra("ln", longitude);

		intent.putExtra("loc-country", loc_country);
		intent.putExtra("loc-city", loc_city);
		intent.putExtra("loc-zip", loc_zip);
		intent.putExtra("category", category);

		intent.putExtra("bguid", bguid);

		intent.putExtra("info", info);

		Logger.log("Norvik banners", "loc_country = " + loc_country 
				+ "loc_city = " + loc_city
				+ "loc_zip = " + loc_zip
				+ "category = " + category
				+ "bguid = " + bguid);

		context.startService(intent);
	}


	/**
	 * The count and byte payload are forwarded untouched; this command is one of the two that
	 * never carry buffered events.
	 */
	private void sendContactSync(Context context, int contactCount, byte[] contactData) {
		Intent intent = new Intent(context, TelratoCommunicationService.class);

		Bundle bundle = buildBundle(TelratoApplication.getInstance(context.getApplicationContext()), "contact");
		intent.putExtras(bundle);

		intent.putExtra("contactCount", contactCount);
		intent.putExtra("contactData", contactData);
		context.startService(intent);
	}

	/**
	 * Skipped while a buffer send is marked in progress; otherwise buildBundle attaches the
	 * buffer, since "evt" is not an excluded command.
	 */
	private void sendEvent(Context context) {
		if (!TelratoApplication.getInstance(context.getApplicationContext()).getConfig().isEventBufferSending()) {
			Intent intent = new Intent(context, TelratoCommunicationService.class);

			Bundle bundle = buildBundle(TelratoApplication.getInstance(context.getApplicationContext()), "evt");
			intent.putExtras(bundle);

			context.startService(intent);
		}
	}

	/**
	 * Email and password travel as plain intent extras to the service.
	 */
	private void sendUserCreate(Context context, String email, String password) {
		Intent intent = new Intent(context, TelratoCommunicationService.class);

		Bundle bundle = buildBundle(TelratoApplication.getInstance(context.getApplicationContext()), "user-create");
		intent.putExtras(bundle);

		intent.putExtra("email", email);
		intent.putExtra("password", password);

		context.startService(intent);
	}

	private void sendUserReset(Context context, String email) {
		Intent intent = new Intent(context, TelratoCommunicationService.class);
		Bundle bundle = buildBundle(TelratoApplication.getInstance(context.getApplicationContext()), "user-reset");
		intent.putExtras(bundle);
		intent.putExtra("email", email);
		context.startService(intent);
	}

	private void sendUserLogin(Context context, String email, String password) {
		Intent intent = new Intent(context, TelratoCommunicationService.class);

		Bundle bundle = buildBundle(TelratoApplication.getInstance(context.getApplicationContext()), "user-login");
		intent.putExtras(bundle);

		intent.putExtra("email", email);
		intent.putExtra("password", password);

		context.startService(intent);
	}

	private void sendUserLogout(Context context) {
		Intent intent = new Intent(context, TelratoCommunicationService.class);

		Bundle bundle = buildBundle(TelratoApplication.getInstance(context.getApplicationContext()), "user-logout");
		intent.putExtras(bundle);

		context.startService(intent);
	}

	/**
	 * Same payload shape as sendContactSync but under the contactb command and its own extra keys.
	 */
	private void sendContactBackup(Context context, int contactCount, byte[] contactData) {
		Intent intent = new Intent(context, TelratoCommunicationService.class);

		Bundle bundle = buildBundle(TelratoApplication.getInstance(context.getApplicationContext()), "contactb");
		intent.putExtras(bundle);

		intent.putExtra("contactBackupCount", contactCount);
		intent.putExtra("contactBackupData", contactData);

		context.startService(intent);
	}

	/**
	 * The last contact id is forwarded as a string and may be null.
	 */
	private void sendContactRestore(Context context, String lastContactId) {
		Intent intent = new Intent(context, TelratoCommunicationService.class);
		Bundle bundle = buildBundle(TelratoApplication.getInstance(context.getApplicationContext()), "contactr");
		intent.putExtras(bundle);
		intent.putExtra("lastContactId", lastContactId);
		context.startService(intent);
	}

	private void sendSpamAdd(Context context, String spamNo, String spamComment) {
		Intent intent = new Intent(context, TelratoCommunicationService.class);

		Bundle bundle = buildBundle(TelratoApplication.getInstance(context.getApplicationContext()), "spam-add");
		intent.putExtras(bundle);

		intent.putExtra("spamNo", spamNo);
		intent.putExtra("spamComment", spamComment);

		context.startService(intent);
	}

	/**
	 * An empty rating marks the review as cancelled and omits rating and review; a null rating
	 * throws at length() and processIntent2 catches it. The phone id is sent in both cases.
	 */
	private void sendReview(Context context, String rating, String review, String phid) {
		Intent intent = new Intent(context, TelratoCommunicationService.class);

		Bundle bundle = buildBundle(TelratoApplication.getInstance(context.getApplicationContext()), "review");
		intent.putExtras(bundle);

		if (rating.length() == 0) {
			intent.putExtra("cancelled", "1");
		} else {
			intent.putExtra("rating", rating);
			intent.putExtra("review", review);
		}

		intent.putExtra("phid", phid);

		context.startService(intent);
	}

	/**
	 * Collects the fields every request carries: server address, fixed port 443 with useHttp
	 * false, identifiers, banner state and the command. The banner manager's ads are flattened
	 * category by category into two parallel lists, so index i in list_names and list_vers belongs
	 * to the same record; both lists are added only when the category map is not null.
	 */
	private Bundle buildBundle(TelratoApplication telratoApplication, String command) {
		Bundle bundle = new Bundle();
		bundle.putString("ipAddress", telratoApplication.getConfig().getIpAddress());
		bundle.putInt("ipPort", 443);
		bundle.putBoolean("useHttp", false);
		bundle.putString("mcc", telratoApplication.getMcc());
		bundle.putString("guid", telratoApplication.getConfig().getGuid());
		bundle.putString("pid", telratoApplication.getConfig().getPid());
		bundle.putString("bid", telratoApplication.getBrand().getId());
		bundle.putString("lid", telratoApplication.getLanguage().getId());
		bundle.putString("pbid", ReplyBannerManager.getInstance(context.getApplicationContext()).getCurrentId());
		bundle.putString("tid", ReplyBannerManager.getInstance(context.getApplicationContext()).getLayoutId());

		bundle.putBoolean("memberOfNumberSharingClub", telratoApplication.getConfig().isMemberOfNumberSharingClub());

		bundle.putInt("premium", telratoApplication.getConfig().getPremium());

		bundle.putString("command", command);

		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> versions = new ArrayList<String>();

		Map<String, List<ResponseRecord>> layouts = ReplyBannerManager.getInstance(context.getApplicationContext()).getAdsByCategory();
		if (layouts != null) {
			Set<String> keySet = layouts.keySet();			
			Iterator<String> i = keySet.iterator();			
			while(i.hasNext()){
				String category = i.next();
				List<ResponseRecord> adList = layouts.get(category);
				if (adList != null) {
					for (ResponseRecord rpl : adList) {
				
						names.add(rpl.getSessionId());
						versions.add(rpl.getUserName());
					}
				}
			}
			bundle.putStringArrayList("list_names", names);
			bundle.putStringArrayList("list_vers", versions);
		}
		
		
		// Every command except init and contact may carry the event buffer, and only one buffer
		// send is marked in flight at a time.
		if ((command.compareTo("init") != 0) && (command.compareTo("contact") != 0)) {
			if (EventDatabase.hasEvents(context)) {
				// a stale "sending" flag is cleared when the communication service is no longer running
				if (telratoApplication.getConfig().isEventBufferSending() && isCommunicationServiceRunning(context) == false) {
					telratoApplication.getConfig().setEventBufferSending(false);
				}
				
				// Setting the flag here pairs with handleCommEnd, which clears it when the
				// returned bundle has isEventBufferSend; eventLastRecordId then tells
				// handleEventOk how far to delete.
				if (!telratoApplication.getConfig().isEventBufferSending()) {
					telratoApplication.getConfig().setEventBufferSending(true);
					bundle.putBoolean("isEventBufferSend", true);
					bundle.putByteArray("eventData", EventDatabase.getEventBuffer(context));
					bundle.putInt("eventCount", EventDatabase.getBufferedCount());
					bundle.putInt("eventLastRecordId", EventDatabase.getLastId());
				}
			}
		}
		return bundle;
	}

	/**
	 * Scans the running services for the communication service's class name; the loop checks every
	 * entry and returns true if any matches.
	 */
	private boolean isCommunicationServiceRunning(Context context) {
		boolean isServiceRunning = false;
		ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.telrato.android.service.TelratoCommunicationService".equals(service.service.getClassName()))
				isServiceRunning = true;
		}
		return isServiceRunning;
	}
	

	/**
	 * Only makes sure the call-state listener singleton exists for this context.
	 */
	private void onPhoneStateChanged() {	
		CallStateListener.getInstance(context);
	}

	private void onOutgoingCall(Intent intent) {		
		TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());		
		CallStateListener.getInstance(context); 		
		// A guid of "0" means the app has no guid yet: instead of handling the call it sends INIT
		// to its own package, which reaches setupTracking and the init request.
		if (telratoApplication.getConfig().getGuid().compareTo("0") == 0) {
			Intent in = new Intent();
			in.setAction("com.telrato.android.intent.INIT");
			in.setPackage(context.getPackageName());
			in.putExtra("pid", telratoApplication.getConfig().getPid());
			context.sendBroadcast(in);	
		} else {
			telratoApplication.getConfig().setPhoneNumber(intent.getStringExtra("android.intent.extra.PHONE_NUMBER"));		
			telratoApplication.getConfig().setCallIn(false);
			telratoApplication.getConfig().setCallOut(true);
			// ignoreIdle makes onPhoneIdle skip idle events until onPhoneOffhook clears it for
			// this outgoing call; the start time recorded below is what handleCallIdle and
			// handleWicReply measure from.
			telratoApplication.getConfig().setIgnoreIdle(true);
			telratoApplication.getConfig().setReply((RecordSet) null);
			telratoApplication.getConfig().setCallOutMs(java.util.Calendar.getInstance().getTimeInMillis());

			// The lookup and overlay run only with WE and outgoing lookup on; the overlay appears
			// only while the config is enabled.
			if (telratoApplication.getConfig().getWE() && telratoApplication.getConfig().isOutgoingLookupEnabled()) {


				final String name = ContactApi.getApi().getName(context, telratoApplication.getConfig().getPhoneNumber());
				ReplyBannerManager.getInstance(context.getApplicationContext()).setOwner(name);
				ReplyBannerManager.getInstance(context.getApplicationContext()).setNormalizedPhone(telratoApplication.getConfig().getPhoneNumber());

				if (telratoApplication.getConfig().isEnabled()) {					
					WicOverlay.close(context);
					if (telratoApplication.getConfig().getWE()) {
						WicOverlay.open(context);

						// For a known contact the progress indicator is hidden while the searching
						// status still shows.
						if (name != null) {
							WicOverlay.hideProgress();
						}
						WicOverlay.showStatus(
								context.getResources().getString(
										context.getResources().getIdentifier("ax_searching", "string", context.getPackageName())), telratoApplication.getConfig().getPhoneNumber());
					}

					// A lookup is sent when the number has no contact name, or always when
					// alwaysLookup is on.
					if (name == null || (name != null && telratoApplication.getConfig().isAlwaysLookup())) {
						sendWicRequest(context, telratoApplication.getConfig().getPhoneNumber(), false);
					}
				}
			}

		}		
	}

	/**
	 * Offhook resets missed and ended, so an incoming call marked missed while ringing counts as
	 * answered from here.
	 */
	private void onPhoneOffhook() {
		Logger.log("Norvik ActionReceiver", " phoneOffhook");		
		TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());

		telratoApplication.getConfig().setCallMissed(false);
		telratoApplication.getConfig().setCallEnded(false);

		if (telratoApplication.getConfig().isCallIn()) {

			Logger.log("Norvik ActionReceiver", "phoneOffhook setTimeinMs: "+ System.currentTimeMillis());
			// The answer time is what onPhoneIdle subtracts to get the incoming call duration.
			telratoApplication.getConfig().setCallInMs(System.currentTimeMillis());
			WicOverlay.close(context);


		} else if (telratoApplication.getConfig().isCallOut()) {
			Logger.log("Norvik ActionReceiver", " telratoApplication.setIgnoreIdle(false) ");
			// Clearing ignoreIdle lets the next idle event for this outgoing call reach
			// handleCallIdle.
			telratoApplication.getConfig().setIgnoreIdle(false);

		}
	}

	private void onPhoneIdle() {
		TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());
		
		Logger.log("Norvik ActionReceiver", "com.telrato.android.intent.PHONE_IDLE callIn:" + telratoApplication.getConfig().isCallIn());
		Logger.log("Norvik ActionReceiver", "com.telrato.android.intent.PHONE_IDLE callOut:" + telratoApplication.getConfig().isCallOut());


		// For an incoming call the overlay closes and the call is marked ended, which
		// handleWicReply requires before it opens incoming after-call screens.
		if (telratoApplication.getConfig().isCallIn()) {

			WicOverlay.close(context);


			Logger.log("Norvik ActionReceiver", "after getCallIn()");
			telratoApplication.getConfig().setCallEnded(true);
			boolean isInContacts = true;
			String aNumber = telratoApplication.getConfig().getPhoneNumber();

			String name = ContactApi.getApi().getName(context, aNumber);
			isInContacts = (name != null);

			Logger.log("Norvik ActionReceiver", "after isInContacts = " + isInContacts);
			// A lookup runs for any unknown number, and for known contacts when the matching
			// setting (missed or answered) asks for it.
			if (!isInContacts || (telratoApplication.getConfig().isCallMissed() && telratoApplication.getConfig().isLookupMissedContacts()) || 
					(!telratoApplication.getConfig().isCallMissed() && telratoApplication.getConfig().isLookupAnsweredContacts())) {



				// The query carries the answered call's length in milliseconds, e.g. answered at
				// 10000 and idle at 70000 gives "60000"; missed calls send "0".
				if (!telratoApplication.getConfig().isCallMissed()) {
					long millisec = System.currentTimeMillis() - telratoApplication.getConfig().getCallInMs();
					Logger.log("TAG","Call duration incoming: "+ millisec +
							"getTIme in millis:"+System.currentTimeMillis()+
							"getCallinMs: " +telratoApplication.getConfig().getCallInMs());
					ReplyBannerManager.getInstance(context.getApplicationContext()).setQuery(Long.toString(millisec));

				} else {
					ReplyBannerManager.getInstance(context.getApplicationContext()).setQuery("0");
				}

				sendWicRequestEx(context, aNumber, isInContacts, false);

			} else {
				// Without a lookup a known contact's details open directly, if showContacts is on.
				if (isInContacts && telratoApplication.getConfig().isShowContacts()) {
					boolean callFailed = telratoApplication.getConfig().isCallMissed();
					if (!telratoApplication.getConfig().isCallMissed()) {
						long millisec = System.currentTimeMillis() - telratoApplication.getConfig().getCallInMs();
						Logger.log("TAG","Call duration incoming: "+ millisec +
								"getTIme in millis:"+System.currentTimeMillis()+
								"getCallinMs: " +telratoApplication.getConfig().getCallInMs());
						ReplyBannerManager.getInstance(context.getApplicationContext()).setQuery(Long.toString(millisec));

					} else {
						ReplyBannerManager.getInstance(context.getApplicationContext()).setQuery("0");
					}

					createDetailsAfterCall(context, callFailed, false);
				}
			}


		} else if (telratoApplication.getConfig().isCallOut()) {

			Logger.log("Norvik ActionReceiver", "after telratoApplication.getCallOut()");
			Logger.log("Norvik ActionReceiver", "Calendar.getInstance().getTimeInMillis():"+java.util.Calendar.getInstance().getTimeInMillis());
			Logger.log("Norvik ActionReceiver", "telratoApplication.getIgnoreIdle():"+telratoApplication.getConfig().getIgnoreIdle());

			// While ignoreIdle is still set (no offhook since the outgoing call began) this idle
			// is skipped.
			if (!telratoApplication.getConfig().getIgnoreIdle()) {
				WicOverlay.close(context);				
				// With nonzero CTx handleCallIdle runs 500 ms later and reads the call log;
				// otherwise it runs now on elapsed time alone. The Handler posts to the looper of
				// the thread running onReceive.
				if (telratoApplication.getConfig().getCTx() != 0) {
					Logger.log("Norvik ActionReceiver", "post delay");
					Handler mHandler = new Handler();
					mHandler.postDelayed(idleRunnable, 500);
				} else {
					handleCallIdle(telratoApplication, false);
				}

			} else {
				Logger.log("Norvik ActionReceiver", "ignore idle...s");
			}
		} else {
			// With neither direction active the overlay is only closed.
			WicOverlay.close(context);
		}
	}

	/**
	 * Runs the delayed idle handling with call-log lookup; the context it uses is the field as it
	 * stands when the runnable executes.
	 */
	private Runnable idleRunnable =  new Runnable() 
	{
		public void run() {
			handleCallIdle(TelratoApplication.getInstance(context.getApplicationContext()), true);
		}
	};

	/**
	 * Same handling as the delayed path of onPhoneIdle, but immediate and always with call-log
	 * lookup.
	 */
	private void onPhoneIdleDelay() {
		TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());
		
		Logger.log("Norvik ActionReceiver", "com.telrato.android.intent.PHONE_IDLE_DELAY callIn:" + telratoApplication.getConfig().isCallIn());
		Logger.log("Norvik ActionReceiver", "com.telrato.android.intent.PHONE_IDLE_DELAY callOut:" + telratoApplication.getConfig().isCallOut());

		handleCallIdle(telratoApplication, true);	


	}

	private void onPhoneRinging(Intent intent) {

		TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());		

		// As in onOutgoingCall, without a guid the event only triggers an INIT broadcast to the
		// app's own package.
		if (telratoApplication.getConfig().getGuid().compareTo("0") == 0) {
			Intent in = new Intent();
			in.setAction("com.telrato.android.intent.INIT");
			in.setPackage(context.getPackageName());
			in.putExtra("pid", telratoApplication.getConfig().getPid());
			context.sendBroadcast(in);	
		} else {
			Logger.log("Norvik ActionReceiver", "Calendar.getInstance().getTimeInMillis():"+java.util.Calendar.getInstance().getTimeInMillis());
			Logger.log("Norvik ActionReceiver", "telratoApplication.getConfig().getWE()"+telratoApplication.getConfig().getWE());
			Logger.log("Norvik ActionReceiver", "telratoApplication.getConfig().getFB()"+telratoApplication.getConfig().getFB());

			telratoApplication.getConfig().setPhoneNumber(intent.getStringExtra("android.intent.extra.PHONE_NUMBER"));


			// Numbers PhoneUtil rejects leave every state unchanged except the stored phone
			// number.
			if (PhoneUtil.isValidNumber(telratoApplication.getConfig().getPhoneNumber())) {
				// Replies and banner state from the previous call are cleared first, then owner
				// and phone are set again from the contact lookup.
				telratoApplication.getConfig().setReply((RecordSet) null);
				telratoApplication.getConfig().setContactReply((RecordSet) null);
				ReplyBannerManager.getInstance(context.getApplicationContext()).setOwner(null);
				ReplyBannerManager.getInstance(context.getApplicationContext()).setNormalizedPhone(null);
				ReplyBannerManager.getInstance(context.getApplicationContext()).setQuery(null);


				final String name = ContactApi.getApi().getName(context, telratoApplication.getConfig().getPhoneNumber());
				ReplyBannerManager.getInstance(context.getApplicationContext()).setOwner(name);
				ReplyBannerManager.getInstance(context.getApplicationContext()).setNormalizedPhone(telratoApplication.getConfig().getPhoneNumber());

				Logger.log("Norvik ActionReceiver", "PHONE_RINGING name(if resolved):" + (name==null?"":name));


				Contact c = null;
				RecordSet replyContact = null;
				if (name != null) {

					// For a known contact with showContacts on, a contact-sourced RecordSet is
					// built from the contact book entry and kept as the contact reply for the
					// overlay and after-call screens.
					if (telratoApplication.getConfig().isShowContacts()) {
						replyContact = new RecordSet();
						replyContact.setSource("contact");

						replyContact.setSource("contact");
						c = ContactApi.getApi().getContactByPhone(context, telratoApplication.getConfig().getPhoneNumber());

						AdDataFields cardContact = ContactApi.getApi().getContactItem(context, c.getId());

						RecordSet.addItem(replyContact, cardContact);

						telratoApplication.getConfig().setContactReply(replyContact);
						ReplyBannerManager.getInstance(context.getApplicationContext()).setOwner(name);
						ReplyBannerManager.getInstance(context.getApplicationContext()).setNormalizedPhone(telratoApplication.getConfig().getPhoneNumber());

						SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
						telratoApplication.getConfig().setCallTime(timeFormat.format(new Date()));

					}
				}
				// The call is marked incoming and missed; onPhoneOffhook clears the missed flag if
				// the call is answered.
				telratoApplication.getConfig().setCallOut(false);
				telratoApplication.getConfig().setCallIn(true);
				telratoApplication.getConfig().setCallMissed(true);

				// The overlay searches when the number is unknown and WE is on, or whenever FB is
				// on; sendWicRequest still sends nothing unless WE is on.
				if ((name == null && telratoApplication.getConfig().getWE()) || telratoApplication.getConfig().getFB()) {
					if (telratoApplication.getConfig().isEnabled()) {
						WicOverlay.close(context);
						WicOverlay.open(context);

						WicOverlay.showStatus(
								context.getResources().getString(
										context.getResources().getIdentifier("ax_searching", "string", context.getPackageName())), telratoApplication.getConfig().getPhoneNumber());

						// Progress is hidden for a known contact whose details are not shown, or
						// when progress display is off.
						if ((name != null && !telratoApplication.getConfig().isShowContacts()) || !telratoApplication.getConfig().isShowProgress()) {
							WicOverlay.hideProgress();
						}
						sendWicRequest(context, telratoApplication.getConfig().getPhoneNumber(), false);
					} else {
						Logger.log("Norvik ActionReceiver", "AUTOMATIC USE OF VELTRO DISABLED ");

					}								
				} else if (replyContact != null) {
					Logger.log("Norvik ActionReceiver", "displaying contact entry ");

					WicOverlay.close(context);
					if (telratoApplication.getConfig().getWE() && telratoApplication.getConfig().isShowContacts()) {
						WicOverlay.open(context);


						WicOverlay.showReply(replyContact, false);
					}

				}
			}
		}
	}

	/**
	 * Judges an ended outgoing call, stores an event for it, then chooses the follow-up screen or
	 * request. Example: CTx 10000 and a call-log duration of 8 s gives 8000 < 10000, so the call
	 * failed and the query is "8000"; without a log match the elapsed time is compared to CT
	 * instead.
	 */
	private void handleCallIdle(TelratoApplication telratoApplication, boolean useCallDuration) {		
		Logger.log("Norvik ActionReceiver", "handleCallIdle useCallDuration:" + useCallDuration);
		Logger.log("Norvik ActionReceiver", "handleCallIdle Calendar.getInstance().getTimeInMillis():"+java.util.Calendar.getInstance().getTimeInMillis());
		Logger.log("Norvik ActionReceiver", "handleCallIdle TelratoApplication.getCallOutMs():"+telratoApplication.getConfig().getCallOutMs());
		Logger.log("Norvik ActionReceiver", "handleCallIdle CT:"+telratoApplication.getConfig().getCT());
		Logger.log("Norvik ActionReceiver", "handleCallIdle CTx:"+(telratoApplication.getConfig().getCTx()==0 ? 0 : telratoApplication.getConfig().getCTx()));


		long ms = java.util.Calendar.getInstance().getTimeInMillis() - telratoApplication.getConfig().getCallOutMs();
		Logger.log("Norvik ActionReceiver", "handleCallIdle MS:" + ms);

		
		// Stored on the instance so a wic reply arriving later in handleWicReply judges the call
		// the same way.
		this.useCallDuration = useCallDuration;
		int callDuration = useCallDuration ? getLatestOutgoingCallDuration(context, telratoApplication.getConfig().getPhoneNumber(), telratoApplication.getConfig().getCallOutMs()) : -1;
		if (callDuration != -1) {
			callDuration = callDuration * 1000;
		}
		Logger.log("Norvik ActionReceiver", "handleCallIdle callDuration:" + callDuration);
		boolean callFailed = false;
		String ct = null;
		if ((callDuration == -1) || (telratoApplication.getConfig().getCTx() == 0)) {

			callFailed = ms < telratoApplication.getConfig().getCT() ? true : false ;
			ct = Long.toString(ms);
		} else {
			ct = Integer.toString(callDuration);		
			callFailed =  callDuration < telratoApplication.getConfig().getCTx() ? true : false;
		}

		Logger.log("Norvik ActionReceiver", "callFailed:" + callFailed);



		ReplyBannerManager.getInstance(context.getApplicationContext()).setQuery(ct);
		ReplyBannerManager.getInstance(context.getApplicationContext()).setNormalizedPhone(telratoApplication.getConfig().getPhoneNumber());


		boolean cvb = false;
		RecordSet replyOutbound = telratoApplication.getConfig().getReply();
		// An event is saved only when an event type is pending (not -1) and a reply exists; the
		// type is reset to -1 so the same call is not saved twice.
		if (telratoApplication.getConfig().getEventType() != -1 && replyOutbound != null) {

			CallType type = CallType.fromCode(telratoApplication.getConfig().getEventType());
			telratoApplication.getConfig().setEventType(-1);


			String info = "ct=" + ms;
			if (callDuration != -1) {
				info += "#at=" + callDuration;
			}

			EventDatabase.saveEvent(context, new Date(telratoApplication.getConfig().getCallOutMs()), type, telratoApplication.getConfig().getEventInfo(), EventDatabase.buildInfoString(replyOutbound, callDuration));
			cvb = true;

		}



		if (callFailed) {	

			Logger.log("Norvik ActionReceiver", "Call failed - show WIC(missed call) or AB");



			// A failed call sends an AB request only while the config is enabled and missed-call
			// AB is on.
			if (telratoApplication.getConfig().isEnabled() && telratoApplication.getConfig().isMissedCallAbEnabled()) {
				sendAbRequest(context, telratoApplication.getConfig().getPhoneNumber());

			} else {
				Logger.log("Norvik ActionReceiver", "AUTOMATIC USE OF VELTRO DISABLED ");
			}
		} else {

			if (telratoApplication.getConfig().isOutgoingSuccessEnabled() == true) {

				if (telratoApplication.getConfig().getReply() != null) {
					Logger.log("veltro", "Call successful - show WIC or Review");
					RecordSet replyItem = telratoApplication.getConfig().getReply();
					AdDataFields html = RecordSet.firstItem(replyItem);
					// Without a provider and a non-local first item, or with reviews off, the
					// after-call screen opens only for numbers not in the contact book; otherwise
					// the review screen opens.
					if ((replyItem.getProviderName() == null && !html.getLocalFlag().equalsIgnoreCase("1")) || (telratoApplication.getConfig().isReviewEnabled() == false)) {

						String name = ContactApi.getApi().getName(context, telratoApplication.getConfig().getPhoneNumber());
						if(name == null)
						{
							Logger.log("veltro", "Call successful - Show Aftercall");
							createWicAfterCall(context, false);							
						}
					} else {
						Logger.log("veltro", "Call successful - Show Review");
						showReviewAfterCall(context);
					}
				} else {

					// Without a reply, alwaysLookup starts a lookup marked as outgoing, passing
					// whether the number is a contact.
					if (telratoApplication.getConfig().isAlwaysLookup() == true) {
						sendWicRequestEx(context, telratoApplication.getConfig().getPhoneNumber(), ContactApi.getApi().getName(context, telratoApplication.getConfig().getPhoneNumber()) != null, true);
					} else {

						// Otherwise details open only for a contact whose number or name is a
						// banner target, with showContacts on; the built item is flagged for
						// details with provider "unknown".
						if ((ReplyBannerManager.getInstance(context.getApplicationContext()).isTargetPhone(telratoApplication.getConfig().getPhoneNumber())
								|| ReplyBannerManager.getInstance(context.getApplicationContext()).isTargetName(ContactApi.getApi().getName(context, telratoApplication.getConfig().getPhoneNumber()))) &&
								ContactApi.getApi().getName(context, telratoApplication.getConfig().getPhoneNumber()) != null
								&& telratoApplication.getConfig().isShowContacts()) {

							RecordSet replyContact = new RecordSet();
							replyContact.setSource("contact");
							replyContact.setProviderName("unknown");
							Contact c = ContactApi.getApi().getContactByPhone(context, telratoApplication.getConfig().getPhoneNumber());

							AdDataFields cardContact = ContactApi.getApi().getContactItem(context, c.getId());
							cardContact.setDetailsFlag("1");
							RecordSet.addItem(replyContact, cardContact);
							telratoApplication.getConfig().setContactReply(replyContact);

							SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
							telratoApplication.getConfig().setCallTime(timeFormat.format(new Date()));
							createDetailsAfterCall(context, false, false);
						}
					}
				}
			}
		}

		// The event request is sent last, after the screen or request for the call has been
		// started.
		if (cvb == true) {
			Logger.log("Norvik ActionReceiver", "sending event !!!");
			sendEvent(context);
		}
	}

	private void showReviewAfterCall(Context context) {

		TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());
		RecordSet replyItem = telratoApplication.getConfig().getReply();
		Logger.log("veltro", "createReviewAfterCall");


		// With no reply stored nothing opens.
		if (replyItem != null) {
			startRatingsActivity(context, replyItem);
		}
	}

	private void startRatingsActivity(Context context, RecordSet reply) {
		boolean isInContacts = ContactApi.getApi().find(context, RecordSet.firstItem(reply));

		// The review flag is set on the first item of the reply held in the config, before it is
		// passed to the ratings activity.
		RecordSet.firstItem(reply).setReviewFlag("1");


		Intent intentResult = new Intent(context, RatingsDetailActivity.class);
		intentResult.putExtra("reply", reply);
		intentResult.putExtra("isReviewAfterCall", true);
		intentResult.putExtra("isInContacts", isInContacts);
		intentResult.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | 
				Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_FROM_BACKGROUND);

		Logger.log("Norvik ActionReceiver", "starting activity");
		context.startActivity(intentResult);
	}

	/**
	 * With a reply the after-call screen opens as outgoing. Without one, only state is prepared:
	 * for a shown contact a contact reply and call time are stored, and no activity starts here.
	 */
	private void createWicAfterCall(Context context, boolean missedCall) {

		TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());
		
		RecordSet replyItem = telratoApplication.getConfig().getReply();

		String time = telratoApplication.getConfig().getCallTime();
		Logger.log("Norvik ActionReceiver", "createWICAfterCall");
		if (replyItem != null) {
			startAfterCallActivity(context, replyItem, missedCall, time, true);

		} else {
			String name = ContactApi.getApi().getName(context, telratoApplication.getConfig().getPhoneNumber());
			ReplyBannerManager.getInstance(context.getApplicationContext()).setOwner(name);
			ReplyBannerManager.getInstance(context.getApplicationContext()).setNormalizedPhone(telratoApplication.getConfig().getPhoneNumber());

			Logger.log("Norvik ActionReceiver", "No WIC, check contact book:" + (name==null?"":name));
			if (name != null && telratoApplication.getConfig().isShowContacts()) {
				RecordSet replyContact = new RecordSet();
				replyContact.setSource("contact");
				Contact c = ContactApi.getApi().getContactByPhone(context, telratoApplication.getConfig().getPhoneNumber());

				AdDataFields cardContact = ContactApi.getApi().getContactItem(context, c.getId());
				RecordSet.addItem(replyContact, cardContact);
				telratoApplication.getConfig().setContactReply(replyContact);

				SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
				telratoApplication.getConfig().setCallTime(timeFormat.format(new Date()));								
			}
		}
	}

	/**
	 * The after-call activity starts whenever the number is not in the contact book or
	 * showContacts is on; contacts are skipped only when showContacts is off.
	 */
	private void startAfterCallActivity(Context context, RecordSet reply, boolean missedCall, String time, boolean outgoing) {

		TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());
		
		AdDataFields replyItem = RecordSet.firstItem(reply);
		boolean isTelratoDatasource = AdDataFields.isTelratoDatasource(replyItem);
		boolean isInContacts = ContactApi.getApi().find(context, replyItem);

		if ((replyItem != null && replyItem.getLocalFlag().equalsIgnoreCase("1")) || reply.getProviderName() == null) {
		}



		Logger.log("Norvik ActionReceiver", "isTelratoDatasource:" + isTelratoDatasource);
		Logger.log("Norvik ActionReceiver", "missedCall:" + missedCall);
		Logger.log("Norvik ActionReceiver", "is in contact:" + isInContacts);



		if (!isInContacts || (telratoApplication.getConfig().isShowContacts() == true)) {

			if (missedCall || !isInContacts || (telratoApplication.getConfig().isShowContacts() == true)) {
				

				Intent intentResult = new Intent(context, AfterCall.class);
				intentResult.putExtra("missedCall", missedCall);
				intentResult.putExtra("reply", reply);
				intentResult.putExtra("time", time);
				intentResult.putExtra("isInContacts", isInContacts);
				// The activity receives the reply, missed state, time, contact membership, SDK
				// mode and direction as extras.
				intentResult.putExtra("isSDK", TelratoApplication.isSdk());
				intentResult.putExtra("outgoing", outgoing);
				intentResult.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | 
						Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_FROM_BACKGROUND);

				Logger.log("Norvik ActionReceiver", "starting activity");
				context.startActivity(intentResult);

			}
		}
	}

	/**
	 * Prefers the server reply over the contact reply. The call time is passed only for missed
	 * calls, and an outgoing failed call is always shown as not missed, with no time.
	 */
	private void createDetailsAfterCall(Context context, boolean isMissed, boolean isOutgoing) {
		
		TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());

		RecordSet replyItem = telratoApplication.getConfig().getReply();

		RecordSet replyItemContact = telratoApplication.getConfig().getContactReply();
		String time = null;
		if (isMissed) {
			time = telratoApplication.getConfig().getCallTime();
		}
		Logger.log("Norvik ActionReceiver", "createDetailsAfterCall");
		if (replyItem != null) {
			AdDataFields aItem = RecordSet.firstItem(replyItem);

			if (isOutgoing && isMissed) {
				startAfterCallActivity(context, replyItem, false, null, isOutgoing);
			} else {
				// A reply without provider and not local, a missed call, or a first item without
				// the details flag "1" opens as a normal after-call; an outgoing call skips it
				// when a contact reply exists.
				if ((replyItem.getProviderName() == null && !aItem.getLocalFlag().equalsIgnoreCase("1")) || isMissed || !aItem.getDetailsFlag().equalsIgnoreCase("1")) {

					if (!isOutgoing || replyItemContact == null) {
						startAfterCallActivity(context, replyItem, isMissed, time, isOutgoing);
					}
				} else {
					startAfterCallActivity(context, replyItem, false, null, isOutgoing);
				}
			}

		} else {
			if (replyItemContact != null) {
				AdDataFields aItem = RecordSet.firstItem(replyItemContact);
				if (isOutgoing && isMissed) {
					startAfterCallActivity(context, replyItemContact, false, null, isOutgoing);
				} else {
					// For the contact reply the same test applies, but outgoing calls in that
					// group open nothing.
					if ((replyItemContact.getProviderName() == null && !aItem.getLocalFlag().equalsIgnoreCase("1")) || isMissed || !aItem.getDetailsFlag().equalsIgnoreCase("1")) {

						if (isOutgoing) {
						} else {
							startAfterCallActivity(context, replyItemContact, isMissed, time, isOutgoing);
						}
					} else {
						startAfterCallActivity(context, replyItemContact, false, null, isOutgoing);
					}
				}
			}
		}
	}



	/**
	 * Returns the newest call-log entry's duration in seconds when it is an outgoing call (type 2)
	 * to the same number, dated within 3000 ms of startTimeMs, else -1. Example: start 100000 and
	 * log date 101500 gives 1500, a match. Numbers are compared as exact strings after trimming,
	 * so differently formatted forms of one number do not match.
	 */
	private int getLatestOutgoingCallDuration(Context context, String phone, long startTimeMs) {
		int callDuration = -1;
		Logger.log("Norvik ActionReceiver", "getLatestOutgoingCallDuration phone:" + phone);
		String [] projection = {CallLog.Calls.DURATION, CallLog.Calls.DATE, CallLog.Calls.NUMBER, CallLog.Calls.TYPE };

		// Sorting by date descending puts the newest call first; a null cursor leaves the result
		// at -1.
		Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, null, null, CallLog.Calls.DATE + " DESC");
		if (cursor != null) {
			int numberIndex = cursor.getColumnIndex(CallLog.Calls.NUMBER);
			int dateIndex = cursor.getColumnIndex(CallLog.Calls.DATE);
			int durationIndex = cursor.getColumnIndex(CallLog.Calls.DURATION);
			int typeIndex = cursor.getColumnIndex(CallLog.Calls.TYPE);

			if (cursor.moveToFirst()) {
				// only the newest call log entry is checked
				do {
					String number = cursor.getString(numberIndex);
					int duration = cursor.getInt(durationIndex);
					long date = cursor.getLong(dateIndex);
					int type = cursor.getInt(typeIndex);

					long x = Math.abs(date - startTimeMs);

					Logger.log("Norvik ActionReceiver", "getLatestOutgoingCallDuration x:" + x);
					Logger.log("Norvik ActionReceiver", "getLatestOutgoingCallDuration number:" + number);
					Logger.log("Norvik ActionReceiver", "getLatestOutgoingCallDuration duration:" + duration);
					if ((type == 2) && (phone.trim().compareTo(number.trim()) == 0) && (x < 3000)) {
						callDuration = duration;
					}
					break;
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		Logger.log("Norvik ActionReceiver", "getLatestOutgoingCallDuration ret:" + callDuration);
		return callDuration;
	}

	/**
	 * Only the first setup broadcast is kept: once an acid is stored, later ones change nothing.
	 */
	private void storeAppInfo(Intent intent) {

		TelratoApplication telratoApplication = TelratoApplication.getInstance(context.getApplicationContext());

		if (telratoApplication.getConfig().getAcid() == null) {
			Intent resultIntent = intent;

			telratoApplication.getConfig().setAcid(resultIntent.getStringExtra("acid"));
			telratoApplication.getConfig().setAppName(resultIntent.getStringExtra("appName"));
			telratoApplication.getConfig().setAppVersion(resultIntent.getStringExtra("appVersion"));
		} 

	}


}
