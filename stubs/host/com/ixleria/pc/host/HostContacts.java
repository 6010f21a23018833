/*
 * Writes change nothing and getType gives null, unlike the real contacts provider, and query
 * ignores selection and sort order, except that the bare data query takes its first selection
 * argument as the _id.
 */
package com.ixleria.pc.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's contacts provider (authority com.android.contacts): an in-memory list
 * of contacts, each a name, a number and an optional photo. It answers the queries the secret
 * view editor makes: the picked phone row (data/ID), a photo blob by data _id, a phone lookup by
 * number (phone_lookup/NUMBER) and a contact's photo (contacts/ID/photo). A test registers it with
 * Robolectric.setupContentProvider and adds the contacts the host would have.
 */
public class HostContacts extends ContentProvider {
	private static class Contact {
		long id;
		String name;
		String number;
		byte[] photo;
	}

	private static final List<Contact> CONTACTS = new ArrayList<Contact>();

	/** Adds a contact and returns its phone row's URI, as the contact picker answers. */
	public static Uri add(String name, String number, byte[] photo) {
		Contact c = new Contact();
		c.id = CONTACTS.size() + 1;
		c.name = name;
		c.number = number;
		c.photo = photo;
		CONTACTS.add(c);
		return Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, String.valueOf(c.id));
	}

	public static void clear() {
		CONTACTS.clear();
	}

	private static Contact byId(String id) {
		for (Contact c : CONTACTS)
			if (String.valueOf(c.id).equals(id))
				return c;
		return null;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> seg = uri.getPathSegments();
		List<Contact> rows = new ArrayList<Contact>();
		if (seg.size() == 2 && seg.get(0).equals("data")) {
			add(rows, byId(seg.get(1)));
		} else if (seg.size() == 1 && seg.get(0).equals("data") && selectionArgs != null) {
			add(rows, byId(selectionArgs[0])); // "_id=?": the photo's data row shares the contact's id
		} else if (seg.size() == 2 && seg.get(0).equals("phone_lookup")) {
			// Numbers match only character for character, whereas the real phone lookup also finds
			// the same number written in another format.
			for (Contact c : CONTACTS)
				if (c.number.equals(seg.get(1)))
					rows.add(c);
		} else if (seg.size() == 3 && seg.get(0).equals("contacts") && seg.get(2).equals("photo")) {
			add(rows, byId(seg.get(1)));
		}
		String[] cols = projection != null ? projection : new String[] { ContactsContract.Contacts._ID,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.PHOTO_ID, ContactsContract.CommonDataKinds.Photo.PHOTO };
		MatrixCursor cursor = new MatrixCursor(cols);
		for (Contact c : rows) {
			Object[] row = new Object[cols.length];
			for (int i = 0; i < cols.length; i++)
				row[i] = column(c, cols[i]);
			cursor.addRow(row);
		}
		return cursor;
	}

	private static void add(List<Contact> rows, Contact c) {
		if (c != null)
			rows.add(c);
	}

	private static Object column(Contact c, String col) {
		if (col.equals(ContactsContract.Contacts._ID))
			return c.id;
		if (col.equals(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
			return c.name;
		if (col.equals(ContactsContract.CommonDataKinds.Phone.NUMBER))
			return c.number;
		if (col.equals(ContactsContract.CommonDataKinds.Phone.PHOTO_ID))
			return c.photo != null ? c.id : 0;
		if (col.equals(ContactsContract.CommonDataKinds.Photo.PHOTO))
			return c.photo;
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
