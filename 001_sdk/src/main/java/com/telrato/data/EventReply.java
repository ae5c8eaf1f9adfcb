package com.telrato.data;

import java.io.Serializable;

/**
 * One reply of the caller-ID server to a command. cmd names the reply kind ("config", "brand",
 * "wic", "ab", "banner", "evt-ok", ...); ActionReceiver dispatches on it. error is the server's
 * status for this reply (OK when the request succeeded).
 */
public class EventReply implements Serializable {
	private static final long serialVersionUID = 1L;

	private String cmd = null;
	private StatusCode error = StatusCode.OK;

	public EventReply() {
	}

	public EventReply(String cmd) {
		this.cmd = cmd;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public StatusCode getError() {
		return error;
	}

	public void setError(StatusCode error) {
		this.error = error;
	}
}
