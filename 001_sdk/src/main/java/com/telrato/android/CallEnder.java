package com.telrato.android;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Ends the current call through the ITelephony object that getITelephony returns by reflection
 * (from API 28 through TelecomManager).
 */
public class CallEnder {
	private static CallEnder instance = null;

	private Object telephony;

	private CallEnder(Object telephony) {
		this.telephony = telephony;
	}

	@SuppressWarnings({ "rawtypes" })
	public static CallEnder getInstance(Context context)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		// The telephony object is fetched once and cached. A reflection failure is thrown to the
		// caller and leaves instance null, so the next call tries again.
		// From API 28 ITelephony.endCall is closed to apps; TelecomManager.endCall ends the call
		// there (ANSWER_PHONE_CALLS).
		if (instance == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			instance = new CallEnder(context.getSystemService(Context.TELECOM_SERVICE));
		}
		if (instance == null) {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			Class c = TelephonyManager.class;
			Method m = c.getDeclaredMethod("getITelephony");
			m.setAccessible(true);
			Object telephony = m.invoke(telephonyManager);
			instance = new CallEnder(telephony);
		}

		return instance;
	}

	@SuppressWarnings({ "rawtypes" })
	private Object invokeTelephonyMethod(String methodName)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		Class c = telephony.getClass();
		// getDeclaredMethod finds only methods declared on the runtime class itself, not inherited
		// ones.
		Method m = c.getDeclaredMethod(methodName);
		m.setAccessible(true);
		return m.invoke(telephony);
	}

	public void endCall() throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		invokeTelephonyMethod("endCall");
	}
}
