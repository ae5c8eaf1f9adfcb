package com.telrato.data;

import java.util.ArrayList;
import java.util.List;

public class RecordSet extends BaseRecord{
	
	private String name = null;
	private String description = null;
	
	private Long sequence = 0L;
	private boolean active = false;
	
	private List<AdDataFields> items = new ArrayList<AdDataFields>();
	
	private String reference  = null;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Returns the live list, so callers can change the contents of this set.
	 */
	public List<AdDataFields> getItems() {
		return items;
	}
	public void setItems(List<AdDataFields> items) {
		this.items = items;
	}
	public String getReference() {
		return reference;
	}
	public void setReference(String reference) {
		this.reference = reference;
	}
	public boolean isActive() {
		return active;
	}
	public void setActive(boolean active) {
		this.active = active;
	}
	
	/**
	 * Returns null when the set is null, its list is null or its list is empty, and otherwise
	 * returns index 0.
	 */
	public static AdDataFields firstItem(RecordSet recordSet)
	{
		if (recordSet == null || recordSet.getItems() == null || recordSet.getItems().size() <= 0)
		{
			return null;
		}
		else
		{
			return recordSet.getItems().get(0);			
		}
	}
	
	/**
	 * recordSet must not be null. A list cleared by setItems(null) is recreated here before the
	 * add.
	 */
	public static void addItem(RecordSet recordSet, AdDataFields recordItem)
	{
		if(recordSet.getItems() == null)
			recordSet.setItems(new ArrayList<AdDataFields>());
		
		recordSet.getItems().add(recordItem);
	}

	// The provider the entries came from (null when none is named).
	private String providerName = null;
	// True when the server knows nothing about the number.
	private boolean unknown = false;

	public String getProviderName() {
		return providerName;
	}
	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}
	/** Where the set comes from ("contact" for the phone book); shown as its description. */
	public void setSource(String source) {
		setDescription(source);
	}
	public boolean isUnknown() {
		return unknown;
	}
	/** The first business entry, or null. */
	public AdDataFields getBusiness() {
		if (items != null) {
			for (AdDataFields item : items) {
				if (item != null && "1".equalsIgnoreCase(item.getBusinessFlag())) return item;
			}
		}
		return null;
	}
	/** The entry the set is about: its first one. */
	public static AdDataFields getContact(RecordSet recordSet) {
		return firstItem(recordSet);
	}
}
