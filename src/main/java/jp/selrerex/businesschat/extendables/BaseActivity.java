package jp.selrerex.businesschat.extendables;

import android.database.sqlite.SQLiteDatabase;

import jp.selrerex.businesschat.models.greendao.DaoMaster;
import jp.selrerex.businesschat.models.greendao.DaoSession;
import jp.selrerex.businesschat.models.greendao.DatabaseHelper;

/**
 * Base of the chat screens: the groupware activity plus the chat cache database.
 */
public class BaseActivity extends jp.selrerex.android.ui.BaseActivity {

    private static DaoSession sDaoSession;

    /**
     * Session of the chat cache database "SpikaEnterprise.db", opened on first use.
     */
    public DaoSession getDaoSession() {
        synchronized (BaseActivity.class) {
            if (sDaoSession == null) {
                DatabaseHelper helper = new DatabaseHelper(getApplicationContext(), "SpikaEnterprise.db", null);
                SQLiteDatabase db = helper.getWritableDatabase();
                sDaoSession = new DaoMaster(db).newSession();
            }
            return sDaoSession;
        }
    }
}
