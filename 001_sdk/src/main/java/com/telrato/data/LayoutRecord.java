/*
 * Record that passes "layout" to the BaseRecord constructor and carries a layout id, which starts
 * at -1, and a layout string, which starts null.
 */
package com.telrato.data;

public class LayoutRecord extends BaseRecord
{
	private int layoutId = -1;

	public LayoutRecord()
	{
		super("layout");
	}

	public void setLayoutId(int layoutId) 
	{
		this.layoutId = layoutId;
	}
	
	private String layout = null;
	
	public String getLayout() 
	{
		return layout;
	}
	public void setLayout(String layout) 
	{
		this.layout = layout;
	}

	private String description = null;
}
