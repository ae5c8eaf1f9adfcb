package com.telrato.util.text;

import com.telrato.util.ParamEncoder;

/** Reads one value of an attribute string (see ParamEncoder). */
public class Attributes {
	public static String getValue(String attrs, String key) {
		return ParamEncoder.Attributes.getValue(attrs, key);
	}
}
