/*
 * Receives the time picker and its newly selected hour and minute.
 */
package jp.selrerex.android.renew.presentation.widget;

import android.widget.TimePicker;

public interface TimeChangedListener {
    void onTimeChanged(TimePicker view, int hourOfDay, int minute);
}
