/*
 * Enumerates kinds of contact detail, each with an integer code: phones, faxes, emails, URLs,
 * pagers and a few service entries. A static table mapping codes to constants is built when the
 * class loads. Codes are grouped by hundreds: 0 to 6 carry no category, the 100s are private, the
 * 200s business, the 300s service entries, the 400s further phone kinds, the 500s email kinds and
 * the 600s URL kinds.
 */
package com.telrato.data;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ContactInfoType implements Serializable
{
	UNKNOWN(                  0  ),
    UNKNOWN_PHONE(            1  ),
    UNKNOWN_MOBILE(           2  ),
    UNKNOWN_FAX(              3  ),
    UNKNOWN_EMAIL(            4  ),
    UNKNOWN_URL(              5  ),
    UNKNOWN_PAGER(            6  ),

    PRIVATE_PHONE(            100),
    PRIVATE_MOBILE(           101),
    PRIVATE_FAX(              102),
    PRIVATE_EMAIL(            103),
    PRIVATE_URL(              104),
    PRIVATE_PAGER(            105),
    
    BUSINESS_PHONE(           200),
    BUSINESS_MOBILE(          201),
    BUSINESS_FAX(             202),
    BUSINESS_EMAIL(           203),
    BUSINESS_URL(             204),
    BUSINESS_PAGER(           205),
    
    CALLING_CODES(            300),
    DA_CALLS(                 301),
    NCS_NAME(                 302),
    
    CUSTOM_PHONE(             400),
    OTHER_PHONE(              401),
    CALLBACK_PHONE(           402),
    CAR_PHONE(                403),
    MAIN_PHONE(               404),
    COMPANY_MAIN_PHONE(       405),
    ISDN(                     406),
    OTHER_FAX(                407),
    RADIO(                    408),
    TELEX(                    409),
    TTY_TDD(                  410),
    ASSISTANT_PHONE(          411),
    MMS(                      412),
    
    EMAIL_OTHER(              500),
    EMAIL_CUSTOM(             501),
    EMAIL_MOBILE(             502),
    
    URL_CUSTOM(               600),
    URL_HOMEPAGE(             601),
    URL_BLOG(                 602),
    URL_PROFILE(              603),
    URL_FTP(                  604),
    URL_OTHER(                605);
    
	private int code;
	private ContactInfoType(int code){this.code=code;}
	public int getCode(){ return code; }

	private static final Map<Integer,ContactInfoType> byCode = new HashMap<Integer,ContactInfoType>();
	/**
	 * Every code here is distinct, so each put adds a new key and the map ends with one entry per
	 * constant. Adding a constant with a repeated code would replace the earlier constant in the
	 * map.
	 */
	static
	{
		for(ContactInfoType v : EnumSet.allOf(ContactInfoType.class))
		{
			byCode.put(v.getCode(), v);
		}
	}        
}
