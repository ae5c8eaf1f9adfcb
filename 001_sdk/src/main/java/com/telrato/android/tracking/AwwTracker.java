package com.telrato.android.tracking;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.telrato.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds a tracking URL from the stored user state and the latest event. It then broadcasts the
 * URL only within this app's package.
 */
public class AwwTracker extends TrackerBase {
		
	// Tracking URL parts; the server's URL is the setting telrato_tracking_url
	String trackPath= null;
	String acid= "your-account-id";
	String version= "0.3";
	String charset= "ISO-8859-1";
	String appName= null;
	String appVersion= null;
	String sessionStamp= null;
	TrackingEvent event= null;
	
	TrackingState state;
	
	public AwwTracker(Context context, String aCid, 
		String anAppName, String anAppVersion, String userID) {
		super(context);

		// initalize tracking parameter mapping for this application
		acid= aCid;
		appName= anAppName;
		appVersion= anAppVersion;
		trackPath= context.getString(context.getResources().getIdentifier("telrato_tracking_url", "string", context.getPackageName()));

		// initialize and load tracking state
		state= new TrackingState(this);
		// Stored state is keyed by user ID. The saved count and session stamps are reused only
		// when the stored ID equals userID exactly.
		state.id= getPreference("_u.id"); //$NON-NLS-1$
		
		
		//check if we have an old stored user and session data
		//if existing, load it, else initialize
		if (state.id != null && state.id.compareTo(userID) == 0) {
			state.count= getPreference("_u.c"); //$NON-NLS-1$
			state.tiValues[0]= getPreference("_u.ti[0]"); //$NON-NLS-1$
			state.tiValues[1]= getPreference("_u.ti[1]"); //$NON-NLS-1$
			state.tiValues[2]= getPreference("_u.ti[2]"); //$NON-NLS-1$
		} else {
			// A new or different user starts at count "1" with no earlier session stamps.
			state.count= "1"; //$NON-NLS-1$
			state.id= userID;
		}
		// There is one stamp per tracker instance, and saveState stores it as the newest of the
		// three.
		sessionStamp= Long.toString(System.currentTimeMillis());
	}
	
	public void buildTrackingUrl() {
		//store tracking URL in super class attribute
		StringBuilder url= new StringBuilder(512);
		try {
			// With no app name or no event, trackingUrl becomes an empty string.
			if (appName != null && event != null) {
				//add basic URL parts
				url.append(trackPath
					+ "acid=" + acid + "&v=" + version + "&enc=" + charset 
					+ "&an=" + URLEncoder.encode(appName, charset) + "&av=" + URLEncoder.encode(String.valueOf(appVersion), charset)
					+ "&_u.id=" + state.id + "&_u.c=" + state.count);

				//add the stored session stamps, oldest first
				for (int i = 2; i >= 0; i--) {
					// Slots are empty until enough sessions have been saved, so a first session
					// sends no _u.ti at all.
					if (state.tiValues[i] != null) {
						url.append("&_u.ti=" + state.tiValues[i]);
					}		    	
				}

				//add complete device as client info
				Logger.debug("WWA Tracer", "Manufacturer " + Build.MANUFACTURER + ", Model " + Build.MODEL + ", Product " + Build.PRODUCT); //$NON-NLS-1$ //$NON-NLS-2$
				Logger.debug("WWA Tracer", "OS version" + Build.VERSION.RELEASE); //$NON-NLS-1$ //$NON-NLS-2$
				url.append("&ci.mk=" + URLEncoder.encode(String.valueOf(Build.MANUFACTURER), charset) + "&ci.md=" + URLEncoder.encode(String.valueOf(Build.PRODUCT), charset) 
					+ "&ci.ma=" + URLEncoder.encode(String.valueOf(Build.MODEL), charset) 
					+ "&ci.os=" + "Android" + "&ci.ov=" + Build.VERSION.SDK_INT);

				//add session and event parts
				url.append("&_s=" + sessionStamp); //$NON-NLS-1$
				// The event name, app values and device values are URL-encoded in the declared
				// charset. The remaining values are appended exactly as they are.
				url.append("&ev.ti=" + event.timestamp //$NON-NLS-1$
					+ "&ev.p=" + event.position //$NON-NLS-1$
					+ "&ev.t=" + event.type //$NON-NLS-1$
					+ "&ev.n=" + URLEncoder.encode(event.name, charset)); //$NON-NLS-1$
			}
			// If encoding fails, this line is skipped and trackingUrl keeps its previous value.
			trackingUrl = url.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void trackAction(final String str) {
		event = new TrackingEvent(this);
		event.type= "action"; //$NON-NLS-1$
		event.timestamp= Long.toString(System.currentTimeMillis());
		try {
			// If decoding fails, event.name stays null.
			event.name= new String(str.getBytes(charset), charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void trackPage(final String str) {
		// just set the event type parameter to "page"
		event = new TrackingEvent(this);
		event.type= "page"; //$NON-NLS-1$
		event.timestamp= Long.toString(System.currentTimeMillis());
		event.name= str;
	}
	
	/**
	 * Shifts the stamps so slot 1 goes to 2 and slot 0 goes to 1, then puts this session's stamp
	 * in slot 0. The old slot 2 is dropped.
	 */
	public void saveState() {
		// generate tracking state values
		putPreference("_u.id", state.id); //$NON-NLS-1$
		putPreference("_u.ti[2]", state.tiValues[1]); //$NON-NLS-1$
		// The count must hold a decimal integer. For example, a count of "4" is stored as "5".
		putPreference("_u.ti[1]", state.tiValues[0]); //$NON-NLS-1$
		// set the newest value
		putPreference("_u.ti[0]", sessionStamp); //$NON-NLS-1$
		// add one for using as new values next time
		putPreference("_u.c", Integer.toString(Integer.parseInt(state.count) + 1)); //$NON-NLS-1$
	}
	
	/*  
	 * Sends the tracking URL as a broadcast to this application.
	 */
	public void sendTrackingBroadcast() {
		try {
			Intent intent = new Intent();
			// This is null if buildTrackingUrl was never called.
			intent.putExtra("trackingURL", trackingUrl); //$NON-NLS-1$
			intent.setAction("com.telrato.android.intent.AWWTRACKING_REQUEST"); //$NON-NLS-1$
			
			// restrict the broadcast to this application's package
			intent.setPackage(context.getPackageName());
		
			context.sendBroadcast(intent);
		} catch (Exception e) {
			Logger.error("Acme tracking", "Tracking exception = " + e.getLocalizedMessage()); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
