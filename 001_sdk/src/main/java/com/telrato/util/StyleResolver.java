package com.telrato.util;

import android.content.Context;

/**
 * Finds the app's styleable arrays by name (the SDK has no R of its own).
 */
public class StyleResolver {

	/** R.styleable.&lt;name&gt; of the app's package, or an empty array when there is none. */
	public static int[] getStyleable(Context context, String name) {
		try {
			Object value = Class.forName(context.getPackageName() + ".R$styleable").getField(name).get(null);
			if (value instanceof int[]) return (int[]) value;
		} catch (Exception e) {
			Logger.log("telrato", "no styleable " + name);
		}
		return new int[0];
	}
}
