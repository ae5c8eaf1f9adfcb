/*
 * Reply record for a request: it passes the request id to the BaseRecord constructor and holds a
 * session id, user name, email, phone, mobile and a list of tags.
 */
package com.telrato.data;

import java.util.ArrayList;
import java.util.List;

public class ResponseRecord extends BaseRecord
{
    private static final long serialVersionUID = 3953858969888732836L;
	String sessionId = null;
	String userName = null;
	String email = null;
	String phone = null;
	String mobile = null;
	List<String> tags = new ArrayList<String>();
	
	public ResponseRecord(String requestId)
	{
		super(requestId);
	}
	
	public String getSessionId()
	{
		return sessionId;
	}

	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}
	
	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}
	
	public List<String> getTags()
	{
		return tags;
	}
	
	/**
	 * Appends to the list created with the object, so tags keep insertion order and duplicates;
	 * getTags returns that same list.
	 */
	public void addTag(String tag)
	{
		tags.add(tag);
	}
}
