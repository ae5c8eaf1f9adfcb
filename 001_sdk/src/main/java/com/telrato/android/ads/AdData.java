package com.telrato.android.ads;

import com.telrato.data.ImageData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * serialVersionUID is fixed at 1, so streams with added or removed fields still deserialize.
 * Missing fields then get Java defaults rather than the initializers here; for example, minRadius
 * becomes 0 instead of -1.
 */
public class AdData implements Serializable 
{
	private static final long serialVersionUID = 1L;
	private String adGuid = null;
	private String adType = null;
	private String category = null;
	private String title = null;
	private String description = null;
	private String summary = null;
	private String keyword = null;
	private int priority = 0;
	private int status = 0;
	/**
	 * labels starts null, unlike tags. getLabels hands back the stored list itself.
	 */
	private List<String> labels = null;
	private String nonce = null; 
	private ImageData profile = null;
	private String location = null;
	/**
	 * -1 marks an unset radius. With no setters, both stay -1 unless set by deserialization.
	 */
	private int minRadius = -1;
	private int maxRadius = -1;
	private String phone = null;
	private int type;
	private int count;
	/**
	 * Starts as an empty list, but setTags can replace it with null.
	 */
	private List<String> tags = new ArrayList<String>();
	private String page = null;
	
	public AdData()
	{
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setProfile(ImageData profile) {
		this.profile = profile;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getMinRadius() {
		return minRadius;
	}

	public int getMaxRadius() {
		return maxRadius;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public void setAdGuid(String adGuid) {
		this.adGuid = adGuid;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public List<String> getLabels() {
		return labels;
	}

	public void setLabelList(List<String> labels) {
		this.labels = labels;
	}
}
