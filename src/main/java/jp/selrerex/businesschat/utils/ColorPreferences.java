/*
 * Stores four colour settings as strings in a private preferences file named "colorPrefs", each
 * under its own public key constant. Each getter reads one key and returns "" when that key has
 * never been written. Each setter opens its own editor, writes one key and applies it. Any number
 * of instances share the same stored values, because they all open the same file.
 */
package jp.selrerex.businesschat.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ColorPreferences {

    public static final String DEFAULT_BUTTON = "defaultButtonColor";
    public static final String DEFAULT_MENU = "defaultMenuColor";
    public static final String DEFAULT_COLOR = "defaultColor";
    public static final String DEFAULT_LIGHT_COLOR = "defaultLightColor";

    /**
     * Set once in the constructor and used by every getter and setter.
     */
    private SharedPreferences sharedPreferences;

    public ColorPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("colorPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Callers must handle "" as meaning unset, not null.
     */
    public String getDefaultButtonColor() {
        return sharedPreferences.getString(DEFAULT_BUTTON, "");
    }

    public String getDefaultMenuColor() {
        return sharedPreferences.getString(DEFAULT_MENU, "");
    }

    public String getDefaultColor() {
        return sharedPreferences.getString(DEFAULT_COLOR, "");
    }

    public String getDefaultLightColor() {
        return sharedPreferences.getString(DEFAULT_LIGHT_COLOR, "");
    }

    /**
     * apply() makes the value visible to later getters at once but writes it to disk in the
     * background, so the caller gets no write result.
     */
    public void setDefaultButtonColor(String defaultButtonColor) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(DEFAULT_BUTTON, defaultButtonColor);
        editor.apply();
    }

    public void setDefaultMenuColor(String defaultMenuColor) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(DEFAULT_MENU, defaultMenuColor);
        editor.apply();
    }

    public void setDefaultColor(String defaultColor) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(DEFAULT_COLOR, defaultColor);
        editor.apply();
    }

    public void setDefaultLightColor(String defaultLightColor) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(DEFAULT_LIGHT_COLOR, defaultLightColor);
        editor.apply();
    }

}
