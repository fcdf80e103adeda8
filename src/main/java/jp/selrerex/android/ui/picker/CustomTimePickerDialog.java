/*
 * Time picker dialog that restyles its hour and minute spinners and its time picker, found through
 * ids read by reflection from the platform's internal id class. The picker gets a white
 * background, and each spinner turns light gray while focused. Every time change is also forwarded
 * to an optional OnCustomTimeChangedListener instead of the base handling. Lookup failures are
 * logged and leave the default look.
 */
package jp.selrerex.android.ui.picker;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.lang.reflect.Field;

import jp.selrerex.android.res.ColorIds;

public class CustomTimePickerDialog extends TimePickerDialog {

    private static final String TAG = "CustomTimePicker";
    /**
     * Optional; while it is null, this dialog does nothing on a time change.
     */
    private OnCustomTimeChangedListener mOnCustomTimeChangedListener;

    public CustomTimePickerDialog(Context context, int themeResId, OnTimeSetListener listener, int hourOfDay, int minute,
                                  boolean is24HourView) {
        super(context, themeResId, listener, hourOfDay, minute, is24HourView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            @SuppressWarnings("rawtypes")
            Class<?>  idClass        = Class.forName("com.android.internal.R$id");
            Field f_hour = idClass.getField("hour");
            Field f_minute = idClass.getField("minute");
            Field f_timePicker = idClass.getField("timePicker");
            final int id_hour = f_hour.getInt(null);
            final int id_minute = f_minute.getInt(null);
            final int id_timepicker  = f_timePicker.getInt(null);

            final View hourView = findViewById(id_hour);
            final View minuteView = findViewById(id_minute);
            final View timeView = findViewById(id_timepicker);
            // instanceof rejects null as well as the wrong type, so a missing view or one of
            // another kind ends in a log line and no styling.
            if (!(hourView instanceof NumberPicker) || !(minuteView instanceof NumberPicker)
                    || !(timeView instanceof TimePicker)) {
                Log.e(TAG, "Picker views not found in CustomTimePicker");
                return;
            }
            final NumberPicker hourPicker = (NumberPicker) hourView;
            final NumberPicker minutePicker = (NumberPicker) minuteView;
            final TimePicker timepicker = (TimePicker) timeView;
            // Only the hour and minute spinners get focus colors.
            timepicker.setBackgroundColor(timepicker.getContext().getResources().getColor(ColorIds.white));
            hourPicker.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focused shows gray_light; unfocused returns to white, like the picker
                    // background.
                    int id = hasFocus ?  ColorIds.gray_light : ColorIds.white;
                    hourPicker.setBackgroundColor(v.getContext().getResources().getColor(id));
                }
            });
            minutePicker.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    int id = hasFocus ?  ColorIds.gray_light : ColorIds.white;
                    minutePicker.setBackgroundColor(v.getContext().getResources().getColor(id));
                }
            });
        } catch (ClassNotFoundException e) {
            // Any reflective failure is logged, and the dialog keeps its default look.
            Log.e(TAG, "ClassNotFoundException in CustomTimePicker", e);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "NoSuchFieldException in CustomTimePicker", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException in CustomTimePicker", e);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException in CustomTimePicker", e);
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        if (mOnCustomTimeChangedListener != null) {
            mOnCustomTimeChangedListener.onTimeChanged(view, hourOfDay, minute);
        }
    }

    /**
     * Read on every change, so it can be set at any time; null stops the forwarding.
     */
    public void setTimeChangedListener(OnCustomTimeChangedListener listener) {
        this.mOnCustomTimeChangedListener = listener;
    }
}
