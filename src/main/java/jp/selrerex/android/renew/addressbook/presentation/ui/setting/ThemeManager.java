/*
 * Maps one stored contact-theme index to the matching app style, primary color, dark primary color
 * and date-picker dialog style. The four parallel arrays share one order (amber, blue, light
 * green, red), so index i names the same theme in each of them, and a new theme must be added at
 * the same position in all four. Every getter reads the index again from AppSettings, so a save is
 * seen by the very next call. One lazily created instance holds the AppSettings object.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.setting;

import jp.selrerex.android.renew.addressbook.AddressBookStyles;
import jp.selrerex.android.renew.core.ColorIds;
import jp.selrerex.android.renew.core.CoreStyleIds;
import jp.selrerex.android.renew.core.preferences.AppSettings;

public class ThemeManager {
    /**
     * Created on first use by getInstance and kept for the life of the process.
     */
    private static ThemeManager instance;

    private static final int[] appThemes = new int[]{
            AddressBookStyles.ContactTheme_Amber,
            AddressBookStyles.ContactTheme_Blue,
            AddressBookStyles.ContactTheme_LightGreen,
            AddressBookStyles.ContactTheme_Red
    };

    public static final int[] primaryColors = new int[]{
            ColorIds.theme_amber_primary,
            ColorIds.theme_blue_primary,
            ColorIds.theme_lightgreen_primary,
            ColorIds.theme_red_primary
    };

    public static final int[] primaryDarkColors = new int[]{
            ColorIds.theme_amber_primary_dark,
            ColorIds.theme_blue_primary_dark,
            ColorIds.theme_lightgreen_primary_dark,
            ColorIds.theme_red_primary_dark
    };

    public static final int[] dialogDatePickerThemes = new int[]{
            CoreStyleIds.PickerDialogTheme_Amber,
            CoreStyleIds.PickerDialogTheme_Blue,
            CoreStyleIds.PickerDialogTheme_LightGreen,
            CoreStyleIds.PickerDialogTheme_Red
    };

    private AppSettings preferences;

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
        // The stored index must lie between 0 and 3, because it is used directly as an array
        // index.
        return appThemes[preferences.getContactTheme()];
    }

    public int getDialogDatePickerTheme() {
        return dialogDatePickerThemes[preferences.getContactTheme()];
    }

    public int getPositionSave() {
       return preferences.getContactTheme();
    }

    public int getPrimaryColorRes() {
        return primaryColors[preferences.getContactTheme()];
    }

    public int getPrimaryDarkColorRes() {
        return primaryDarkColors[preferences.getContactTheme()];
    }

    // Stores the index of the matching primary color as the contact theme.
    public void saveThemeByResColor(int colorRes) {
        // A color that matches no entry leaves the stored theme unchanged. For example,
        // ColorIds.theme_red_primary saves index 3.
        for (int i = 0; i < primaryColors.length; i++) {
            if(colorRes==primaryColors[i]) {
                preferences.saveContactTheme(i);
            }
        }
    }

}
