/*
 * Maps the stored mail theme position to the matching style, color and drawable resource ids.
 * Every getter reads the position from AppSettings at the time of the call, so a saveMailTheme
 * call affects the next lookup. A single shared instance is created lazily on first use.
 */
package jp.selrerex.android.renew.mail.presentation.common.theme;

import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.mail.ColorRes;
import jp.selrerex.android.renew.mail.DrawableIds;
import jp.selrerex.android.renew.mail.StyleRes2;

public class ThemeManager {
    private AppSettings preferences;
    private static ThemeManager instance;

    /**
     * Created on the first call and then reused, so every caller shares one AppSettings.
     */
    public static ThemeManager getInstance() {
        if(instance == null){
            instance = new ThemeManager();
        }
        return instance;
    }

    /**
     * These arrays run in parallel: index 0 is amber, 1 light green, 2 red and 3 blue in each one.
     * Position 2, for example, gives AppTheme_Red, theme_red_primary and bg_red_mail_setting. New
     * themes must be added at the same index in every array.
     */
    public static final int[] appThemes = {StyleRes2.AppTheme_Amber, StyleRes2.AppTheme_LightGreen, StyleRes2.AppTheme_Red, StyleRes2.AppTheme_Blue};
    public static final int[] primaryDarkColors = {ColorRes.theme_amber_primary_dark, ColorRes.theme_lightgreen_primary_dark, ColorRes.theme_red_primary_dark, ColorRes.theme_blue_primary_dark};
    public static final int[] primaryColors = {ColorRes.theme_amber_primary, ColorRes.theme_lightgreen_primary , ColorRes.theme_red_primary, ColorRes.theme_blue_primary};
    public static final int[] secondaryColors = {ColorRes.theme_amber_secondary, ColorRes.theme_lightgreen_secondary, ColorRes.theme_red_secondary, ColorRes.theme_blue_secondary};
    public static final int[] thirdColors = {ColorRes.theme_amber_third, ColorRes.theme_lightgreen_third, ColorRes.theme_red_third, ColorRes.theme_blue_third};
    public static final int[] checkBoxThemes = {StyleRes2.checkBoxStyle_Amber, StyleRes2.checkBoxStyle_LightGreen, StyleRes2.checkBoxStyle_Red, StyleRes2.checkBoxStyle_Blue};
    public static final int[] dialogDatePickerThemes = {StyleRes2.PickerDialogTheme_Amber, StyleRes2.PickerDialogTheme_LightGreen, StyleRes2.PickerDialogTheme_Red, StyleRes2.PickerDialogTheme_Blue};
    /**
     * Index 0 pairs the amber theme with the orange background drawable.
     */
    public static final int[] circleDrawable = {DrawableIds.bg_orange_mail_setting, DrawableIds.bg_green_mail_setting, DrawableIds.bg_red_mail_setting, DrawableIds.bg_blue_mail_setting};

    private ThemeManager(){
        preferences = new AppSettings();
    }

    public int getAppTheme() {
        // The stored position must be 0 to 3. Any other value makes this and every other getter
        // throw ArrayIndexOutOfBoundsException.
        return appThemes[preferences.getMailTheme()];
    }

    public int getPrimaryDarkColorRes() {
        return primaryDarkColors[preferences.getMailTheme()];
    }

    public int getPrimaryColorRes() {
        return primaryColors[preferences.getMailTheme()];
    }

    public int getSecondaryColorRes() {
        return secondaryColors[preferences.getMailTheme()];
    }

    public int getThirdColorRes() {
        return thirdColors[preferences.getMailTheme()];
    }

    public int getCheckBoxTheme() {
        return checkBoxThemes[preferences.getMailTheme()];
    }

    public int getDialogDatePickerTheme() {
        return dialogDatePickerThemes[preferences.getMailTheme()];
    }

    public int getCircleDrawable() {
        return circleDrawable[preferences.getMailTheme()];
    }

    /**
     * This is the raw index stored in the settings, for example the selected row of a theme
     * picker.
     */
    public int getPositionSave(){
        return preferences.getMailTheme();
    }

    /**
     * The index is stored without a range check, so the caller must pass a value from 0 to 3.
     */
    public void saveMailTheme(int idPosition){
        preferences.saveMailTheme(idPosition);
    }
}
