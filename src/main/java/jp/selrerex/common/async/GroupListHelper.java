/*
 * Keeps a local SQLite table of group IDs, each stored once with the time it was added. insert and
 * delete open the writable database and log SQLException instead of throwing it. getGroupIds reads
 * every row through select and returns the IDs as strings.
 */
package jp.selrerex.common.async;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class GroupListHelper extends SQLiteOpenHelper {
	private static String TAG = "MCNGroupSQLiteHelper";

	private static final String DB_NAME = "SQLite_GroupList.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE_NAME = "groupList";
	
	private static final String COLUMN_GROUP_ID =	"groupId";
	private static final String COLUMN_TIME =		"time";

	GroupListHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * groupId is unique, so inserting an ID that is already stored adds no second row.
	 */
	public void createTable(SQLiteDatabase db, boolean ifNotExists) {
		StringBuilder builder = new StringBuilder();
		builder.append("create table ");
		if (ifNotExists) builder.append("if NOT EXISTS ");
		builder.append(TABLE_NAME).append(" ( ");
		builder.append("_id integer primary key autoincrement, ");
		builder.append(COLUMN_GROUP_ID).append(" integer not null unique, ");
		builder.append(COLUMN_TIME).append(" timestamp not null");
		builder.append(");");
		db.execSQL(builder.toString());
	}

	public void delete(String groupId)
	{
		try
		{
			SQLiteDatabase dbWriter = this.getWritableDatabase();
			
			String where = COLUMN_GROUP_ID + " = ?";
			
			// String.valueOf turns a null groupId into the text "null" rather than binding null.
			dbWriter.delete(TABLE_NAME, where, new String[] { String.valueOf(groupId) });
		}
		catch (SQLException e)
		{
			Log.w(TAG, "SQLite delete ERROR");
		}
	}
	
	public void dropTable(SQLiteDatabase db, boolean ifExist) {
		StringBuilder builder = new StringBuilder();
		builder.append("drop table ");
		if (ifExist) builder.append("IF EXISTS ");
		builder.append(TABLE_NAME).append(";");
		db.execSQL(builder.toString());
	}
	
	public String[] getGroupIds()
	{
		Cursor cursor = select();
		
		// The array is sized from the row count before reading, and the query sets no row order.
		String[] gids = new String[cursor.getCount()];
		
		for(int i = 0; cursor.moveToNext(); i++)
		{
			// IDs come back as decimal strings of the stored integer, so an inserted "007" returns
			// as "7" under the column's integer affinity.
			long gidLong = cursor.getLong(cursor.getColumnIndex(COLUMN_GROUP_ID));
			gids[i] = "" + gidLong;
		}

		cursor.close();
		
		return gids;
	}
	
	public void insert(String groupId)
	{
		try
		{
			SQLiteDatabase dbWriter = this.getWritableDatabase();

			ContentValues values = new ContentValues(2);
			values.put(COLUMN_GROUP_ID, groupId);
			// The time is stored as milliseconds since the epoch.
			values.put(COLUMN_TIME, System.currentTimeMillis());
			
			dbWriter.insert(TABLE_NAME, null, values);
		}
		catch (SQLException e)
		{
			Log.w(TAG, "SQLite insert ERROR");
		}
	}

	@Override public void onCreate(SQLiteDatabase db) {
		createTable(db, false);
	}

	@Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops the table and recreates it empty, discarding every stored ID. Without
		// IF EXISTS, the drop fails if the table is missing.
		dropTable(db, false);
		createTable(db, false);
	}

	/**
	 * The caller owns the returned cursor and must close it, as getGroupIds does.
	 */
	public Cursor select()
	{
		SQLiteDatabase dbReader = this.getReadableDatabase();

		StringBuilder sql = new StringBuilder();
		sql.append("select * from ").append(TABLE_NAME).append(";");
		
		Cursor cursor = dbReader.rawQuery(sql.toString(), null);
		
		return cursor;
	}
}
