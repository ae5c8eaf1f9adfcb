/*
 * Enumerates kinds of postal address, each with a fixed integer code (0 to 3, and 15 for custom),
 * and fills a static map from code to constant when the class loads.
 */
package com.telrato.data;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum AddressType implements Serializable
{
	UNKNOWN(         0),
	HOME(            1),
	WORK(            2),
	OTHER(           3),
	CUSTOM(          15);
	;

	private int code;
	private AddressType(int code){this.code=code;}
	public int getCode(){ return code; }

	private static final Map<Integer,AddressType> byCode = new HashMap<Integer,AddressType>();
	static
	{
		for(AddressType v : EnumSet.allOf(AddressType.class))
		{
			byCode.put(v.getCode(), v);
		}
	}
}
