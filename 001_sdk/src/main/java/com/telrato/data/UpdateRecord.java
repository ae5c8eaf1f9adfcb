/*
 * Record that passes "update" to the BaseRecord constructor and carries a version, which starts at
 * -1, and a url, which starts null.
 */
package com.telrato.data;

public class UpdateRecord extends BaseRecord
{
	private int version = -1;

	public UpdateRecord()
	{
		super("update");
	}

	public void setVersion(int version)
	{
		this.version = version;
	}

	private String url = null;
	
	public void setUrl(String url)
	{
		this.url = url;
	}

}
