/*
 * Holds one contact card: name, photo, note, title, tags and a list of KeyValue entries, with
 * plain accessors. The entries list starts as null and addEntry creates it on first use.
 * getKeyValues and getProfile return the same objects as getEntries and getPhoto.
 */
package com.telrato.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactCard implements Serializable
{		
		private String name = null;
		private ImageData photo = null;
		private String note = null;
		private String title = null;
		private List<KeyValue> entries = null;
		private List<String> tags = null;
	
		/**
		 * Getters and Setters
		 * */
		public String getName()
		{
			return name;
		}
		public void setName(String name)
		{
			this.name = name;
		}
		public ImageData getPhoto()
		{
			return photo;
		}
		public void setPhoto(ImageData photo)
		{
			this.photo = photo;
		}
		public String getNote()
		{
			return note;
		}
		public void setNote(String note)
		{
			this.note = note;
		}
		public void setTitle(String title)
		{
			this.title = title;
		}
		
		public List<KeyValue> getEntries()
		{
			return entries;
		}
		
		public void setEntries(List<KeyValue> entries)
		{
			this.entries = entries;
		}
		
		public List<String> getTags()
		{
			return tags;
		}
		public void setTags(List<String> tags)
		{
			this.tags = tags;
		}

		/**
		 * Needs a non-null card. It creates the entries list if it is absent, so the first call on
		 * a fresh card leaves a one-element list. Later calls append and keep duplicates.
		 */
		public static void addEntry(ContactCard contactCard, KeyValue entry)
		{
			if(contactCard.getEntries() == null)
				contactCard.setEntries(new ArrayList<KeyValue>());

			contactCard.getEntries().add(entry);
		}

		private String phone = null;
		private String page = null;

		public String getPhone()
		{
			return phone;
		}
		public String getPage()
		{
			return page;
		}
		public ImageData getProfile()
		{
			return getPhoto();
		}
		public List<KeyValue> getKeyValues()
		{
			return getEntries();
		}
}
