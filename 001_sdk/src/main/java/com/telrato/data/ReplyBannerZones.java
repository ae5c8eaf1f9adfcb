package com.telrato.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's "banner_prio" reply: a banner zone and its keywords in priority order.
 */
public class ReplyBannerZones extends EventReply {
	private static final long serialVersionUID = 1L;

	private String zone = null;
	private ArrayList<String> priorityList = new ArrayList<String>();

	public ReplyBannerZones() {
		super("banner_prio");
	}

	public String getZone() {
		return zone;
	}

	public List<String> getPriorityList() {
		return priorityList;
	}
}
