/*
 * Carries a date together with a flag telling whether the scroll change came from the user.
 */
package jp.selrerex.android.renew.presentation.utils.event;

import org.joda.time.DateTime;

public class DateScrollState {

    public DateTime dateTime;
    public boolean userScrollChange;

    public DateScrollState(DateTime dateTime, boolean userScrollChange) {
        this.dateTime = dateTime;
        this.userScrollChange = userScrollChange;
    }
}
