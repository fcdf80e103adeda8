/*
 * Maps the task theme index stored in AppSettings to style, color and drawable resource ids. Each
 * array holds four entries in the same theme order: amber, light green, red, blue. Every getter
 * reads the index from preferences on each call and looks it up in one array. The index saved
 * through saveTaskTheme must therefore be 0 to 3, or the getters throw
 * ArrayIndexOutOfBoundsException.
 */
package jp.selrerex.android.renew.task.date;

import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.task.ColorResources;
import jp.selrerex.android.renew.task.DrawableResources;
import jp.selrerex.android.renew.task.ThemeStyleRes;

public class ThemeManager {

    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    private static ThemeManager instance = null;

    private AppSettings preferences;

    /**
     * Positions line up across every array below, so adding a theme means adding an entry at the
     * same position in each array.
     */
    public static final int [] appThemes = {
            ThemeStyleRes.AppTheme_Amber,
            ThemeStyleRes.AppTheme_LightGreen,
            ThemeStyleRes.AppTheme_Red,
            ThemeStyleRes.AppTheme_Blue};

    public static final int [] primaryDarkColors = {
            ColorResources.theme_amber_primary_dark,
            ColorResources.theme_lightgreen_primary_dark,
            ColorResources.theme_red_primary_dark,
            ColorResources.theme_blue_primary_dark};

    public static final int [] primaryColors = {
            ColorResources.theme_amber_primary,
            ColorResources.theme_lightgreen_primary,
            ColorResources.theme_red_primary,
            ColorResources.theme_blue_primary};

    public static final int [] secondaryColors = {
            ColorResources.theme_amber_secondary,
            ColorResources.theme_lightgreen_secondary,
            ColorResources.theme_red_secondary,
            ColorResources.theme_blue_secondary};

    public static final int [] thirdColors = {
            ColorResources.theme_amber_third,
            ColorResources.theme_lightgreen_third,
            ColorResources.theme_red_third,
            ColorResources.theme_blue_third};


    public static final int [] checkBoxThemes = {
            ThemeStyleRes.checkBoxStyle_Amber,
            ThemeStyleRes.checkBoxStyle_LightGreen,
            ThemeStyleRes.checkBoxStyle_Red,
            ThemeStyleRes.checkBoxStyle_Blue};

    public static final int [] dialogDatePickerThemes = {
            ThemeStyleRes.PickerDialogTheme_Amber,
            ThemeStyleRes.PickerDialogTheme_LightGreen,
            ThemeStyleRes.PickerDialogTheme_Red,
            ThemeStyleRes.PickerDialogTheme_Blue};

    public static final int [] circleDrawable = {
            DrawableResources.bg_orange_task_setting,
            DrawableResources.bg_green_task_setting,
            DrawableResources.bg_red_task_setting,
            DrawableResources.bg_blue_task_setting};

    public static final int [] backgroundDrawable = {
            DrawableResources.circle_drawable_selected_orange,
            DrawableResources.circle_drawable_selected_green,
            DrawableResources.circle_drawable_selected_red,
            DrawableResources.circle_drawable_selected};


    /**
     * Private, so instances come only from getInstance. The AppSettings created here is the only
     * source of the theme index for every getter.
     */
    private ThemeManager() {
        preferences = new AppSettings();
    }

    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    /**
     * Example: a stored index of 2 gives AppTheme_Red here, and the same index gives
     * theme_red_primary from getPrimaryColorRes.
     */
    public int getAppTheme() {
        return appThemes[preferences.getTaskTheme()];
    }

    public int getBackgroundDrawable() {
        return backgroundDrawable[preferences.getTaskTheme()];
    }

    public int getCheckBoxTheme() {
        return checkBoxThemes[preferences.getTaskTheme()];
    }

    public int getCircleDrawable() {
        return circleDrawable[preferences.getTaskTheme()];
    }

    public int getDialogDatePickerTheme() {
        return dialogDatePickerThemes[preferences.getTaskTheme()];
    }

    /**
     * Returns the raw stored index rather than a resource id looked up from it.
     */
    public int getPositionSave() {
        return preferences.getTaskTheme();
    }

    public int getPrimaryColorRes() {
        return primaryColors[preferences.getTaskTheme()];

    }

    public int getPrimaryDarkColorRes() {
        return primaryDarkColors[preferences.getTaskTheme()];

    }

    public int getSecondaryColorRes() {
        return secondaryColors[preferences.getTaskTheme()];

    }

    public int getThirdColorRes() {
        return thirdColors[preferences.getTaskTheme()];
    }

    /**
     * Stores the index as given. Because the getters read it back on every call and nothing is
     * cached, the new theme applies from the next getter call.
     */
    public void saveTaskTheme(int theme) {
        preferences.saveTaskTheme(theme);
    }


}
