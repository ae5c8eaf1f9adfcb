/*
 * Record that passes "banner_profile" to the BaseRecord constructor and holds a profile name,
 * type, provider and info string plus a map of key/value profile data. type starts as "client" and
 * the other strings start empty.
 */
package com.telrato.data;

import com.telrato.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class ReplyBannerProfile extends BaseRecord
{
	Map<String, String> profileData = new HashMap<String, String>();
	String name = "";
	String type = "client";
	String provider = "";
	String info = "";
	
	public ReplyBannerProfile()
	{
		super("banner_profile");
	}
	
	private static final long serialVersionUID = 558843491130078866L;
	
	public void setProfileName(String profileName) 
	{
		this.name = profileName;
	}
	
	public String getProfileName()
	{
		return this.name;
	}
	
	/**
	 * Puts the pair into profileData, replacing any earlier value for the same key, then logs the
	 * value read back from the map.
	 */
	public void addProfileData(String key, String value)
	{
		profileData.put(key, value);
		Logger.log("examplecorp banner", "profileData value added = " + profileData.get(key));
	}
	
	public Map<String, String> getProfileData()
	{
		return profileData;
	}

	public String getType()
	{
		return this.type;
	}	
	
	public void setType(String type)
	{
		this.type = type;
	}	
	
	public String getProvider()
	{
		return this.provider;

	}
	
	public void setProvider(String provider)
	{
		this.provider = provider;
	}
	
	public String getInfo()
	{
		return this.info;

	}
	
	public void setInfo(String info)
	{
		this.info = info;
	}
}
