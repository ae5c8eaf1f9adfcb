package com.telrato.android.contact;

/**
 * ContactApi chooses this class below API 5. The app's minimum API is 16, where the
 * ContactsContract provider of ContactApiSdk5 serves every level, so it does the same work.
 */
public class ContactApiSdk3 extends ContactApiSdk5 {
}
