package jp.selrerex.common.async;

import android.accounts.Account;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

import jp.selrerex.common.data.address.AddressRecord;

/**
 * 連絡先の取得及び同期
 */
public class ContactSyncManager {
    /**
     * The handler currently running, kept so cancel can reach it. Each fetch or sync replaces it,
     * and each complete sets it back to null if it is still the current one.
     */
    static ContactsQueryHandler handler;

    /**
     * ContactSyncManagerをキャンセルする。
     */
    public static void cancel() {
        if (handler != null) {
            handler.cancelOperation();
        }
    }

    /**
     * すべての連絡先を取得する.
     *
     * @param context   Context
     * @param callback1 QueryCallback
     */
    public static void fetch(
            @NonNull Context context,
            @NonNull final QueryCallback callback1) {
        // With no account, the helper is built with a null account.
        final ContactBookHelper contact = new ContactBookHelper(null, context.getContentResolver());

        final ContactsQueryHandler current = new ContactsQueryHandler(new GroupListHelper(context), contact);
        handler = current;
        handler.fetch(new QueryCallback() {
            @Override
            public void start() {
                callback1.start();
            }

            @Override
            public void complete(ContactResult result) {
                // Cleared before the caller is notified, so a cancel made from inside the callback
                // finds nothing to cancel.
                if (handler == current) {
                    handler = null;
                }
                callback1.complete(result);
            }
        });
    }

    /**
     * 連絡先をグループに同期する.
     *
     * @param context   Context
     * @param account   Account / null: 端末のアドレス帳
     * @param groupName グループ名
     * @param contacts  連絡先リスト
     * @param callback1 SyncCallback
     */
    public static void sync(
            @NonNull Context context,
            @Nullable Account account,
            @NonNull String groupName,
            @NonNull List<AddressRecord> contacts,
            @NonNull final SyncCallback callback1) {
        // A null account leaves the account columns null on every raw contact and group this sync
        // creates.
        final ContactBookHelper contact = new ContactBookHelper(account, context.getContentResolver());

        final ContactsQueryHandler current = new ContactsQueryHandler(new GroupListHelper(context), contact);
        handler = current;

        handler.sync(groupName, contacts, new SyncCallback() {
            @Override
            public void start() {
                callback1.start();
            }

            @Override
            public void progressDelete(int progress, int max) {
                callback1.progressDelete(progress, max);
            }

            @Override
            public void progressInsert(int progress, int max) {
                callback1.progressInsert(progress, max);
            }

            @Override
            public void complete(ContactResult result) {
                if (handler == current) {
                    handler = null;
                }
                callback1.complete(result);
            }
        });
    }
}
