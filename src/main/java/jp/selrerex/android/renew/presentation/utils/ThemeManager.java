/*
 * Maps the saved theme position to style and color resource ids. Six parallel arrays list the same
 * four themes in the same order: amber, light green, red, blue. Every getter indexes them with the
 * position read from AppSettings on each call, so the stored value must stay within 0 to 3.
 * saveThemeByResColor writes that position back by matching a primary color, and one lazily
 * created instance is shared.
 */
package jp.selrerex.android.renew.presentation.utils;

import jp.selrerex.android.renew.StyleRes2;
import jp.selrerex.android.renew.core.ColorIds;
import jp.selrerex.android.renew.core.CoreStyleIds;
import jp.selrerex.android.renew.core.preferences.AppSettings;

public class ThemeManager {

    private static ThemeManager instance;
    AppSettings preferences;

    public static final int appThemes[] = {
            StyleRes2.AppTheme_Amber,
            StyleRes2.AppTheme_LightGreen,
            StyleRes2.AppTheme_Red,
            StyleRes2.AppTheme_Blue
    };

    public static final int primaryDarkColos[] = {
            ColorIds.theme_amber_primary_dark,
            ColorIds.theme_lightgreen_primary_dark,
            ColorIds.theme_red_primary_dark,
            ColorIds.theme_blue_primary_dark
    };

    public static final int primaryColors[] = {
            ColorIds.theme_amber_primary,
            ColorIds.theme_lightgreen_primary,
            ColorIds.theme_red_primary,
            ColorIds.theme_blue_primary
    };

    public static final int secondaryColors[] = {
            ColorIds.theme_amber_secondary,
            ColorIds.theme_lightgreen_secondary,
            ColorIds.theme_red_secondary,
            ColorIds.theme_blue_secondary
    };

    public static final int dialogDatePickerThemes[] = {
            CoreStyleIds.PickerDialogTheme_Amber,
            CoreStyleIds.PickerDialogTheme_LightGreen,
            CoreStyleIds.PickerDialogTheme_Red,
            CoreStyleIds.PickerDialogTheme_Blue
    };

    public static final int dialogThemes[] = {
            CoreStyleIds.DialogPicker_Amber,
            CoreStyleIds.DialogPicker_LightGreen,
            CoreStyleIds.DialogPicker_Red,
            CoreStyleIds.DialogPicker_Blue
    };

    private ThemeManager() {
        preferences = new AppSettings();
    }

    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    public int getAppTheme() {
        // Example: a saved position of 2 selects AppTheme_Red here and theme_red_primary in
        // getPrimaryColorRes.
        return appThemes[preferences.getCalendarTheme()];
    }

    public int getDialogDatePickerTheme() {
        return dialogDatePickerThemes[preferences.getCalendarTheme()];
    }
    public int getDialogTheme(){
        return dialogThemes[preferences.getCalendarTheme()];
    }

    /**
     * Returns the raw saved position, the same index the other getters use.
     */
    public int getPositionSave(){
        return preferences.getCalendarTheme();
    }

    public int getPrimaryColorRes() {
        return primaryColors[preferences.getCalendarTheme()];
    }

    public int getPrimaryDarkColorRes() {
        return primaryDarkColos[preferences.getCalendarTheme()];
    }

    public int getSecondaryColorRes() {
        return secondaryColors[preferences.getCalendarTheme()];
    }

    /**
     * Saves the index whose primary color equals resColor; a color not in primaryColors leaves the
     * saved theme unchanged. Example: passing theme_blue_primary saves 3.
     */
    public void saveThemeByResColor(int resColor) {
        for (int i = 0; i < primaryColors.length; i++) {
            if (resColor == primaryColors[i]) {
                preferences.saveCalendarTheme(i);
            }
        }
    }
}
