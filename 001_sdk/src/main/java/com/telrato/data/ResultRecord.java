/*
 * Collects the outcome of a request as flat key/value lists for successes and for failures, along
 * with a message, an error code, a status that starts as "0", and extras.
 */
package com.telrato.data;

import java.util.ArrayList;
import java.util.List;

public class ResultRecord extends BaseRecord
{
	private static final long serialVersionUID = -6513597948951816125L;
	/**
	 * Separate from the id passed to BaseRecord; the constructor leaves this field null until
	 * setRequestId is called.
	 */
	String requestId = null;
	boolean success = false;
	List<String> successResults = new ArrayList<String>();
	List<String> failureResults = new ArrayList<String>();
	List<String> extras = new ArrayList<String>();
	String message = null;
	String errorCode = null;
	String status = "0";
	
	public ResultRecord(String requestId)
	{
		super(requestId);
	}

	/**
	 * Adds the key and then the value, so two calls give [k1, v1, k2, v2]. success becomes true
	 * and stays true, so getResults then returns only this list even if failures were also added.
	 */
	public void addSuccessResult(String key, String rv)
	{
		success = true;
		
		successResults.add(key);
		successResults.add(rv);
	}
	
	public List<String> getResults()
	{
		return success ? successResults : failureResults;
	}

	public void addFailureResult(String key, String rv)
	{
		failureResults.add(key);
		failureResults.add(rv);
	}

	public String getRequestId()
	{
		return requestId;
	}
	
	public void setRequestId(String requestId)
	{
		this.requestId = requestId;
	}
	
	public boolean isSuccess()
	{
		return success;
	}
	
	public String getMessage()
	{
		return this.message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getErrorCode()
	{
		return errorCode;
	}

	public void setErrorCode(String errorCode)
	{
		this.errorCode = errorCode;
	}
	
	public List<String> getExtras()
	{
		return extras;
	}
	
	public void addExtra(String key, String extra)
	{
		this.extras.add(extra);
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}
	
}
