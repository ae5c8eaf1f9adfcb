package com.telrato.util.query;

import com.telrato.util.ParamEncoder;

import java.nio.charset.StandardCharsets;

/**
 * Writes the event buffer's records: "key=value" fields separated by ',' (records are separated
 * by ';' by the caller).
 */
public class QueryBuilder {

	/**
	 * Writes key=value at pos, after a ',' when the field continues a record, and returns the
	 * position after it. A buffer too small throws ArrayIndexOutOfBoundsException.
	 */
	public static int appendField(byte[] buf, int pos, String key, String value) {
		if (pos > 0 && buf[pos - 1] != ';') {
			buf[pos++] = ',';
		}
		byte[] field = (key + "=" + (value == null ? "" : value)).getBytes(StandardCharsets.UTF_8);
		if (pos + field.length > buf.length) {
			throw new ArrayIndexOutOfBoundsException(pos + field.length);
		}
		System.arraycopy(field, 0, buf, pos, field.length);
		return pos + field.length;
	}

	/** A value safe inside a record (no ',', ';' or '='). */
	public static String encode(String value) {
		return ParamEncoder.encode(value);
	}
}
