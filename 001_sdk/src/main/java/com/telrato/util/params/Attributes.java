package com.telrato.util.params;

import com.telrato.util.ParamEncoder;

/** Reads one value of an entry's attributes or params string (see ParamEncoder). */
public class Attributes {
	public static String getValue(String attrs, String key) {
		return ParamEncoder.Attributes.getValue(attrs, key);
	}

	public static String get(String params, String key) {
		return ParamEncoder.Attributes.getValue(params, key);
	}

	public static String getParam(String params, String key) {
		return ParamEncoder.Attributes.getValue(params, key);
	}
}
