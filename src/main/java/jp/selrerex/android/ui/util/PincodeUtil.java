/*
 * Stores the app's pincode and login credentials. Static helpers keep the user id, password and
 * auth key in SharedPreferences as strings encrypted with AesCrypto. The encrypted pincode is kept
 * in the application's info map for its context URI, under a key built from the encrypted auth key
 * and user id, so each auth key and user pair has its own pincode. getPincode also moves a pincode
 * left under the older single "PINCODE" preference into that map. An instance holds pincode
 * settings while they are edited: callers fill it through the setters and then call savePincode,
 * which writes them to preferences or removes them when the pincode is turned off.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;

import jp.selrerex.android.ui.SelrerexApplication;

public class PincodeUtil {

    /**
     * Each int field matches the preference of the same name without the "m" prefix, except
     * mPincodeMaxLen, which is stored as "PincodeSize". mIsPincode is never persisted.
     */
    private boolean mIsPincode;
    private int mPincodeAppliLock;
    private int mPincodeSimpleLogin;
    private int mPincodeTouchID;
    private int mPincodeTouchIDRetry;
    private int mPincodeTouchIDUsedStandard;
    private int mPincodeLogoutMax;
    private int mPincodeMaxLen;

    /**
     * Stored under the global object "PincodeNewSetting" when savePincode finds no saved pincode
     * size. The instance removePincode clears it.
     */
    public static final String NEWSETTING = "NEWSETTING";

    private static final String TAG = "PincodeUtli";

    /**
     * Decrypts the "PINCODE_AUTHKEY" preference. If decryption throws, the error is logged and ""
     * is returned.
     */
    public static String getAuthKey(SharedPreferences prefs, Context context) {
        String authKey = "";
        try {
                authKey = AesCrypto.decrypt(context, prefs.getString("PINCODE_AUTHKEY", ""));
        } catch (Exception e) {
            Log.d(TAG, "authKey decrypt Error:" + e);
        }
        return authKey;
    }

    /**
     * Follows the chain from the context URI's map, to the entry for the user key, to its
     * "PINCODE" value. A missing level at any point returns "", and only a value that is found
     * gets decrypted.
     */
    private static String getNewPincode(Context context, SelrerexApplication application, String userPincodeKey) {
        String pincode = "";
        try {
            String mapURI = application.getContextUri();
            HashMap<String, HashMap<String, String>> mapInfos = application.getURLInfo(mapURI);
            if (null == mapInfos) {
                return pincode;
            }
            HashMap<String, String> pinInfo = mapInfos.get(userPincodeKey);
            if (null == pinInfo) {
                return pincode;
            }
            String encodePincode = pinInfo.get("PINCODE");
            if (null == encodePincode) {
                return pincode;
            }
            pincode = AesCrypto.decrypt(context, encodePincode);
        } catch (Exception e) {
            Log.d(TAG, "pincode decrypt Error:" + e);
        }
        return pincode;
    }

    /**
     * Builds the user key from the auth key and user id passed in, instead of from the stored
     * credentials.
     */
    public static String getNewPincode (Context context, SelrerexApplication application, String authkey, String userId) {
        return getNewPincode(context, application, getUserPincodeKey(context, authkey, userId));
    }

    public static String getNewPincode (SharedPreferences prefs, Context context, SelrerexApplication application) {
        return getNewPincode(context, application, getUserPincodeKey(prefs, context));
    }

    public static String getOldPincode(SharedPreferences prefs, Context context) {
        String pincode = "";
        try {
            pincode = AesCrypto.decrypt(context, prefs.getString("PINCODE", ""));
        } catch (Exception e) {
            Log.d(TAG, "pincode decrypt Error:" + e);
        }
        return pincode;
    }

    public static String getPassword(SharedPreferences prefs, Context context) {
        String password = "";
        try {
                password = AesCrypto.decrypt(context, prefs.getString("PINCODE_PASSWORD", ""));
        } catch (Exception e) {
            Log.d(TAG, "userid decrypt Error:" + e);
        }
        return password;
    }

    /**
     * Prefers the per-user map entry and falls back to the old preference. For example, if the map
     * has no entry but "PINCODE" decrypts to a value, that value is written to the map under the
     * current user key, the old preference is deleted, and the next call finds the value in the
     * map.
     */
    public static String getPincode(SharedPreferences prefs, Context context, SelrerexApplication application) {
        String pincode = getNewPincode(prefs, context, application);
        if (null == pincode || pincode.isEmpty()) {
            pincode = getOldPincode(prefs, context);
            if (null == pincode || pincode.isEmpty()) {
                pincode = "";
            } else {
                setPincode(prefs, context, application, pincode);
                removeOldPincode(prefs);
            }
        }
        return pincode;
    }

    public static String getUserId(SharedPreferences prefs, Context context) {
        String userId = "";
        try {
                userId = AesCrypto.decrypt(context, prefs.getString("PINCODE_USERID", ""));
        } catch (Exception e) {
            Log.d(TAG, "userid decrypt Error:" + e);
        }
        return userId;
    }

    /**
     * Produces "AuthAndUser_" followed by the encrypted auth key, "_", and the encrypted user id.
     * A lookup only matches a stored entry if encrypting the same inputs gives the same text
     * again. If encryption throws, "" is returned as the key.
     */
    public static String getUserPincodeKey(Context context, String authkey, String userId) {
        String key = "";
        try {
            key = String.format("%s_%s_%s",
                                "AuthAndUser",
                                AesCrypto.encrypt(context, authkey),
                                AesCrypto.encrypt(context, userId));
        } catch (Exception e) {
            Log.d(TAG, "key encrypt Error:" + e);
        }
        return key;
    }

    /**
     * Depends on the credentials stored through setUserInfo, so changing them points every
     * preference-based overload at a different map entry.
     */
    private static String getUserPincodeKey(SharedPreferences prefs, Context context) {
        return getUserPincodeKey(context,
                                 getAuthKey(prefs, context),
                                 getUserId(prefs, context));
    }

    /**
     * Deletes only the old single "PINCODE" preference and leaves the per-user map untouched.
     */
    public static void removeOldPincode(SharedPreferences prefs) {
        try {
            SharedPreferences.Editor edit = prefs.edit();
            edit.remove("PINCODE");
            edit.commit();
        } catch (Exception e) {
            Log.d(TAG, "pincode encrypt Error:" + e);
        }
    }

    /**
     * Removes one user's entry from the map for the context URI and writes the whole map back. If
     * there is no map or no entry, nothing is written.
     */
    public static void removePincode(Context context, SelrerexApplication application,
                                      String authkey, String userId) {
        try {
            String userPincodeKey = getUserPincodeKey(context, authkey, userId);
            String mapURI = application.getContextUri();
            HashMap<String, HashMap<String, String>> mapInfos =
                                                     application.getURLInfo(mapURI);
            if (null == mapInfos) {
                return;
            }
            HashMap<String, String> pinInfo = mapInfos.get(userPincodeKey);
            if (null == pinInfo) {
                return;
            }
            mapInfos.remove(userPincodeKey);
            application.setURLInfo(mapURI, mapInfos);
        } catch (Exception e) {
            Log.d(TAG, "pincode encrypt Error:" + e);
        }
    }

    /**
     * Writes 0 to "PincodeSimpleLogin" in preferences, while the instance resetPincode below
     * changes only the field.
     */
    public static void resetPincode(SharedPreferences prefs) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("PincodeSimpleLogin", 0);
        edit.commit();
    }

    /**
     * A non-zero "PincodeSize" is what isUsedTouchID and savePincode take to mean that a pincode
     * is already set up.
     */
    public static void savePincodeMaxLen(SharedPreferences prefs, int size) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("PincodeSize", size);
        edit.commit();
    }

    public static void setAuthKey(SharedPreferences prefs, String authKey, Context context) {
        try {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("PINCODE_AUTHKEY", AesCrypto.encrypt(context, authKey));
            edit.commit();
        } catch (Exception e) {
            Log.d(TAG, "authKey encrypt Error:" + e);
        }
    }

    public static void setPassword(SharedPreferences prefs, String password, Context context) {
        try {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("PINCODE_PASSWORD", AesCrypto.encrypt(context, password));
            edit.commit();
        } catch (Exception e) {
            Log.d(TAG, "password encrypt Error:" + e);
        }
    }

    /**
     * Creates the map and the user's entry when they are missing. Other keys already in the entry
     * are kept, and only "PINCODE" is replaced.
     */
    public static void setPincode(Context context, SelrerexApplication application,
                                  String pincode, String mapURI, String userPincodeKey) {
        try {
            // The pincode is encrypted before the map is read, so if encryption throws, the map is
            // left unchanged.
            pincode = AesCrypto.encrypt(context, pincode);
            HashMap<String, HashMap<String, String>> mapInfos =
                                                     application.getURLInfo(mapURI);
            if (null == mapInfos) {
                mapInfos = new HashMap<String, HashMap<String,String>>();
            }
            HashMap<String, String> pinInfo = mapInfos.get(userPincodeKey);
            if (null == pinInfo) {
                pinInfo = new HashMap<String,String>();
            }
            pinInfo.put("PINCODE", pincode);
            mapInfos.put(userPincodeKey, pinInfo);
            application.setURLInfo(mapURI, mapInfos);
        } catch (Exception e) {
            Log.d(TAG, "pincode encrypt Error:" + e);
        }
    }

    public static void setPincode (Context context, SelrerexApplication application, String pincode,
                                   String mapURI, String authKey, String userId) {
        setPincode(context, application, pincode, mapURI, getUserPincodeKey(context, authKey, userId));
    }

    /**
     * Uses the application's current context URI and the key built from the stored credentials,
     * the same place getPincode reads from.
     */
    public static void setPincode(SharedPreferences prefs, Context context,
                                  SelrerexApplication application, String pincode) {
        setPincode(context, application, pincode, application.getContextUri(),
                                                  getUserPincodeKey(prefs, context));
    }

    public static void setUserId(SharedPreferences prefs, String userId, Context context) {
        try {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("PINCODE_USERID", AesCrypto.encrypt(context, userId));
            edit.commit();
        } catch (Exception e) {
            Log.d(TAG, "userid encrypt Error:" + e);
        }
    }

    /**
     * Each credential is committed separately, so a failure in one leaves the other two saved.
     */
    public static void setUserInfo(SharedPreferences prefs, Context context,
                                   String userId, String password, String authkey) {
        setUserId(prefs, userId, context);
        setPassword(prefs, password, context);
        setAuthKey(prefs, authkey, context);
    }

    public int getPincodeAppliLock() {
        return this.mPincodeAppliLock;
    }

    public int getPincodeLogoutMax() {
        return this.mPincodeLogoutMax;
    }

    public int getPincodeMaxLen() {
        return this.mPincodeMaxLen;
    }

    public int getPincodeSimpleLogin() {
        return this.mPincodeSimpleLogin;
    }

    public int getPincodeTouchID() {
        return this.mPincodeTouchID;
    }

    public int getPincodeTouchIDRetry() {
        return this.mPincodeTouchIDRetry;
    }

    public int getPincodeTouchIDUsedStandard() {
        return this.mPincodeTouchIDUsedStandard;
    }

    public boolean isPincode() {
        return this.mIsPincode;
    }

    /**
     * Clears the old pincode, the map entry (only when both authkey and userId are non-null), the
     * new-setting marker, and every pincode setting preference. The stored user id, password and
     * auth key are left in place.
     */
    public void removePincode(SharedPreferences prefs, Context context,
                              SelrerexApplication application, String authkey, String userId) {
        removeOldPincode(prefs);
        if (null != authkey && null != userId) {
            removePincode(context, application, authkey, userId);
        }
        application.removeGlobalObject("PincodeNewSetting");
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove("PincodeAppliLock");
        edit.remove("PincodeSimpleLogin");
        edit.remove("PincodeTouchID");
        edit.remove("PincodeTouchIDRetry");
        edit.remove("PincodeTouchIDUsedStandard");
        edit.remove("PincodeSize");
        edit.remove("PincodeLogoutMax");
        edit.commit();
    }

    public void resetPincode() {
        this.mPincodeSimpleLogin = 0;
    }

    /**
     * When the pincode is on, the settings are written to preferences and the error count is reset
     * to "0". When it is off, all pincode data is removed and local file data is cleared.
     */
    public void savePincode(SharedPreferences prefs, Context context,
                            SelrerexApplication application, String authkey, String userId) {
        if (this.isPincode()) {
            SharedPreferences.Editor edit = prefs.edit();
            // These three settings are always written, and the same editor is committed together
            // with the rest further down.
            edit.putInt("PincodeTouchIDRetry", this.mPincodeTouchIDRetry);
            edit.putInt("PincodeTouchIDUsedStandard", this.mPincodeTouchIDUsedStandard);
            edit.putInt("PincodeLogoutMax", this.mPincodeLogoutMax);
            application.setGlobalObject("PincodeErrorCount",
                                        Integer.toString(0));
            // No saved size means this is the first setup, so the new-setting marker is set and
            // the fields are written as they are.
            if (0 == prefs.getInt("PincodeSize", 0)) {
                application.setGlobalObject("PincodeNewSetting", NEWSETTING);
            } else {
                // On a later save, a stored value can override the field. For example, a field
                // PincodeTouchID of 2 with a stored 3 becomes 3, while a field of 1 with a stored
                // 3 stays 1. The same kind of rule applies to AppliLock (1 becomes a stored 2) and
                // SimpleLogin (2 becomes a stored 3).
                int value = prefs.getInt("PincodeAppliLock", 0);
                if (this.mPincodeAppliLock == 1 && value == 2) {
                    this.mPincodeAppliLock = value;
                }
                value = prefs.getInt("PincodeSimpleLogin", 0);
                if (this.mPincodeSimpleLogin == 2 && value == 3) {
                    this.mPincodeSimpleLogin = value;
                }
                value = prefs.getInt("PincodeTouchID", 0);
                if (this.mPincodeTouchID == 2 && value == 3) {
                    this.mPincodeTouchID = value;
                }
            }
            edit.putInt("PincodeAppliLock", this.mPincodeAppliLock);
            edit.putInt("PincodeSimpleLogin", this.mPincodeSimpleLogin);
            edit.putInt("PincodeTouchID", this.mPincodeTouchID);
            // The length saved here is what later calls read back as "PincodeSize".
            edit.putInt("PincodeSize", this.mPincodeMaxLen);
            edit.commit();
        } else {
            this.removePincode(prefs, context, application, authkey, userId);
            LocalFileUtil.clearLocalFileData();
        }
    }

    public void setIsPincode(boolean value) {
        this.mIsPincode = value;
    }

    public void setPincodeAppliLock(int value) {
        this.mPincodeAppliLock = value;
    }

    public void setPincodeLogoutMax(int value) {
        this.mPincodeLogoutMax = value;
    }

    public void setPincodeMaxLen(int value) {
        this.mPincodeMaxLen = value;
    }

    public void setPincodeSimpleLogin(int value) {
        this.mPincodeSimpleLogin = value;
    }

    public void setPincodeTouchID(int value) {
        this.mPincodeTouchID = value;
    }

    public void setPincodeTouchIDRetry(int value) {
        this.mPincodeTouchIDRetry = value;
    }

    public void setPincodeTouchIDUsedStandard(int value) {
        this.mPincodeTouchIDUsedStandard = value;
    }
}
