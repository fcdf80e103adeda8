/*
 * Keeps one SQLite table of integer values, each stamped with the time it was inserted, through
 * SQLiteOpenHelper. insert and delete open the writable database and log and swallow any
 * SQLException, while select returns a raw cursor over every row. The schema is created on first
 * open. On a version change it is dropped and rebuilt, so stored rows are lost.
 */
package jp.selrerex.android.ui.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataListDbHelper extends SQLiteOpenHelper {

	private static final int	DB_VERSION  = 1;
	private static final String	DB_NAME     = "sqlite_DataList.db";
	private static final String	TABLE_NAME  = "dataList";
	public static final String	COLUMN_DATA  = "data";
	public static final String	COLUMN_TIME  = "time";
	
	private static String TAG = "SQLiteUtil";
	/**
	 * テーブルの作成
	 */
	private static final String CREATE_TABLE =
			"create table " + TABLE_NAME + " ( "
					+ "_id integer primary key autoincrement, "
					+ COLUMN_DATA + " integer not null, "
					+ COLUMN_TIME + " timestamp not null);";


	/**
	 * コンストラクタ
	 *
	 * @param context コンテキスト
	 */
	public DataListDbHelper(final Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	
	/**
	 * Deleteメソッド
	 * オブジェクトをDB上から削除する
	 * @param data 削除するデータ
	 */
	public void delete(final long data)
	{
		try
		{
			 SQLiteDatabase db = this.getWritableDatabase();
			 
			 // Removes every row whose data column equals the value, so duplicates inserted
			 // earlier all go at once.
			 db.delete(TABLE_NAME,
					 COLUMN_DATA + " = '" + data + "'"
					 ,null);
		     
		}
		catch(SQLException e)
		{
			Log.w(TAG, "sqlite delte ERROR");
		}
	}
	
	
	/**
	 * 挿入メソッド
	 * @param data 挿入するデータ
	 */
	public void insert(final long data)  {
		try   {
		 SQLiteDatabase db = this.getWritableDatabase();
		 
		 ContentValues values = new ContentValues(2);
		 values.put(COLUMN_DATA, data);
		 
 		 // time holds the moment of insertion in epoch milliseconds from System.currentTimeMillis.
 		 values.put(COLUMN_TIME, System.currentTimeMillis());
		 
		 db.insert(TABLE_NAME,null,values);
		}
		catch(SQLException e)
		{
			Log.w(TAG, "sqlite insert ERROR");
		}
	}

	/**
	 * 選択メソッド
     * @return Cursor
	 */
	public Cursor select()
    {
        SQLiteDatabase db = this.getReadableDatabase();

        String sql = "select * from " + TABLE_NAME + ";";
        // The caller owns the returned cursor and has to close it.
        Cursor cur = db.rawQuery(sql, null);

        return cur;
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		db.execSQL("drop table " + TABLE_NAME + ";");
		onCreate(db);
	}
	
}
