/*
 * Date and time form control whose update value is built from a Calendar as an ISO-style timestamp
 * with a fixed offset. The update comes from the Calendar alone; the string value and restriction
 * are kept alongside it.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.Calendar;

public class DateTimeControl extends FormControl implements Serializable {

    private static final long serialVersionUID = 1;

    public static final String TAG = "datetimectrl";

    private static final String JST_ZONE = "+09:00";

    private Calendar mDateTime;
    private String mRestriction;
    private String mValue;

    public DateTimeControl() {
        super(ControlType.DATETIMECTRL);
    }

    public Calendar getDateTime() {
        return mDateTime;
    }

    public String getRestriction() {
        return mRestriction;
    }

    @Override
    public String getTypeString() {
        return TAG;
    }

    /**
     * With no Calendar set this yields an empty string instead of an empty Val element, so the
     * enclosing Prop element is written with nothing inside.
     */
    @Override
    public String getUpdateVal() {
        if (mDateTime != null) {
            return super.getUpdateVal();
        }
        return "";
    }

    @Override
    protected String getUpdateValue() {
        // Calendar.MONTH counts from zero, hence the +1; seconds are always written as 00, so an
        // hour of 9 and a minute of 5 give "T09:05:00+09:00".
        if (mDateTime != null) {
            int yyyy = mDateTime.get(Calendar.YEAR);
            int mm = mDateTime.get(Calendar.MONTH) + 1;
            int dd = mDateTime.get(Calendar.DAY_OF_MONTH);
            int hh = mDateTime.get(Calendar.HOUR_OF_DAY);
            int mi = mDateTime.get(Calendar.MINUTE);

            return String.format("%04d-%02d-%02dT%02d:%02d:00%s",
                    yyyy, mm, dd, hh, mi, JST_ZONE);
        }
        return "";
    }

    public String getValue() {
        return mValue;
    }

    public void setDateTime(Calendar dateTime) {
        mDateTime = dateTime;
    }

    public void setRestriction(String restriction) {
        mRestriction = restriction;
    }

    public void setValue(String value) {
        mValue = value;
    }

}
