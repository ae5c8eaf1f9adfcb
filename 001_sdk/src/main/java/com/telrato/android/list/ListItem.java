/*
 * Holds one row of the call list: a bitmask of type flags that CallListAdapter reads to pick the
 * view type, click state and header style, plus ad data, title, record-set info and an optional
 * subtitle.
 */
package com.telrato.android.list;

import android.graphics.Bitmap;

import com.telrato.data.AdDataFields;
import com.telrato.data.RecordSet;

/**
 * Describe list item
 *
 */
public class ListItem {
	/**
	 * Item type flags
	 *
	 */
	public static final int IS_CALL_ITEM = 0x0001;
	/**
	 * Each flag is a separate bit, so flags combine with | and are tested with & against one flag.
	 */
	public static final int IS_PHONE_ITEM = 0x0002;
	public static final int IS_HEADER = 0x0004;
	public static final int UNCLICKABLE_ITEM = 0x0010;
	public static final int IS_BANNER_ITEM = 0x0020;
	public static final int COLLAPSE_ITEM = 0x0100;

	
	//item type
	private int type;
	
	//item data
	private AdDataFields data;
	
	//title for item
	private String title;
	
	//info
	private RecordSet info;
	/**
	 * Stays null when the six-argument constructor is used; banner rows pass it on as their
	 * subtitle.
	 */
	private String subtitle = null;
	
	//main and thumb image
	private Bitmap image;
	private Bitmap thumbnail;
	
	public ListItem(int typeValue, AdDataFields dataValue, String titleValue, Bitmap imageValue, Bitmap thumbnailValue, RecordSet infoValue)
	{
		type = typeValue;
		data = dataValue;
		title = titleValue;
		image = imageValue;
		thumbnail = thumbnailValue;
		info = infoValue;
	}
	
	/**
	 * Same as the six-argument constructor, with a subtitle added.
	 */
	public ListItem(int typeValue, AdDataFields dataValue, String titleValue, Bitmap imageValue, Bitmap thumbnailValue, RecordSet infoValue, String subtitleValue)
	{
		type = typeValue;
		data = dataValue;
		title = titleValue;
		image = imageValue;
		thumbnail = thumbnailValue;
		info = infoValue;
		subtitle = subtitleValue;
	}
	
	public int getType()
	{
		return type;
	}
	
	public AdDataFields getData()
	{
		return data;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public RecordSet getInfo()
	{
		return info;
	}

	public String getSubtitle() {
		return subtitle;
	}
}
