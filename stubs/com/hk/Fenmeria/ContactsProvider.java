/*
 * Rows live in memory only; query ignores selection and sort order, and delete and update change
 * nothing, unlike the device's contacts provider.
 */
package com.hk.Fenmeria;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's contacts database, registered for ContactsContract.AUTHORITY. It keeps
 * the contacts inserted into it (PhoneLookup.DISPLAY_NAME and PhoneLookup.NUMBER) and answers
 * PhoneLookup.CONTENT_FILTER_URI queries with those whose number matches the looked-up one.
 */
public class ContactsProvider extends ContentProvider {
	private final List<ContentValues> contacts = new ArrayList<ContentValues>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		contacts.add(new ContentValues(values));
		return Uri.withAppendedPath(uri, String.valueOf(contacts.size()));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		for (int i = 0; i < contacts.size(); i++) {
			ContentValues contact = contacts.get(i);
			if (!PhoneNumberUtils.compare(contact.getAsString(PhoneLookup.NUMBER),
					uri.getLastPathSegment()))
				continue;
			MatrixCursor.RowBuilder row = cursor.newRow();
			for (String column : projection)
				row.add(PhoneLookup._ID.equals(column) ? i + 1 : contact.get(column));
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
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
