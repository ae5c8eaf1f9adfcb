/*
 * Enumerates kinds of date on a contact, coded 0 to 4 in declaration order, and fills a static map
 * from code to constant when the class loads.
 */
package com.telrato.data;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum DateType implements Serializable
{
	UNKNOWN(   0),
	ANNIVERSARY( 1),
	BIRTHDAY(  2),
	OTHER(     3),
	CUSTOM(    4);

	private int code;
	private DateType(int code){this.code=code;}
	public int getCode(){ return code; }

	private static final Map<Integer,DateType> byCode = new HashMap<Integer,DateType>();
	static
	{
		for(DateType v : EnumSet.allOf(DateType.class))
		{
			byCode.put(v.getCode(), v);
		}
	}        
}
