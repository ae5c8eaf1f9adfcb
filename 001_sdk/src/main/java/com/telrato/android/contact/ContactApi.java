/*
 * Picks and caches one contact-access implementation, loading one of two subclass names by
 * reflection depending on the platform SDK level, and offers phone lookups built on the subclass's
 * findPhone and getContactByPhone. find over ad data walks its phones and stops at the first one
 * the subclass resolves to a name, while getName and getContact hand the call straight to the
 * subclass. Subclasses supply listing, lookup, saving and update of contacts.
 */
package com.telrato.android.contact;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.telrato.android.CallType;
import com.telrato.data.AdDataFields;
import com.telrato.data.ContactValue;

import java.util.Iterator;
import java.util.List;

public abstract class ContactApi
{
	/**
	 * Created on the first getApi call and then returned to every later caller.
	 */
	private static ContactApi api;
	
    /**
     * Return contact api implementation according to the android version
     */
    public static ContactApi getApi()
    {
        if (api == null)
        {
            // SDK level 5 or higher selects the Sdk5 class name; anything lower selects Sdk3.
            String clazz = Build.VERSION.SDK_INT >= 5 ? 
                "com.telrato.android.contact.ContactApiSdk5" : 
                "com.telrato.android.contact.ContactApiSdk3";
            
            try
            {
                api = Class.forName(clazz).asSubclass(ContactApi.class).newInstance();
            }
            catch (Exception e)
            {
                // Any reflection failure, such as a missing class, a class that is not a
                // ContactApi or no public no-argument constructor, is wrapped here; api stays
                // null, so the next call tries again.
                throw new IllegalStateException(e);
            }
        }
        
        return api;
    }
    
    /**
     * Find phone/item
     */
    public boolean find(Context context, AdDataFields adData){
    	
    	// A null phone list returns false, and an empty list also falls through to false.
    	if(adData.getPhones() != null) {
    		Iterator<ContactValue> i = adData.getPhones().iterator();
        	
        	while (i.hasNext()){
        		String phone = i.next().getValue();
        		boolean isFind = find(context, phone);
        		if (isFind == true){
        			return true;
        		}		
        	}
    	}
    	return false;		
    }
    
    public String getName(Context context, String phone)
    {
    	return findPhone(context, phone);
    }
    
    /**
     * Get single contact by phone number 
     */
    public Contact getContact(Context context, String phone)
    {
    	return getContactByPhone(context, phone);
    }
    
    /**
     * True exactly when findPhone returns a non-null name for the number.
     */
    private boolean find(Context context, String phone){  	
		String name = findPhone(context,phone);
		if (name == null)
			return false;
		else
			return true;		
	}
    
    protected abstract String findPhone(Context context, String value);
    
    public abstract List<Contact> getAllContacts(Context context);
    public abstract Contact getContactByPhone(Context context, String value);
    public abstract AdDataFields getContactItem(Context context, int type);
    public abstract void save (Context context, AdDataFields adData, CallType event);
    public abstract void saveWithPhoneEditor (Activity activity, AdDataFields adData, CallType event);
    public abstract boolean update (Context context, Contact contact, AdDataFields adData, boolean getData);
}
