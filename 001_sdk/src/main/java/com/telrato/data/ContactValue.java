/*
 * Holds one contact detail as a type string and a value, along with a label, a note and a
 * preferred flag. isPhone, isCallable and isEmail classify the detail by comparing type against
 * ContactInfoType codes written as decimal strings. getNumber returns the value unchanged.
 */
package com.telrato.data;

import java.io.Serializable;

public class ContactValue implements Serializable
{
    /**
     * label starts as an empty string rather than null, and getLabel returns it as is.
     */
    private String label = "";
    private String type = null;
    private String value = null;
    private String note = null;
    private boolean preferred = false;
    
    /**
     * Leaves type null, so setType must be called before any of the classifiers, because they
     * dereference type.
     */
    public ContactValue()
    {
        
    }

    public ContactValue(String type, String value)
    {
    	this.type = type;
    	this.value = value;
    }

    public String getType()
    {
        return type;
    }
    
    public void setType(String type)
    {
        this.type = type;
    }

    public String getValue()
    {
        return value;
    }
    
    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * True when type equals the decimal code of any phone-like kind, faxes included and pagers
     * excluded. For example, PRIVATE_MOBILE has code 101, so type "101" matches while "0101" or
     * "PRIVATE_MOBILE" do not. compareTo(...) == 0 is an exact, case-sensitive string match, and a
     * null type throws NullPointerException.
     */
    public boolean isPhone()
    {
        return type.compareTo(Integer.toString(ContactInfoType.UNKNOWN_PHONE.getCode())) == 0     ||    
               type.compareTo(Integer.toString(ContactInfoType.UNKNOWN_MOBILE.getCode())) == 0    ||
               type.compareTo(Integer.toString(ContactInfoType.UNKNOWN_FAX.getCode())) == 0       ||
               type.compareTo(Integer.toString(ContactInfoType.PRIVATE_PHONE.getCode())) == 0     ||
               type.compareTo(Integer.toString(ContactInfoType.PRIVATE_MOBILE.getCode())) == 0    ||
               type.compareTo(Integer.toString(ContactInfoType.PRIVATE_FAX.getCode())) == 0       ||
               type.compareTo(Integer.toString(ContactInfoType.BUSINESS_PHONE.getCode())) == 0    ||
               type.compareTo(Integer.toString(ContactInfoType.BUSINESS_MOBILE.getCode())) == 0   ||
               type.compareTo(Integer.toString(ContactInfoType.BUSINESS_FAX.getCode())) == 0      ||
               type.compareTo(Integer.toString(ContactInfoType.CUSTOM_PHONE.getCode())) == 0      ||
               type.compareTo(Integer.toString(ContactInfoType.OTHER_PHONE.getCode())) == 0       ||
               type.compareTo(Integer.toString(ContactInfoType.CALLBACK_PHONE.getCode())) == 0    ||
               type.compareTo(Integer.toString(ContactInfoType.CAR_PHONE.getCode())) == 0         ||
               type.compareTo(Integer.toString(ContactInfoType.MAIN_PHONE.getCode())) == 0        ||
               type.compareTo(Integer.toString(ContactInfoType.COMPANY_MAIN_PHONE.getCode())) == 0||
               type.compareTo(Integer.toString(ContactInfoType.ISDN.getCode())) == 0              ||
               type.compareTo(Integer.toString(ContactInfoType.OTHER_FAX.getCode())) == 0         ||
               type.compareTo(Integer.toString(ContactInfoType.RADIO.getCode())) == 0             ||
               type.compareTo(Integer.toString(ContactInfoType.TELEX.getCode())) == 0             ||
               type.compareTo(Integer.toString(ContactInfoType.TTY_TDD.getCode())) == 0           ||
               type.compareTo(Integer.toString(ContactInfoType.ASSISTANT_PHONE.getCode())) == 0   ||
               type.compareTo(Integer.toString(ContactInfoType.MMS.getCode())) == 0               ||
               type.compareTo(Integer.toString(ContactInfoType.DA_CALLS.getCode())) == 0         ;

    }
    
    
    /**
     * Narrower than isPhone: only the plain phone and mobile kinds of each category, CUSTOM_PHONE
     * and DA_CALLS match. So a private fax (code 102) or CAR_PHONE (403) counts as a phone but not
     * as callable.
     */
    public boolean isCallable()
    {
    	return type.compareTo(Integer.toString(ContactInfoType.UNKNOWN_PHONE.getCode())) == 0     ||    
	               type.compareTo(Integer.toString(ContactInfoType.UNKNOWN_MOBILE.getCode())) == 0    ||
	               type.compareTo(Integer.toString(ContactInfoType.PRIVATE_PHONE.getCode())) == 0     ||
	               type.compareTo(Integer.toString(ContactInfoType.PRIVATE_MOBILE.getCode())) == 0    ||
	               type.compareTo(Integer.toString(ContactInfoType.BUSINESS_PHONE.getCode())) == 0    ||
	               type.compareTo(Integer.toString(ContactInfoType.BUSINESS_MOBILE.getCode())) == 0   ||
	               type.compareTo(Integer.toString(ContactInfoType.CUSTOM_PHONE.getCode())) == 0      ||
	               type.compareTo(Integer.toString(ContactInfoType.DA_CALLS.getCode())) == 0         ;
    }
    
    
    /**
     * Matches the email kinds across categories (codes 4, 103, 203, 500, 501, 502). Like the other
     * checks, it needs a non-null type.
     */
    public boolean isEmail()
    {
        return type.compareTo(Integer.toString(ContactInfoType.UNKNOWN_EMAIL.getCode())) == 0          ||
               type.compareTo(Integer.toString(ContactInfoType.PRIVATE_EMAIL.getCode())) == 0          ||
               type.compareTo(Integer.toString(ContactInfoType.EMAIL_OTHER.getCode())) == 0            ||
               type.compareTo(Integer.toString(ContactInfoType.EMAIL_CUSTOM.getCode())) == 0           ||
               type.compareTo(Integer.toString(ContactInfoType.EMAIL_MOBILE.getCode())) == 0           ||
               type.compareTo(Integer.toString(ContactInfoType.BUSINESS_EMAIL.getCode())) == 0;
    }

    public String getLabel()
    {
        return label;
    }

    /**
     * Returns the same string as getValue, with no formatting applied to the number.
     */
    public String getNumber()
    {
        return getValue();
    }
}
