/*
 * Subclasses the platform TimePickerDialog so that each change of the picker's hour or minute is
 * passed to a TimeChangedListener set after construction, rather than to the base dialog's own
 * handler.
 */
package jp.selrerex.android.renew.presentation.widget;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

public class CustomTimePickerDialog extends TimePickerDialog {

    private TimeChangedListener mOnCustomTimeChangedListener;

    public CustomTimePickerDialog(Context context, int theme, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView)
    {
        super(context, theme, listener, hourOfDay, minute, is24HourView);
    }

    /**
     * Replaces the base handler without calling super, so when no listener has been set the change
     * is simply ignored here.
     */
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        if(mOnCustomTimeChangedListener != null){
            mOnCustomTimeChangedListener.onTimeChanged(view, hourOfDay, minute);
        }
    }

    public void setTimeChangedListener(TimeChangedListener listener){
        mOnCustomTimeChangedListener = listener;
    }

}
