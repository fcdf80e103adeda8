/*
 * Stores one encrypted default value per user inside a nested map that the application keeps under
 * its context URI. The inner key joins a fixed prefix with the AesCrypto-encrypted auth key and
 * user id, and the stored value is itself encrypted and decrypted with AesCrypto. Identifiers come
 * from the application's current login unless a caller passes them. A missing piece yields an
 * empty string or no write. Setting and removing read the whole map from the app, change it and
 * store it back with setURLInfo.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import jp.selrerex.android.ui.SelrerexApplication;

public class BusinessChatDefaults {
    private static final String TAG = "BusinessChatDefaultUtil";

    /**
     * An empty context URI, auth key or login id gives "" without reading stored data, the same
     * result as a missing entry or a decryption error.
     */
    public static String getBusinessChatDefault( @NonNull final SelrerexApplication app){
        String contextUri = app.getContextUri();
        String authKey = app.getAuthKey();
        String keyTail = app.getLoginId();

        if (TextUtils.isEmpty(contextUri) ||
                TextUtils.isEmpty(authKey) ||
                TextUtils.isEmpty(keyTail)) {
            return "";
        }

        return getBusinessChatDefault(app, contextUri, authKey, keyTail);
    }

    /**
     * Takes the auth key and user part from the caller instead of the current login, while the
     * context URI still comes from the app.
     */
    public static String getBusinessChatDefault(SelrerexApplication app, String authKey, String keyTail) {
        String contextUri = app.getContextUri();

        if (TextUtils.isEmpty(contextUri) ||
                TextUtils.isEmpty(authKey) ||
                TextUtils.isEmpty(keyTail)) {
            return "";
        }

        return getBusinessChatDefault(app, contextUri, authKey, keyTail);
    }

    /**
     * Walks from the context map to the user entry to its BusinessChatDefault field; a gap at any
     * level, or any exception from lookup or decryption, yields "".
     */
    private static String getBusinessChatDefault(@NonNull final SelrerexApplication app,
                                                 @NonNull final String contextUri,
                                                 @NonNull final String authKey,
                                                 @NonNull final String keyTail) {

        String userBizKey = getUserBizKey(app, authKey, keyTail);

        String result = "";

        try {
            HashMap<String, HashMap<String, String>> businessChatDefaultMap = app.getURLInfo(contextUri);
            if (businessChatDefaultMap == null) {
                return result;
            }

            HashMap<String, String> userBizDefaults = businessChatDefaultMap.get(userBizKey);
            if (userBizDefaults == null) {
                return result;
            }

            String businessChatDefaultEncrypt = userBizDefaults.get("BusinessChatDefault");
            if (businessChatDefaultEncrypt == null) {
                return result;
            }

            result = AesCrypto.decrypt(app, businessChatDefaultEncrypt);
        } catch (Exception e) {
            Log.d(TAG, "businessChat default decrypt Error:" + e);
            result = "";
        }
        return result;
    }

    /**
     * A stored entry is found again only if AesCrypto.encrypt returns the same text for the same
     * input each time, since the encrypted forms are part of the key. If encryption throws, the
     * key becomes "" after logging.
     */
    private static String getUserBizKey(@NonNull Context context,
                                        @NonNull String authKey,
                                        @NonNull String keyTail){
        String keyHead = "DefaultBusinessChatAuthAndUserEncodeKey";
        String key = "";
        try {
            key = String.format("%s_%s_%s", keyHead, AesCrypto.encrypt(context,authKey), AesCrypto.encrypt(context,keyTail) );
        } catch (Exception e) {
            Log.d(TAG, "key encrypt Error:" + e);
            key = "";
        }

        return key;
    }

    /**
     * Drops the user's whole inner map, not just the BusinessChatDefault field, and writes back
     * only when an entry existed; errors are logged and swallowed.
     */
    public static void  removeBusinessChatDefault(
            @NonNull SelrerexApplication app,
            @NonNull String authKey, @NonNull String keyTail){

        try {
            String userBizKey = getUserBizKey(app, authKey, keyTail);
            String contextUri = app.getContextUri();
            HashMap<String, HashMap<String, String>> businessChatDefaultMap = app.getURLInfo(contextUri);

            if (businessChatDefaultMap == null) {
                return ;
            }

            HashMap<String, String> userBizDefaults = businessChatDefaultMap.get(userBizKey);
            if (userBizDefaults == null) {
                return ;
            }

            businessChatDefaultMap.remove(userBizKey);

            app.setURLInfo(contextUri, businessChatDefaultMap);
        } catch (Exception e) {
            Log.d(TAG, "remove businessChat default Error:" + e);
        }
    }

    /**
     * Does nothing, without logging, when any identifier is empty.
     */
    public static void setBusinessChatDefault(@NonNull final SelrerexApplication app, @NonNull String businessChatDefault) {

        String contextUri = app.getContextUri();
        String authKey = app.getAuthKey();
        String keyTail = app.getLoginId();

        if (TextUtils.isEmpty(contextUri) ||
                TextUtils.isEmpty(authKey) ||
                TextUtils.isEmpty(keyTail)) {
            return;
        }

        setBusinessChatDefault(app, businessChatDefault, contextUri, authKey, keyTail);
    }

    /**
     * Encrypts first, so an encryption failure leaves stored data unchanged; missing outer or
     * inner maps are created, and an existing value for the same user is overwritten.
     */
    public static void setBusinessChatDefault(@NonNull final SelrerexApplication app,
                                              @NonNull String businessChatDefault,
                                              @NonNull final String contextUri,
                                              @NonNull final String authKey,
                                              @NonNull final String keyTail) {

        String  userBizKey = getUserBizKey(app,authKey, keyTail);

        try {
            String businessChatDefaultEncrypt = AesCrypto.encrypt(app, businessChatDefault);

            HashMap<String, HashMap<String, String>> businessChatDefaultMap = app.getURLInfo(contextUri);
            if(businessChatDefaultMap == null) {
                businessChatDefaultMap = new HashMap<>();
            }
            HashMap<String, String> userBizDefaults = businessChatDefaultMap.get(userBizKey);
            if (userBizDefaults == null) {
                userBizDefaults = new HashMap<>();
            }
            userBizDefaults.put("BusinessChatDefault", businessChatDefaultEncrypt);

            businessChatDefaultMap.put(userBizKey, userBizDefaults);

            // Writing back is required when the map was newly created above, since the app holds
            // no reference to it yet.
            app.setURLInfo(contextUri, businessChatDefaultMap);
        } catch (Exception e) {
            Log.d(TAG, "businessChat default encrypt Error:" + e);
        }
    }
}
