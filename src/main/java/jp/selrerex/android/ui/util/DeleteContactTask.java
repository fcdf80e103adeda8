/*
 * Deletes one contact that was added for an incoming call, as a TimerTask that either fires on its
 * own timer or is run early by PhoneCallReceiver when the call ends. The task keeps the context,
 * the incoming call and the contact Uri given at construction. deleteAddressData removes the raw
 * contact through the contacts provider and then the matching local record, and isMatch lets the
 * receiver find the task by caller ID. When the timer fires, run first takes the task out of the
 * receiver's shared queue and then deletes, so a later call end cannot find it again.
 */
package jp.selrerex.android.ui.util;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.TimerTask;

import jp.selrerex.android.ui.helper.sound.IncomingCall;
import jp.selrerex.common.util.StringUtils;

/**
 * アドレス帳登録データを削除するタイマタスクオブジェクトです。
 * タイムアウト時に、自動的にアドレス帳登録データから削除する。
 */
class DeleteContactTask extends TimerTask {

    private Context context;
    /** 着信APIから返却されたオブジェクト、キューからの検索に必要な情報の保存先 */
    private IncomingCall call;
    /** 削除対象のアドレス帳データ */
    private Uri contactUri;

    /**
     * コンストラクタ
     *
     * @param context
     * @param call        着信情報
     * @param contactUri    アドレス帳登録データのUri
     */
    public DeleteContactTask(Context context, IncomingCall call, Uri contactUri) {
        this.context = context;
        this.call = call;
        this.contactUri = contactUri;
    }

    /**
     * アドレス帳登録データを削除します。
     * アドレス帳への登録権限がなければ何もしません。
     * このメソッドはUIスレッドとは別のスレッドから呼び出される可能性があります。
     */
    public boolean deleteAddressData() {
        // parseId reads the last path segment as the id; for example, a Uri ending in
        // raw_contacts/42 gives 42.
        long rawContactId = ContentUris.parseId(contactUri);

        Log.d(TAG, "rawContactId=" + rawContactId);

        if (!ContactUtil.gotContactsPermission(context)) { // 権限がなければdelete不能。
            return false;
        }

        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        // Deletes only the raw contact row whose _ID equals the parsed id.
        operations.add(ContentProviderOperation						// RawContactsを削除。
                .newDelete(ContactsContract.RawContacts.CONTENT_URI)
                .withSelection(ContactsContract.RawContacts._ID + "=?", new String[]{String.valueOf(rawContactId)})
                .build());

        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
            // The local record is deleted only after applyBatch returns, because both are in the
            // same try. The helper is closed in finally even when its delete throws.
            DataListDbHelper helper = new DataListDbHelper(context);
            try {
                helper.delete(rawContactId);
            } finally {
                helper.close();
            }
        } catch (Exception e) {
            Log.i(TAG, "DELETE ERROR");
        }
        return true;
    }

    private final String TAG = "PhoneReceiver";

    /**
     * 保管されたデータと自分のデータが一致しているかを取得します
     *
     * @param pbxCallerid 一致を比較するデータ、入力着信番号
     * @return boolean true 一致した、 false 一致しない
     */
    public boolean isMatch(String pbxCallerid) {
        // A call with a null or empty stored caller ID never matches, so such a task is deleted
        // only when its timer fires.
        return !StringUtils.isEmpty(call.getPbxCallerid())
                && call.getPbxCallerid().equals(pbxCallerid);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        Log.i(TAG, "start timer DeleteContactTask call=" + call);
        // The task leaves the queue before deleting, so popTask cannot hand the same task out
        // again when the call later goes idle.
        PhoneCallReceiver.deleteTask(this);
        deleteAddressData();
    }

}
