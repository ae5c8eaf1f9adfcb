package com.telrato.data;

/**
 * The server's "banner_reset" reply: the banner zones to reset.
 */
public class BannerResetReply extends EventReply {
	private static final long serialVersionUID = 1L;

	private String zones = null;

	public BannerResetReply() {
		super("banner_reset");
	}

	public String getZones() {
		return zones;
	}
}
