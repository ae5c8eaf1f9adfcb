/*
 * Enumerates contact categories with codes spaced by hundreds (0, 100, 200, 300, 400) and builds a
 * static map from each code to its constant when the class loads.
 */
package com.telrato.data;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ContactCategory implements Serializable {

	UNKNOWN(0),
    PRIVATE(100),
    BUSINESS(200),
    OTHER(300),
    CUSTOM(400);
	;

	private int code;
	private ContactCategory(int code){this.code=code;}
	public int getCode(){ return code; }

	private static final Map<Integer,ContactCategory> byCode = new HashMap<Integer,ContactCategory>();
	static
	{
		for(ContactCategory v : EnumSet.allOf(ContactCategory.class))
		{
			byCode.put(v.getCode(), v);
		}
	}        
}
