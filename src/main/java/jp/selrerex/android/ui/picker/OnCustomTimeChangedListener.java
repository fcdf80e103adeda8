/*
 * Receives each hour and minute change that CustomTimePickerDialog forwards from its picker.
 */
package jp.selrerex.android.ui.picker;

import android.widget.TimePicker;

public interface OnCustomTimeChangedListener {
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute);
}
