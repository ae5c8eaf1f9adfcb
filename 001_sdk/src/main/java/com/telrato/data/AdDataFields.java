package com.telrato.data;

import java.io.Serializable;

/**
 * One entry of a server reply (a business, a private person or a phone contact).
 */
public class AdDataFields implements Serializable {
	private static final long serialVersionUID = 1L;
}
