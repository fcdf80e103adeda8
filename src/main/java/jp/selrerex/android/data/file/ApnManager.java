/*
 * Reads and changes the device APN settings through the ContentResolver on the telephony carriers
 * URIs. Each query method opens a Cursor, builds ApnInfo objects from its rows with
 * createAPNEntity, and closes the cursor before returning. setDefaultApn writes an id to the
 * preferred-APN URI. isWriteApnSetting tests write permission once by writing back the current
 * preferred id, and caches the result in a static field shared by all instances.
 */
package jp.selrerex.android.data.file;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

/**
 *APN管理クラス 携帯データAPNの読み取り、データ通信用に切り替え
 * 
 */
public class ApnManager {

    private static final String TAG = ApnManager.class.getName();

    // 書き込み権限の状態（未確認）
    private static final int PERMISSION_NONE = 0;

    // 書き込み権限の状態（有効）
    private static final int PERMISSION_ENABLE = 1;

    // 書き込み権限の状態（無効）
    private static final int PERMISSION_DISABLE = 2;

    // 書き込み権限の状態
    private static int mPermissionState = PERMISSION_NONE;

    /**
     * APNテーブルURI
     */
    private static final Uri APN_TABLE_URI = Uri.parse("content://telephony/carriers/");

    /**
     * APNURI
     */
    private static final Uri APN_PREFERRED_URI = Uri
            .parse("content://telephony/carriers/preferapn");

    /**
     * APNURI
     */
    private static final Uri APN_CURRENT_URI = Uri.parse("content://telephony/carriers/current");

    /**
     * APNID URI
     */
    private static final Uri APN_ID_URI = Uri.parse("content://telephony/carriers/#");

    /**
     * APNRESTORE URI
     */
    private static final Uri APN_RESTORE_URI = Uri.parse("content://telephony/carriers/restore");

    /**
     * Used only to obtain the ContentResolver for each call.
     */
    private Context mContext;

    public ApnManager(Context context) {
        mContext = context;
    }

    /**
     * APNエンティティを作成
     * 
     * @param apnCur
     * @return
     */
    private ApnInfo createAPNEntity(Cursor apnCur) {

        ApnInfo apnEntity = new ApnInfo();
        // Reads the row the cursor currently points at, so callers must position the cursor before
        // calling.
        apnEntity.setAPNEntityAtCursol(apnCur);
        if (apnEntity.getCurrent() == "null") {
            return null;
        }
        return apnEntity;
    }

    /**
     * カーソル内容の出力用（処理なし）
     * 
     * @param apnCur
     */
    private void printAllData(Cursor apnCur) {
    }

    /**
     * ID指定のエンティティを取得
     * 
     * @param id ID
     * @return 取得したエンティティがあれば返す。なければnull
     */
    public ApnInfo getApn(long id) {

        ApnInfo result = null;

        ContentResolver cr = mContext.getContentResolver();

        // id is a long, so the selection is always _id= followed by digits.
        String where = "_id=" + id;
        Cursor apnCur = cr.query(APN_TABLE_URI, null, where, null, null);
        // moveToFirst returns false when no row matched, giving null; otherwise only the first row
        // is used.
        if (!apnCur.moveToFirst()) {
            apnCur.close();
            return null;
        } else {
            result = createAPNEntity(apnCur);
        }
        apnCur.close();
        return result;
    }

    /**
     * ID情報を取得
     */
    public void getApnId() {
        ContentResolver cr = mContext.getContentResolver();
        Cursor apnCur = cr.query(APN_ID_URI, null, null, null, null);
        printAllData(apnCur);
        apnCur.moveToFirst();
        List<ApnInfo> allEntity = new LinkedList<ApnInfo>();
        // An empty cursor is already after last once moved to first, so the loop body does not
        // run.
        while (!apnCur.isAfterLast()) {
            ApnInfo apnEntity = createAPNEntity(apnCur);
            allEntity.add(apnEntity);
            apnCur.moveToNext();
        }
        apnCur.close();
    }

    /**
     * APN一覧を取得
     * 
     * @return 取得したインスタンスの一覧
     */
    public List<ApnInfo> getApnList() {
        List<ApnInfo> result = new LinkedList<ApnInfo>();

        ContentResolver cr = mContext.getContentResolver();

        Cursor apnCur = cr.query(APN_TABLE_URI, null, null, null, null);
        printAllData(apnCur);
        apnCur.moveToFirst();

        // Rows whose getCurrent is null or the text "null" are skipped; the others are kept in
        // cursor order.
        while (!apnCur.isAfterLast()) {
            ApnInfo apnEntity = createAPNEntity(apnCur);
            String current = apnEntity.getCurrent();
            if (apnEntity != null && current != null) {
                if (!current.equals("null")) {
                    result.add(apnEntity);
                }
            }

            apnCur.moveToNext();
        }

        apnCur.close();

        return result;
    }

    /**
     * 現在のAPNを取得
     */
    public void getCurrentApn() {

        ContentResolver cr = mContext.getContentResolver();

        Cursor apnCur = cr.query(APN_CURRENT_URI, null, null, null, null);
        Log.d(TAG, "current => ");
        printAllData(apnCur);
        apnCur.moveToFirst();
        List<ApnInfo> allEntity = new LinkedList<ApnInfo>();
        while (!apnCur.isAfterLast()) {
            ApnInfo apnEntity = createAPNEntity(apnCur);
            allEntity.add(apnEntity);
            apnCur.moveToNext();
        }
        apnCur.close();
    }

    /**
     * 現在のAPNを取得
     * 
     * @return 取得した情報
     */
    public ApnInfo getCurrentPreferredApn() {

        ApnInfo result = null;

        ContentResolver cr = mContext.getContentResolver();

        Cursor apnCur = cr.query(APN_PREFERRED_URI, null, null, null, null);
        printAllData(apnCur);
        // Only the first row of the preferred-APN URI is used; an empty cursor gives null.
        if (!apnCur.moveToFirst()) {
            apnCur.close();
            return null;
        } else {
            result = createAPNEntity(apnCur);
        }
        apnCur.close();
        return result;
    }

    /**
     * APN設定の書き込みが可能か確認する。
     * 
     * @return 成功失敗
     */
    public boolean isWriteApnSetting() {
        // The probe runs only while the state is still unchecked; it writes back the id it just
        // read. Any exception, including a NullPointerException when no preferred APN exists,
        // marks writing as disabled for every later call on any instance.
        if (mPermissionState == PERMISSION_NONE) {
            try {
                ApnInfo info = getCurrentPreferredApn();
                setDefaultApn(info.getId());
            } catch (Exception e) {
                mPermissionState = PERMISSION_DISABLE;
                return false;
            }
            mPermissionState = PERMISSION_ENABLE;
        } else if (mPermissionState == PERMISSION_ENABLE) {
            return true;
        } else {
            return false;
        }
        return true;
    }

    /**
     * APNのリストアを行う。
     */
    public void restoreApn() {
        ContentResolver cr = mContext.getContentResolver();
        // Issues a delete on the restore URI with no selection; the returned count is only logged.
        int result = cr.delete(APN_RESTORE_URI, null, null);
        Log.d(TAG, "restore = " + result);
    }

    /**
     * データ通信APNに設定する
     * 
     * @param id ID
     * @exception SecurityException ContentProviderへの書き込みが許可されていない場合に発生
     */
    public void setDefaultApn(long id) {
        try {
            ContentResolver cr = mContext.getContentResolver();
            ContentValues values = new ContentValues();
            // The preferred entry is changed by updating the apn_id value.
            values.put("apn_id", id);

            int result = cr.update(APN_PREFERRED_URI, values, null, null);
            Log.d(TAG, "update = " + result);
        } catch (SecurityException ex) {
            // A SecurityException reaches the caller as a SecurityException, which
            // isWriteApnSetting treats as no write permission; other unchecked exceptions pass
            // through unchanged.
            throw new SecurityException();
        }
    }
}
