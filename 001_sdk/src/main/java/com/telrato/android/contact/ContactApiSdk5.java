package com.telrato.android.contact;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.telrato.android.CallType;
import com.telrato.android.db.EventDatabase;
import com.telrato.data.AdDataFields;
import com.telrato.data.ContactInfoType;
import com.telrato.data.ContactValue;
import com.telrato.util.Logger;
import com.telrato.util.ParamEncoder;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone book through ContactsContract (API 5 and later).
 */
public class ContactApiSdk5 extends ContactApi {
	/** Request code of the contact editor started by saveWithPhoneEditor. */
	public static final int REQUEST_SAVE = 0x7e1;

	private Cursor query(Context context, Uri uri, String[] projection, String selection, String[] args) {
		try {
			return context.getContentResolver().query(uri, projection, selection, args, null);
		} catch (RuntimeException e) {
			// no contacts provider or no permission: nothing is found
			Logger.log("telrato", "contacts query failed: " + e);
			return null;
		}
	}

	private Contact lookup(Context context, String number) {
		if (number == null || number.length() == 0) return null;
		Cursor c = query(context, Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
				new String[] { ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null);
		if (c == null) return null;
		try {
			return c.moveToFirst() ? new Contact(c.getInt(0), c.getString(1) == null ? "" : c.getString(1)) : null;
		} finally {
			c.close();
		}
	}

	@Override
	protected String findPhone(Context context, String value) {
		Contact contact = lookup(context, value);
		return contact == null ? null : contact.getName();
	}

	@Override
	public List<Contact> getAllContacts(Context context) {
		List<Contact> contacts = new ArrayList<Contact>();
		Cursor c = query(context, ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME }, null, null);
		if (c != null) {
			while (c.moveToNext()) contacts.add(new Contact(c.getInt(0), c.getString(1)));
			c.close();
		}
		return contacts;
	}

	@Override
	public Contact getContactByPhone(Context context, String value) {
		return lookup(context, value);
	}

	private static int infoType(int phoneType) {
		switch (phoneType) {
		case Phone.TYPE_HOME: return ContactInfoType.PRIVATE_PHONE.getCode();
		case Phone.TYPE_MOBILE: return ContactInfoType.PRIVATE_MOBILE.getCode();
		case Phone.TYPE_FAX_HOME: return ContactInfoType.PRIVATE_FAX.getCode();
		case Phone.TYPE_WORK: return ContactInfoType.BUSINESS_PHONE.getCode();
		case Phone.TYPE_WORK_MOBILE: return ContactInfoType.BUSINESS_MOBILE.getCode();
		case Phone.TYPE_FAX_WORK: return ContactInfoType.BUSINESS_FAX.getCode();
		case Phone.TYPE_MAIN: return ContactInfoType.MAIN_PHONE.getCode();
		default: return ContactInfoType.UNKNOWN_PHONE.getCode();
		}
	}

	private static int phoneType(ContactValue value) {
		int code;
		try {
			code = Integer.parseInt(value.getType());
		} catch (RuntimeException e) {
			return Phone.TYPE_OTHER;
		}
		if (code == ContactInfoType.PRIVATE_PHONE.getCode()) return Phone.TYPE_HOME;
		if (code == ContactInfoType.PRIVATE_MOBILE.getCode() || code == ContactInfoType.UNKNOWN_MOBILE.getCode()) return Phone.TYPE_MOBILE;
		if (code == ContactInfoType.PRIVATE_FAX.getCode()) return Phone.TYPE_FAX_HOME;
		if (code == ContactInfoType.BUSINESS_PHONE.getCode()) return Phone.TYPE_WORK;
		if (code == ContactInfoType.BUSINESS_MOBILE.getCode()) return Phone.TYPE_WORK_MOBILE;
		if (code == ContactInfoType.BUSINESS_FAX.getCode()) return Phone.TYPE_FAX_WORK;
		if (code == ContactInfoType.MAIN_PHONE.getCode()) return Phone.TYPE_MAIN;
		return Phone.TYPE_OTHER;
	}

	/** The contact with this id as an entry: its name and phone numbers, marked local. */
	@Override
	public AdDataFields getContactItem(Context context, int id) {
		AdDataFields item = new AdDataFields();
		item.setLocalFlag("1");
		Cursor c = query(context, Phone.CONTENT_URI, new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE },
				Phone.CONTACT_ID + "=?", new String[] { String.valueOf(id) });
		if (c != null) {
			while (c.moveToNext()) {
				if (item.getName() == null) item.setName(c.getString(0));
				AdDataFields.addValue(item, new ContactValue(String.valueOf(infoType(c.getInt(2))), c.getString(1)));
			}
			c.close();
		}
		return item;
	}

	private static ArrayList<ContentProviderOperation> phoneRows(int rawIndex, long rawId, AdDataFields adData) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		for (ContactValue phone : adData.getPhones()) {
			ContentProviderOperation.Builder b = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
			if (rawIndex >= 0) b.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawIndex);
			else b.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawId);
			ops.add(b.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
					.withValue(Phone.NUMBER, phone.getValue()).withValue(Phone.TYPE, phoneType(phone)).build());
		}
		return ops;
	}

	/** Writes the entry as a new contact (name and phone numbers) and logs the save event. */
	@Override
	public void save(Context context, AdDataFields adData, CallType event) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
				.withValue(StructuredName.DISPLAY_NAME, AdDataFields.getTitle(adData)).build());
		ops.addAll(phoneRows(0, 0, adData));
		try {
			context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			if (event != null) {
				EventDatabase.saveEvent(context, event, ParamEncoder.Attributes.getValue(adData.getAttributes(), "phid"), adData.getInfo());
			}
		} catch (Exception e) {
			Logger.logError("telrato", "contact save failed", e);
		}
	}

	/** Opens the contacts app's editor with the entry filled in; the caller logs the event on return. */
	@Override
	public void saveWithPhoneEditor(Activity activity, AdDataFields adData, CallType event) {
		Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
		intent.putExtra(ContactsContract.Intents.Insert.NAME, AdDataFields.getTitle(adData));
		ContactValue phone = AdDataFields.getPreferredContact(adData);
		if (phone != null) {
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone.getValue());
			intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, phoneType(phone));
		}
		if (adData.getCompanyName() != null) {
			intent.putExtra(ContactsContract.Intents.Insert.COMPANY, adData.getCompanyName());
		}
		AdDataFields.Address address = AdDataFields.getAddressValue(adData);
		if (address.getLocation() != null) {
			intent.putExtra(ContactsContract.Intents.Insert.POSTAL, address.getLocation());
		}
		activity.startActivityForResult(intent, REQUEST_SAVE);
	}

	/** Adds the entry's phone numbers that the contact lacks; true when something was written. */
	@Override
	public boolean update(Context context, Contact contact, AdDataFields adData, boolean getData) {
		ContentResolver resolver = context.getContentResolver();
		Cursor c = query(context, ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts._ID },
				ContactsContract.RawContacts.CONTACT_ID + "=?", new String[] { String.valueOf(contact.getId()) });
		if (c == null) return false;
		long rawId;
		try {
			if (!c.moveToFirst()) return false;
			rawId = c.getLong(0);
		} finally {
			c.close();
		}
		AdDataFields missing = new AdDataFields();
		AdDataFields known = getData ? getContactItem(context, contact.getId()) : new AdDataFields();
		for (ContactValue phone : adData.getPhones()) {
			boolean have = false;
			for (ContactValue k : known.getPhones()) {
				have |= com.telrato.util.phone.PhoneUtil.numbersMatch(k.getValue(), phone.getValue());
			}
			if (!have) AdDataFields.addValue(missing, phone);
		}
		ArrayList<ContentProviderOperation> ops = phoneRows(-1, rawId, missing);
		if (ops.isEmpty()) return false;
		try {
			resolver.applyBatch(ContactsContract.AUTHORITY, ops);
			return true;
		} catch (Exception e) {
			Logger.logError("telrato", "contact update failed", e);
			return false;
		}
	}
}
