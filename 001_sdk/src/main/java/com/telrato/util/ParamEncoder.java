package com.telrato.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * The SDK's attribute strings: "key=value&key=value", each key and value URL-encoded (UTF-8), as
 * the server sends them (config settings, an entry's attributes and params).
 */
public class ParamEncoder {

	public static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decode(String value) {
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		} catch (IllegalArgumentException e) {
			return value;
		}
	}

	public static class Attributes {
		/** The decoded value of key, or null when attrs is null or has no such key. */
		public static String getValue(String attrs, String key) {
			if (attrs == null || key == null) return null;
			for (String pair : attrs.split("&")) {
				int eq = pair.indexOf('=');
				String k = decode(eq < 0 ? pair : pair.substring(0, eq));
				if (k.equals(key)) {
					return eq < 0 ? "" : decode(pair.substring(eq + 1));
				}
			}
			return null;
		}
	}
}
