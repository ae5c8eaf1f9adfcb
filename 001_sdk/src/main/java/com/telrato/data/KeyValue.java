/*
 * A mutable pair of strings, key and value, both null until set; ContactCard keeps a list of these
 * as its entries.
 */
package com.telrato.data;

import java.io.Serializable;

public class KeyValue implements Serializable
{
	private String key = null;
	private String value = null;

	public String getKey()
	{
		return key;
	}
	public void setKey(String key)
	{
		this.key = key;
	}
	public String getValue()
	{
		return value;
	}
	public void setValue(String value)
	{
		this.value = value;
	}
}
