/*
 * Date picker dialog that, once the standard dialog is built, finds its month, day and year
 * spinners and the date picker through ids read by reflection from the platform's internal id
 * class. It paints the picker white and turns each spinner light gray while focused and white
 * otherwise. If a reflective lookup fails, the error is logged and the dialog keeps its default
 * look.
 */
package jp.selrerex.android.ui.picker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

import jp.selrerex.android.res.ColorIds;

public class CustomDatePickerDialog extends DatePickerDialog {

    private static final String TAG = "CustomDatePicker";

    /**
     * Passes every argument to DatePickerDialog unchanged, so monthOfYear follows that class's
     * zero-based months.
     */
    public CustomDatePickerDialog(@NonNull Context context, @StyleRes int themeResId, @Nullable OnDateSetListener listener,
                                  int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId, listener, year, monthOfYear, dayOfMonth);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The ids live in a hidden platform class, so they are read by reflection as static
            // int fields, hence the null receiver.
            Class<?>  idClass        = Class.forName("com.android.internal.R$id");
            Field f_month = idClass.getField("month");
            Field f_day = idClass.getField("day");
            Field f_year = idClass.getField("year");
            Field f_datepicker = idClass.getField("datePicker");
            final int id_month = f_month.getInt(null);
            final int id_day = f_day.getInt(null);
            final int id_year  = f_year.getInt(null);
            final int id_datepicker  = f_datepicker.getInt(null);
            final NumberPicker monthPicker = (NumberPicker) findViewById(id_month);
            final NumberPicker dayPicker = (NumberPicker) findViewById(id_day);
            final NumberPicker yearPicker = (NumberPicker) findViewById(id_year);
            final DatePicker datepicker = (DatePicker) findViewById(id_datepicker);
            // A missing spinner leaves the whole dialog unstyled, with no log entry.
            if (monthPicker == null || dayPicker == null || yearPicker == null) {
                return;
            }
            datepicker.setBackgroundColor(datepicker.getContext().getResources().getColor(ColorIds.white));
            // Each listener recolors only its own spinner; the three are identical apart from the
            // captured picker.
            monthPicker.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus picks gray_light, and losing it returns to white, matching the
                    // picker background set above.
                    int id = hasFocus ?  ColorIds.gray_light : ColorIds.white;
                    monthPicker.setBackgroundColor(v.getContext().getResources().getColor(id));
                }
            });
            dayPicker.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    int id = hasFocus ?  ColorIds.gray_light : ColorIds.white;
                    dayPicker.setBackgroundColor(v.getContext().getResources().getColor(id));
                }
            });
            yearPicker.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    int id = hasFocus ?  ColorIds.gray_light : ColorIds.white;
                    yearPicker.setBackgroundColor(v.getContext().getResources().getColor(id));
                }
            });
        } catch (ClassNotFoundException e) {
            // The catches cover the reflective steps, all of which run before any styling; on any
            // failure the method logs and nothing is restyled.
            Log.e(TAG, "ClassNotFoundException in CustomDatePicker", e);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "NoSuchFieldException in CustomDatePicker", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException in CustomDatePicker", e);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException in CustomDatePicker", e);
        }
    }
}
