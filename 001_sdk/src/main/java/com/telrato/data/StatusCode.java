/*
 * Defines a fixed set of status codes, each pairing a message with an integer, as constants of a
 * class with a private constructor. Each constructor call registers the new instance in two static
 * maps, one keyed by message and one by code. fromMessage and fromCode look instances up in these
 * maps and fall back to UNKNOWN. Some constants are aliases that refer to an existing instance
 * rather than creating one.
 */
package com.telrato.data;

import java.io.Serializable;
import java.util.HashMap;

public class StatusCode implements Serializable
{
    /**
     * Both maps must be declared above the constants, because static fields initialize in textual
     * order and the constructor puts into them. Moving them below would leave them null while the
     * constants are built, and class loading would fail.
     */
    static final HashMap<String, StatusCode> byMessage = new HashMap<String, StatusCode>();
    static final HashMap<Integer, StatusCode> byCode = new HashMap<Integer, StatusCode>();

	public static final StatusCode OK = new StatusCode("OK", 0);
	public static final StatusCode UNKNOWN = new StatusCode("Unknown", 1);
	public static final StatusCode PROVISIONING_EXCEPTION = new StatusCode("Provisioning exception", 100);
	public static final StatusCode PROVISIONING_ACTION_INVALID = new StatusCode("Provisioning action not valide", 101);
	public static final StatusCode PROVISIONING_TYPE_INVALID = new StatusCode("Provisioning type not valide", 102);
	public static final StatusCode PROVISIONING_SOURCE_INVALID = new StatusCode("Provisioning source not valide", 103);
	public static final StatusCode PROVISIONING_PREINSTALL_GUID_INVALID = new StatusCode("Provisioning preinstall guid invalid", 104);
	public static final StatusCode PROVISIONING_COMBINATION_NOT_FOUND = new StatusCode("Provisioning combination not found", 105);
	public static final StatusCode PROVISIONING_FOUND_NOT_ACTIVE = new StatusCode("Provisioning found but not active", 106);
	public static final StatusCode CLIENT_NOT_FOUND = new StatusCode("Could not find client", 107);
	public static final StatusCode USER_NOT_FOUND_FOR_CLIENT = new StatusCode("Could not find user for this client", 108);
	public static final StatusCode USER_NOT_ACTIVE = new StatusCode("User not active", 109);
	public static final StatusCode DEVICE_NOT_FOUND = new StatusCode("Device not found for this user agent", 110);
	public static final StatusCode DEVICE_GROUP_NOT_FOUND = new StatusCode("Device GROUP not found for this user agent", 111);
	public static final StatusCode MISSING_PHONE_NUMBER_WEB = new StatusCode("Missing phone number in WEB provisioning", 112);
	public static final StatusCode WAP_PUSH_CLIENT_ALREADY_ACTIVATED = new StatusCode("Wap Push, client guid already activated", 113);
	public static final StatusCode IP_COUNTRY_CONVERSION_FAILED = new StatusCode("Could not convert ip address to country", 114);
	public static final StatusCode SMS_PROVIDER_NOT_SPECIFIED = new StatusCode("Sms provider not specified", 150);
	public static final StatusCode CLICKATELL_FAILURE = new StatusCode("Clickatell failure", 151);
	public static final StatusCode SMS_PROVIDER_FAILURE = new StatusCode("Sms provider failure", 152);
	public static final StatusCode CLIENT_GUID_INVALID = new StatusCode("Client guid not valide", 400);
	public static final StatusCode CLIENT_GROUP_INVALID = new StatusCode("Client group not valide", 401);
	public static final StatusCode REGISTER_CLIENT_FAILED = new StatusCode("Register client failed", 402);
	public static final StatusCode CLIENT_CONFIGURATION_FAILED = new StatusCode("Failed getting client configuration", 403);
	public static final StatusCode CLIENT_UPDATE = new StatusCode("Client update", 404);
	public static final StatusCode CLIENT_NOT_ACTIVE = new StatusCode("Client not active", 410);
	/**
	 * Shares the message "User not active" with USER_NOT_ACTIVE (109). Because it is built later,
	 * it replaces that entry in byMessage, so fromMessage("User not active") returns this constant
	 * with code 411; both remain reachable by code.
	 */
	public static final StatusCode USER_NOT_ACTIVE_ALT = new StatusCode("User not active", 411);
	public static final StatusCode CLIENT_NO_FB_ID = new StatusCode("Client no FB ID", 412);
	public static final StatusCode PROVISIONING_SOURCE_LOCK_MISMATCH = new StatusCode("ProvisioningSource DataSource Lock mismatch", 420);
	public static final StatusCode DATASOURCE_PROVISIONING_LOCK_MISMATCH = new StatusCode("DataSource ProvisioningSource Lock mismatch", 421);
	public static final StatusCode DATASOURCE_REQUEST_ERROR = new StatusCode("DataSource Request Error", 500);
	public static final StatusCode DATASOURCE_PARSING_ERROR = new StatusCode("DataSource Parsing Error", 501);
	public static final StatusCode DATASOURCE_REQUEST_NOT_SUPPORTED = new StatusCode("DataSource request not supported", 502);
	public static final StatusCode NO_DATASOURCE_IN_COUNTRY = new StatusCode("No DataSource in this country", 503);
	public static final StatusCode DATASOURCE_EXCEPTION_ERROR = new StatusCode("DataSource Exception Error", 599);
	public static final StatusCode PHONE_NUMBER_NOT_FOUND = new StatusCode("Phone Number not found", 600);
	public static final StatusCode ALTERNATIVE_PHONE_NUMBERS_NOT_FOUND = new StatusCode("Alternative phone numbers not found", 601);
	public static final StatusCode EVENT_CODE_INVALID = new StatusCode("Event code not valid", 700);
	public static final StatusCode ALTERNATIVE_REQUEST_FAILED = new StatusCode("Alternative request failed", 800);
	public static final StatusCode EVENT_REQUEST_FAILED = new StatusCode("Event request failed", 801);
	public static final StatusCode FACEBOOK_REQUEST_FAILED = new StatusCode("Facebook request failed", 802);
	public static final StatusCode WHOISCALLING_REQUEST_FAILED = new StatusCode("WhoIsCalling request failed", 810);
	public static final StatusCode CORE_REQUEST_EXCEPTION = new StatusCode("Core request exception", 900);
	public static final StatusCode CLIENT_NO_3G = new StatusCode("Client communication, no 3G", 950);
	public static final StatusCode CLIENT_COMMUNICATION_PROBLEM = new StatusCode("Client communication, communication problem", 951);
	// The "nothing found" answers to a lookup.
	public static final StatusCode NOT_FOUND = PHONE_NUMBER_NOT_FOUND;
	/**
	 * Like NOT_FOUND above, NO_MATCH and NO_DATA reuse existing instances (codes 601 and 503). So
	 * == holds between each alias and its target, and the maps gain no entries.
	 */
	public static final StatusCode NO_MATCH = ALTERNATIVE_PHONE_NUMBERS_NOT_FOUND;
	public static final StatusCode NO_DATA = NO_DATASOURCE_IN_COUNTRY;
	/**
	 * Unlike the aliases above, this builds a new instance and registers code 602 and the message
	 * "No hit" in both maps.
	 */
	public static final StatusCode NO_HIT = new StatusCode("No hit", 602);
    
    private String message=null;
    private int code=0;
 
    /**
     * Private, so only this class constructs instances. A repeated message or code overwrites the
     * earlier map entry, so the last one constructed wins.
     */
    private StatusCode(String message, int code)
    {
        this.message=message;
        this.code=code;

        byMessage.put(message, this);
        byCode.put(code, this);     
    }
    
    /**
     * Exact, case-sensitive lookup of the message text; any message not registered, including
     * null, yields UNKNOWN rather than null.
     */
    public static StatusCode fromMessage(String message)
    {
        StatusCode status = byMessage.get(message);
        return status==null ? UNKNOWN : status;
    }

    /**
     * Looks up the integer code, boxed as the map key; an unregistered code such as 999 yields
     * UNKNOWN (code 1).
     */
    public static StatusCode fromCode(int code)
    {
        StatusCode status = byCode.get(code);
        return status==null ? UNKNOWN : status;
    }

    /**
     * Returns the message, so string concatenation shows text such as "Client not active" rather
     * than the code.
     */
    @Override
    public String toString()
    {
        return message;
    }
    
    public int getCode()
    {
    	return code;
    }
}
