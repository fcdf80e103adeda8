/*
 * Resolves the resource id for each themed color, style and drawable from the theme index stored
 * in AppSettings, and saves that index. A single lazily created instance holds the AppSettings.
 * Eight parallel arrays list the resources in one theme order, and each getter reads the stored
 * index again and uses it as the array position, so a saved change shows up on the next getter
 * call.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.theme;

import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.localfiles.LocalFileColorIds;
import jp.selrerex.android.renew.localfiles.LocalFilesDrawableIds;
import jp.selrerex.android.renew.localfiles.LocalFilesStyleIds;

public class ThemeManager {

    /**
     * Created on the first getInstance call and returned again on later calls.
     */
    private static ThemeManager instance;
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

    /**
     * テーマカラーの設定
     */
    public static final int[] appThemes = {
            LocalFilesStyleIds.AppTheme_Amber,
            LocalFilesStyleIds.AppTheme_LightGreen,
            LocalFilesStyleIds.AppTheme_Red,
            LocalFilesStyleIds.AppTheme_Blue
    };

    /**
     * Every array here must keep the same order, amber, light green, red, blue, because they all
     * share one index; a new theme needs an entry at the same position in all eight arrays.
     */
    public static final int[] primaryDarkColors = {
            LocalFileColorIds.theme_amber_primary_dark,
            LocalFileColorIds.theme_lightgreen_primary_dark,
            LocalFileColorIds.theme_red_primary_dark,
            LocalFileColorIds.theme_blue_primary_dark
    };

    public static final int[] primaryColors = {
            LocalFileColorIds.theme_amber_primary,
            LocalFileColorIds.theme_lightgreen_primary,
            LocalFileColorIds.theme_red_primary,
            LocalFileColorIds.theme_blue_primary
    };

    public static final int[] secondaryColors = {
            LocalFileColorIds.theme_amber_secondary,
            LocalFileColorIds.theme_lightgreen_secondary,
            LocalFileColorIds.theme_red_secondary,
            LocalFileColorIds.theme_blue_secondary
    };

    public static final int[] thirdColors = {
            LocalFileColorIds.theme_amber_third,
            LocalFileColorIds.theme_lightgreen_third,
            LocalFileColorIds.theme_red_third,
            LocalFileColorIds.theme_blue_third
    };

    public static final int[] dialogDatePickerThemes = {
            LocalFilesStyleIds.PickerDialogTheme_Amber,
            LocalFilesStyleIds.PickerDialogTheme_LightGreen,
            LocalFilesStyleIds.PickerDialogTheme_Red,
            LocalFilesStyleIds.PickerDialogTheme_Blue
    };

    /**
     * Index 0 here is the orange drawable, which is paired with the amber entries of the other
     * arrays.
     */
    public static final int[] circleDrawable = {
            LocalFilesDrawableIds.bg_orange_file_setting,
            LocalFilesDrawableIds.bg_green_file_setting,
            LocalFilesDrawableIds.bg_red_file_setting,
            LocalFilesDrawableIds.bg_blue_file_setting
    };
    public static final int[] focusColors = {
            LocalFileColorIds.theme_amber_secondary_focused,
            LocalFileColorIds.theme_lightgreen_secondary_focused,
            LocalFileColorIds.theme_red_secondary_focused,
            LocalFileColorIds.theme_blue_secondary_focused
    };

    /**
     * A stored index outside 0 to 3 makes each of these getters throw
     * ArrayIndexOutOfBoundsException; for example, a stored 2 gives theme_red_primary_dark here
     * and theme_red_primary from getPrimaryColorRes.
     */
    public int getPrimaryDarkColorRes() {
        return primaryDarkColors[preferences.getLocalFileTheme()];
    }

    public int getPrimaryColorRes() {
        return primaryColors[preferences.getLocalFileTheme()];
    }

    public int getSecondaryColorRes() {
        return secondaryColors[preferences.getLocalFileTheme()];
    }

    public int getThirdColorRes() {
        return thirdColors[preferences.getLocalFileTheme()];
    }

    public int getAppTheme() {
        return appThemes[preferences.getLocalFileTheme()];
    }

    public int getDialogDatePickerTheme() {
        return dialogDatePickerThemes[preferences.getLocalFileTheme()];
    }

    public int getCircleDrawable() {
        return circleDrawable[preferences.getLocalFileTheme()];
    }

    public int getFocusColor() {
        return focusColors[preferences.getLocalFileTheme()];
    }

    /**
     * テーマカラー番号を保存
     *
     * @param themePosition 0:Amber、1:LightGreen、2:Red、3:Blue
     */
    public void saveMemoTheme(int themePosition) {
        // The position is stored without a range check, so a value outside 0 to 3 fails later,
        // when a getter uses it to index an array.
        preferences.saveLocalFileTheme(themePosition);
    }

    /**
     * テーマカラー番号を取得
     *
     * @return 0:Amber、1:LightGreen、2:Red、3:Blue
     */
    public int getPositionSave() {
        // Returns the raw stored index, the same value every getter uses as its array position.
        return preferences.getLocalFileTheme();
    }

}
