/*
 * Creates short-lived device contacts for incoming calls and removes them again. replaceAddress
 * inserts a raw contact with the caller's display name, the PBX caller id as a mobile number and
 * an optional custom ringtone, records its id through DataListDbHelper and passes the URI to
 * PhoneCallReceiver.addDeleteTask. clearAddressList later walks the recorded rows and hands each
 * one at least thirty seconds old to deleteAddressData, which removes the raw contact and then
 * calls the helper's delete with the same id. Contact writes need WRITE_CONTACTS, which
 * gotContactsPermission checks.
 */
package jp.selrerex.android.ui.util;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;

import java.util.ArrayList;

import jp.selrerex.android.ui.helper.sound.IncomingCall;
import jp.selrerex.android.ui.helper.sound.SoundNotificationHelper;
import jp.selrerex.common.util.StringUtils;

public class ContactUtil {
	private static String TAG = "ContactUtil";

	/**
	 * Scans every name or phone data row and returns true as soon as a row's number equals the
	 * call's PBX caller id and its display name equals the call's display name; idIndex points at
	 * the NUMBER column, so _id holds a phone number.
	 */
	private static boolean checkAddressData(final Context context,
			final IncomingCall icall) {
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String[] projection = { ContactsContract.CommonDataKinds.Phone.CONTACT_ID, // 0
				Contacts.DISPLAY_NAME, // 1
				ContactsContract.CommonDataKinds.Phone.NUMBER, // 2
		};
		// The two placeholders are filled in order from selectionArgs, so rows of either the name
		// item type or the phone item type are returned.
		String selection = ContactsContract.Data.MIMETYPE + " =? OR "
				+ ContactsContract.Data.MIMETYPE + " =?";
		String[] selectionArgs = {
				"vnd.android.cursor.item/name",
				ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE };

		ContentResolver resolver = context.getContentResolver();
		Cursor cur = resolver.query(uri, projection, selection, selectionArgs,
				null);

		boolean hasContact = false;

		if (cur.moveToFirst()) {
			int nameIndex = cur.getColumnIndex(Contacts.DISPLAY_NAME);
			int idIndex = cur
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
			final String displayName = icall.getDisplayName();
			final String pbxCallerid = icall.getPbxCallerid();
			do {
				String _name = cur.getString(nameIndex);
				String _id = cur.getString(idIndex);
				if (_id.equals(pbxCallerid) && _name.equals(displayName)) {
					hasContact = true;
					break;
				}
			} while (cur.moveToNext());
		}
		cur.close();
		return hasContact;
	}

	/**
	 * Each row pairs a raw contact id ('data') with the time it was stored ('time'). Example: a
	 * row stored 45 s ago gives diff 45000, which is at least 30000, so its contact is deleted; a
	 * row stored 10 s ago is left for a later pass.
	 */
	public static void clearAddressList(final Context context) {
		DataListDbHelper dbh = new DataListDbHelper(context);
		Cursor c = dbh.select();
		try {
			while (c.moveToNext()) {
				long data = c.getLong(c
						.getColumnIndex("data"));
				long time = c.getLong(c
						.getColumnIndex("time"));

				long diff = (System.currentTimeMillis() - time);
				if (diff >= 30000L) {
					deleteAddressData(context, data);
				}
			}
		} finally {
			c.close();
		}
	}

	/**
	 * The helper is closed in finally, so the database handle is released even if the delete
	 * throws.
	 */
	public static void delete(final Context context, long rawContactId) {
		DataListDbHelper helper = new DataListDbHelper(context);
		try {
			helper.delete(rawContactId);
		} finally {
			helper.close();
		}
	}

	/**
	 * Deletes the raw contact whose _ID equals rawContactId as a one-operation batch, then removes
	 * the id through delete. If applyBatch throws, delete is skipped and only a warning is logged;
	 * true is returned in both cases.
	 */
	public static boolean deleteAddressData(final Context context,
			final long rawContactId) {
		Log.d(TAG, "rawContactId=" + rawContactId);
		ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();

		// rawContacts
		ContentProviderOperation.Builder builder = ContentProviderOperation
				.newDelete(ContactsContract.RawContacts.CONTENT_URI);
		builder.withSelection(BaseColumns._ID + "=?",
				new String[] { String.valueOf(rawContactId) });
		operationList.add(builder.build());

		try {
			context.getContentResolver().applyBatch(
					ContactsContract.AUTHORITY, operationList);
			delete(context, rawContactId);
		} catch (Exception e) {
			Log.w(TAG, "DELETE ERROR");
			return true;
		}
		return true;
	}

	/**
	 * Before API 23 there are no runtime grants, so the permission counts as held; from API 23 on,
	 * WRITE_CONTACTS must have been granted at runtime.
	 */
	public static boolean gotContactsPermission(final Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (context.checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the new raw contact URI, or null when the caller id is null, empty or only
	 * whitespace (for example "  " trims to ""), or when WRITE_CONTACTS is not granted.
	 */
	private static Uri registAddressData(final Context context,
			final IncomingCall call) {
		String callerid = call.getPbxCallerid();
		if (callerid == null || callerid.trim().equals("")
				|| !gotContactsPermission(context)) {
			return null;
		}
		ContentValues values = new ContentValues();
		// A custom ringtone is stored only when the call names a sound and resourceToUri yields a
		// URI; otherwise the raw contact keeps the default ringtone.
		if (!StringUtils.isEmpty(call.getSound())) {

			Uri ringtoneUri = SoundNotificationHelper.resourceToUri(
					context,
					call);
			Log.d(TAG, "ringtoneUri=" + ringtoneUri);
			if (ringtoneUri != null) {
				values.put(RawContacts.CUSTOM_RINGTONE,
						ringtoneUri.toString());
			}
		} else {
			Log.d(TAG, "default ringtone");
		}

		Uri rawUri = context.getContentResolver().insert(
				RawContacts.CONTENT_URI, values);
		Log.i(TAG, "insert uri=" + rawUri);
		// The new row's id is read from the end of rawUri and links the name and phone rows below
		// to this raw contact.
		long rawContactId = ContentUris.parseId(rawUri);
		// values is reused, so it is cleared before each insert to keep the ringtone column out of
		// the data rows.
		values.clear();
		values.put(Contacts.Data.RAW_CONTACT_ID, rawContactId);
		values.put(Contacts.Data.MIMETYPE,
				CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		values.put(CommonDataKinds.StructuredName.DISPLAY_NAME,
				call.getDisplayName());
		Uri dataUri = context.getContentResolver().insert(Data.CONTENT_URI,
				values);
		Log.d(TAG, "insert uri=" + dataUri);
		// Mobile
		Uri mobileUri = Uri.withAppendedPath(rawUri,
				Contacts.Data.CONTENT_DIRECTORY);
		// Inserting through the raw contact's data sub-directory supplies RAW_CONTACT_ID from the
		// URI, so it is not put in values; IS_SUPER_PRIMARY 1 makes this number the contact's
		// default.
		values.clear();
		values.put(Phone.TYPE, Phone.TYPE_MOBILE);
		values.put(Data.IS_SUPER_PRIMARY, 1);
		values.put(Data.MIMETYPE, CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
		values.put(CommonDataKinds.Phone.NUMBER, call.getPbxCallerid());
		dataUri = context.getContentResolver().insert(mobileUri,
				values);
		Log.d(TAG,
				"insert uri=" + dataUri.toString() + " mobileUri=" + mobileUri);
		return rawUri;

	}

	/**
	 * When registAddressData returns null, nothing is recorded and no delete task is added.
	 */
	public static void replaceAddress(final Context context,
			final IncomingCall incomingCall) {
		Uri uri = ContactUtil.registAddressData(context, incomingCall);
		if (uri != null) {
			{
				DataListDbHelper dbh = new DataListDbHelper(context);
				dbh.insert(ContentUris.parseId(uri));
			}
			PhoneCallReceiver.addDeleteTask(context, incomingCall, uri);
		}
	}

}
