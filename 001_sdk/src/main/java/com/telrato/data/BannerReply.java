package com.telrato.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's "banner" reply: one ad with its texts, labels and contact cards (ContactCard).
 */
public class BannerReply extends EventReply {
	private static final long serialVersionUID = 1L;

	private String title = null;
	private String description = null;
	private String summary = null;
	private int count = 0;
	private String adGuid = null;
	private String category = null;
	private String adType = null;
	private ArrayList<String> labels = new ArrayList<String>();
	private ArrayList<ContactCard> cards = new ArrayList<ContactCard>();

	public BannerReply() {
		super("banner");
	}

	public String getTitle() { return title; }
	public String getDescription() { return description; }
	public String getSummary() { return summary; }
	public int getCount() { return count; }
	public String getAdGuid() { return adGuid; }
	public String getCategory() { return category; }
	public String getAdType() { return adType; }
	public List<String> getLabels() { return labels; }
	public List<ContactCard> getCards() { return cards; }
}
