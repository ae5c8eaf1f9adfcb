package com.telrato.util.phone;

import android.telephony.PhoneNumberUtils;

/**
 * Phone number rules of the SDK.
 */
public class PhoneUtil {

	/**
	 * A number the SDK can look up: at least one digit and only dialling characters. Withheld
	 * callers ("", null, "-1", "-2", "Private") are not valid.
	 */
	public static boolean isValidNumber(String number) {
		if (number == null || number.trim().length() == 0 || number.trim().startsWith("-")) return false;
		boolean digit = false;
		for (char ch : number.toCharArray()) {
			if (Character.isDigit(ch)) {
				digit = true;
			} else if ("+*#-()/. ".indexOf(ch) < 0) {
				return false;
			}
		}
		return digit;
	}

	/**
	 * The same subscriber, whatever the formatting and whether written in national or
	 * international form ("+43 664 1234567" and "0664/1234567").
	 */
	public static boolean numbersMatch(String a, String b) {
		if (!isValidNumber(a) || !isValidNumber(b)) return false;
		return PhoneNumberUtils.compare(a, b);
	}
}
