/*
 * Maps the user's stored memo theme choice to Android resource IDs. A single lazily created
 * instance reads the choice from AppSettings on every getter call, so after saveMemoTheme the next
 * lookup already uses the new index. Eight parallel arrays hold one entry per theme in the same
 * order: amber, light green, red and blue. Every resource getter uses the stored number as a
 * direct index into one of them.
 */
package jp.selrerex.android.renew.memo.theme;

import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.memo.ColorResources;
import jp.selrerex.android.renew.memo.DrawableResources;
import jp.selrerex.android.renew.memo.MemoStyleRes;

public class MemoTheme {

    private static MemoTheme instance;

    private AppSettings preferences;

    private MemoTheme() {
        preferences = new AppSettings();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MemoTheme getInstance() {
        if (instance == null) {
            instance = new MemoTheme();
        }
        return instance;
    }

    /**
     * Index i in every array belongs to the same theme, so adding a theme means appending to all
     * eight arrays at the same position.
     */
    public static final int[] appThemes = new int[]{
            MemoStyleRes.AppTheme_Amber,
            MemoStyleRes.AppTheme_LightGreen,
            MemoStyleRes.AppTheme_Red,
            MemoStyleRes.AppTheme_Blue
    };

    public static final int[] primaryDarkColors = new int[]{
            ColorResources.theme_amber_primary_dark,
            ColorResources.theme_lightgreen_primary_dark,
            ColorResources.theme_red_primary_dark,
            ColorResources.theme_blue_primary_dark
    };

    public static final int[] primaryColors = new int[]{
            ColorResources.theme_amber_primary,
            ColorResources.theme_lightgreen_primary,
            ColorResources.theme_red_primary,
            ColorResources.theme_blue_primary
    };

    public static final int[] secondaryColors = new int[]{
            ColorResources.theme_amber_secondary,
            ColorResources.theme_lightgreen_secondary,
            ColorResources.theme_red_secondary,
            ColorResources.theme_blue_secondary
    };

    public static final int[] thirdColors = new int[]{
            ColorResources.theme_amber_third,
            ColorResources.theme_lightgreen_third,
            ColorResources.theme_red_third,
            ColorResources.theme_blue_third
    };

    public static final int[] dialogDatePickerThemes = new int[]{
            MemoStyleRes.PickerDialogTheme_Amber,
            MemoStyleRes.PickerDialogTheme_LightGreen,
            MemoStyleRes.PickerDialogTheme_Red,
            MemoStyleRes.PickerDialogTheme_Blue
    };

    public static final int[] circleDrawable = new int[]{
            DrawableResources.bg_orange_memo_setting,
            DrawableResources.bg_green_memo_setting,
            DrawableResources.bg_red_memo_setting,
            DrawableResources.bg_blue_memo_setting
    };

    public static final int[] focusColors = new int[]{
            ColorResources.theme_amber_secondary_focused,
            ColorResources.theme_lightgreen_secondary_focused,
            ColorResources.theme_red_secondary_focused,
            ColorResources.theme_blue_secondary_focused
    };

    /**
     * Example: a stored value of 2 gives AppTheme_Red here and theme_red_primary from
     * getPrimaryColorRes. A stored value below 0 or above 3 throws ArrayIndexOutOfBoundsException
     * in each of these getters.
     */
    public int getAppTheme() {
        return appThemes[preferences.getMemoTheme()];
    }

    public int getPrimaryColorRes() {
        return primaryColors[preferences.getMemoTheme()];
    }

    public int getPrimaryDarkColorRes() {
        return primaryDarkColors[preferences.getMemoTheme()];
    }

    public int getThirdColorRes() {
        return thirdColors[preferences.getMemoTheme()];
    }

    public int getSecondaryColorRes() {
        return secondaryColors[preferences.getMemoTheme()];
    }

    public int getDialogDatePickerTheme() {
        return dialogDatePickerThemes[preferences.getMemoTheme()];
    }

    public int getCircleDrawable() {
        return circleDrawable[preferences.getMemoTheme()];
    }

    public int getFocusColor() {
        return focusColors[preferences.getMemoTheme()];
    }

    /**
     * Returns the raw stored index rather than a resource ID; it is the same number the other
     * getters use as an array index.
     */
    public int getPositionSave() {
        return preferences.getMemoTheme();
    }

    /**
     * Stores the position as given with no range check, so only 0 to 3 keep the getters within the
     * arrays.
     */
    public void saveMemoTheme(int position) {
        preferences.saveMemoTheme(position);
    }
}
