package com.telrato.android;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.telrato.android.db.BlockDatabase;
import com.telrato.util.Logger;

/**
 * Turns telephony call-state changes into broadcasts for this package, and ends ignorable or
 * blocked calls while they ring.
 */
public class CallStateListener extends PhoneStateListener{
    private static CallStateListener instance = null;
    private Context context;
	protected CallStateListener(Context context) {
        this.context = context;
	}
	
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        Intent intent;

        switch(state){
            case TelephonyManager.CALL_STATE_IDLE:
            	Logger.log("acme", " TelephonyManager.CALL_STATE_IDLE " + incomingNumber);
            	intent = new Intent();
            	intent.setAction("com.telrato.android.intent.PHONE_IDLE");
            	// setPackage limits delivery to receivers inside this app.
            	intent.setPackage(context.getPackageName());
				context.sendBroadcast(intent);            
				break;
            case TelephonyManager.CALL_STATE_RINGING:
            	Logger.log("acme", " TelephonyManager.CALL_STATE_RINGING " + incomingNumber);
            	TelratoApplication app = TelratoApplication.getInstance(context.getApplicationContext());
            	// An ignorable number is ended only when the setting is on. Such calls are not
            	// counted and get no ringing broadcast.
            	if(TelratoApplication.isIgnorableNumber(incomingNumber) && app.getSettings().isIgnoreEnabled()){
            		Logger.log("acme", " ignore this call ");
            		tryEndCall(context);
            	} else if(!TelratoApplication.isBlockingDisabled() && BlockDatabase.isBlocked(context, incomingNumber)) {
            		Logger.log("acme", " block this call ");
            		// The block count rises only when the call was ended through CallEnder,
            		// because the headset fallback returns false.
            		if(tryEndCall(context)) {
            			BlockDatabase.incrementBlockCount(context, incomingNumber);
            		}
            	}else{
		            intent = new Intent();
		            intent.setAction("com.telrato.android.intent.PHONE_RINGING");
		            intent.putExtra(Intent.EXTRA_PHONE_NUMBER, incomingNumber);
		            intent.setPackage(context.getPackageName());
					context.sendBroadcast(intent);
            	}
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
            	Logger.log("acme", " TelephonyManager.CALL_STATE_OFFHOOK " + incomingNumber);
            	intent = new Intent();
            	intent.setAction("com.telrato.android.intent.PHONE_OFFHOOK");
            	intent.setPackage(context.getPackageName());
				context.sendBroadcast(intent);
                break;
        }
    }
    
	/**
	 * Returns true only when CallEnder ended the call. The media-button fallback always returns
	 * false, even if the press ended the call.
	 */
	public static boolean tryEndCall(Context context) {
        // models on which the call is ended through a headset button press instead
        String[] oldModels = {"DROIDX", "P500", "LW690", "MS690", "LS670", "P509", "US670", "VM670", "P505", "VS660" }; 
        boolean onOlderPhone = false;
        // Stops at the first match. contains also matches longer model names, so "P500" matches
        // any name with that substring.
        for(int i = 0; i < oldModels.length && !onOlderPhone; i++) {
        	onOlderPhone = Build.MODEL.contains(oldModels[i]);
        }        
        
        if(!onOlderPhone) {
	        try {
	        	// Build.VERSION.SDK is a string. A parse or reflection failure lands in the catch
	        	// and falls through to the headset press.
	        	int sdk = Integer.parseInt(Build.VERSION.SDK);
	        	if(sdk >= android.os.Build.VERSION_CODES.GINGERBREAD) {
	        		 CallEnder cEnder = CallEnder.getInstance(context);
	        		 cEnder.endCall();
	        		 return true;
	        	}
	        } catch (Exception ex){
	            ex.printStackTrace();
	        }
        }
        
        try{
        	// A long-press headset-hook key event, sent as an ordered media-button broadcast
        	// limited to receivers holding CALL_PRIVILEGED.
        	KeyEvent buttonUp = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
        	buttonUp = KeyEvent.changeFlags(buttonUp, KeyEvent.FLAG_LONG_PRESS);
        	buttonUp = KeyEvent.changeTimeRepeat(buttonUp, 0, 1);
        	Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, buttonUp);
        	context.getApplicationContext().sendOrderedBroadcast(intent, "android.permission.CALL_PRIVILEGED");
        }catch (Exception ex){

                ex.printStackTrace();
        }
        return false;
	}

	public static CallStateListener getInstance(Context context) {
		// Not synchronized. The first caller's context is kept, and the listener is registered
		// with TelephonyManager only once.
		if(instance == null) {
			Logger.log("acme", " PhoneState Creating new instance ");
			instance = new CallStateListener(context);
			TelephonyManager TelMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			TelMgr.listen(instance, PhoneStateListener.LISTEN_CALL_STATE);
		}
		
		return instance;
	}
}
