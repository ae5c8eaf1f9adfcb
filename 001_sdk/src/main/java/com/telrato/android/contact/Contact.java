package com.telrato.android.contact;

/**
 * A contact of the phone book: its id (ContactsContract.Contacts._ID) and display name.
 */
public class Contact {
	private final int id;
	private final String name;

	public Contact(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
