package com.telrato.data;

/**
 * The server's "config" reply: the client guid it assigned and the settings as an attribute
 * string ("lc=2&se=1&ct=..."; keys lc, se, ia, if, oa, of, ct, ctx, rt, pt, tt, we, fb, tw, ab,
 * host, br, by, bp, admob).
 */
public class ConfigReply extends EventReply {
	private static final long serialVersionUID = 1L;

	private String guid = null;
	private String config = null;

	public ConfigReply() {
		super("config");
	}

	public String getGuid() {
		return guid;
	}

	public String getConfig() {
		return config;
	}
}
