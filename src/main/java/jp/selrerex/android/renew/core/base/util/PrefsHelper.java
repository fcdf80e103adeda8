/*
 * Static wrapper around one private SharedPreferences file of the application. It reads typed
 * values with defaults and writes one key per call. Every write uses apply, which updates memory
 * at once and saves to disk in the background. String lists are stored as one joined string.
 */
package jp.selrerex.android.renew.core.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;

public class PrefsHelper {

    // ============================================================================================
    // region::Constants
    // ============================================================================================

    private static final String SHARED_PREFERENCES = "preferences";

    /**
     * Removes every key in this preferences file, not only the keys written through this class.
     */
    public static void clearPrefs() {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear().apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences prefs = getPrefs();
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Splits on the same separator that putListString joins with. A missing key reads as an empty
     * string, which TextUtils.split turns into an empty list.
     */
    public static ArrayList<String> getListString(String key) {
        SharedPreferences prefs = getPrefs();
        String joinedString = prefs.getString(key, "");
        String[] strings = TextUtils.split(joinedString, "‚‗‚");
        ArrayList<String> list = new ArrayList<String>();
        for (String s : strings) {
            list.add(s);
        }
        return list;
    }

    public static long getLong(String key, long defaultValue) {
        SharedPreferences prefs = getPrefs();
        return prefs.getLong(key, defaultValue);
    }

    public static SharedPreferences getPrefs() {

        // The file is fetched again on each call from the application singleton, so the
        // application instance must exist before any helper here is used.
        return SelrerexRenewApplicationCore.getInstance().getSharedPreferences(
                SHARED_PREFERENCES,
                Context.MODE_PRIVATE);
    }

    @NonNull
    public static String getString(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getString(key, "");
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value).apply();
    }

    public static void putListString(String key, ArrayList<String> value) {
        String[] array = value.toArray(new String[value.size()]);
        // Reading back through getListString gives the same list only when no element contains the
        // separator. An empty list is stored as an empty string.
        String joinedString = TextUtils.join("‚‗‚", array);
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, joinedString).apply();
    }

    public static void putLong(String key, long value) {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value).apply();
    }
}
