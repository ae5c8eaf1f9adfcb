package com.telrato.data;

/**
 * A server reply that carries a record (result list, layout, banner profile, update ...). The
 * command given to the constructor is the reply's cmd.
 */
public class BaseRecord extends EventReply {
	private static final long serialVersionUID = 1L;

	public BaseRecord() {
	}

	public BaseRecord(String cmd) {
		super(cmd);
	}
}
