/*
 * Adds no behaviour: the constructor passes the theme, listener, starting time and 24-hour flag
 * unchanged to CustomTimePickerDialog.
 */
package jp.selrerex.android.ui.picker;

import android.content.Context;

/**
 * Galaho端末用の時刻選択ダイアログ. 表示・通知は{@link CustomTimePickerDialog}と同じです。
 */
public class GalahoTimePickerDialog extends CustomTimePickerDialog {

    public GalahoTimePickerDialog(Context context, int themeResId, OnTimeSetListener listener, int hourOfDay,
                                  int minute, boolean is24HourView) {
        super(context, themeResId, listener, hourOfDay, minute, is24HourView);
    }
}
