/*
 * Moves per-account settings that are keyed by a URI from an old URI to a new one. These settings
 * are the business chat default, the PIN code, the shortcut node list, and the configured context
 * URL. Each method reads the old value, writes it under the new key and removes the old entry.
 * Nothing happens when there is no old value.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.common.util.StringUtils;

public class PrefMigrator {
    /**
     * businessChat default情報とPINコードの移行
     */
    public static void migrateURLInfo(
        final SharedPreferences sharedPreferences,
        final Context context,
        final SelrerexApplication application,
        final String accountId,
        final String oldUri,
        final String newUri
    ) {
        // businessChat
        final String oldBusinessChat = BusinessChatDefaults.getBusinessChatDefault(application, accountId, oldUri);
        // An empty or missing old default is not copied, so the new URI keeps whatever it had.
        if (!StringUtils.isEmpty(oldBusinessChat)) {
            // The old entry is removed before the value is written for the new URI.
            BusinessChatDefaults.removeBusinessChatDefault(application, accountId, oldUri);
            BusinessChatDefaults.setBusinessChatDefault(application, oldBusinessChat, newUri, accountId, oldUri);
        }

        // PINコードの移行
        String pin = PincodeUtil.getNewPincode(context, application, accountId, oldUri);
        if (!StringUtils.isEmpty(pin)) {
            // 新しい形式のPINコードがあれば、それを削除して保存しなおす。
            PincodeUtil.removePincode(context, application, accountId, oldUri);
        } else {
            // 新しい形式のPINコードが用意されていなかったら、
            // 旧暗号化されたSharedPreferenceから移行する。
            pin = PincodeUtil.getOldPincode(sharedPreferences, context);
            if (!StringUtils.isEmpty(pin)) {
                PincodeUtil.removeOldPincode(sharedPreferences);
            }
        }

        // pinコードの保存形式を移行する。
        if (StringUtils.isEmpty(pin)) {
            return;
        }
        PincodeUtil.setPincode(context, application, pin, newUri, accountId, oldUri);
    }

    /**
     * ショートカット情報の移行 SharedPreference に保存されているショートカット情報について
     * 新しい URI に移行します。
     *
     * @param sharedPreferences
     * @param account
     * @param uriName
     * @param newUri
     * @param oldUri
     */
    public static void migrateShortcut(final SharedPreferences sharedPreferences,
                                       final String account,
                                       final String uriName, final String newUri,
                                       final String oldUri) {
        if (account == null || uriName == null || newUri == null || oldUri == null) {
            return;
        }
        // The key is "NodeList_<account>_<uriName>_<uri>", so only the last part changes between
        // the old and new keys.
        final String oldKey = String.format("%s_%s_%s_%s", "NodeList", account, uriName,
                oldUri);
        final String oldValue = sharedPreferences.getString(oldKey, null);
        if (oldValue == null) {
            return;
        }
        final String newKey = String.format("%s_%s_%s_%s", "NodeList", account, uriName,
                newUri);
        // The put and the remove go through one editor, so commit writes both changes together and
        // synchronously.
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(newKey, oldValue);
        editor.remove(oldKey);
        editor.commit();
    }

    /**
     * アカウント設定の URL 情報を AppSharedPreferences に保存する
     *
     * @param appSharedPreferences
     * @param context
     * @param configuredContextUrl アカウント設定の URL 情報
     */
    public static void migrateContextUri(final SharedPreferences appSharedPreferences,
                                         final Context context,
                                         final String configuredContextUrl) {
        // The stored key comes from the AppSharedPref_ContextUri string resource. Any earlier
        // value under that key is overwritten.
        final SharedPreferences.Editor editor = appSharedPreferences.edit();
        editor.putString(
            context.getResources().getString(StringRes2.AppSharedPref_ContextUri),
            configuredContextUrl
        );
        editor.commit();
    }
}
