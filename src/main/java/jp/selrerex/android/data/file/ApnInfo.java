package jp.selrerex.android.data.file;

import android.database.Cursor;

/**
 * One row of the APN table: id, name and the "current" column.
 */
public class ApnInfo {

	private long mId;
	private String mName;
	private String mCurrent;

	/**
	 * Reads the row at the cursor's position. A missing or null "current" column is kept as the
	 * string "null".
	 */
	public void setAPNEntityAtCursol(Cursor cursor) {
		int idIndex = cursor.getColumnIndex("_id");
		int nameIndex = cursor.getColumnIndex("name");
		int currentIndex = cursor.getColumnIndex("current");
		mId = (idIndex >= 0) ? cursor.getLong(idIndex) : -1;
		mName = (nameIndex >= 0) ? cursor.getString(nameIndex) : null;
		mCurrent = String.valueOf((currentIndex >= 0) ? cursor.getString(currentIndex) : null);
	}

	public long getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public String getCurrent() {
		return mCurrent;
	}
}
