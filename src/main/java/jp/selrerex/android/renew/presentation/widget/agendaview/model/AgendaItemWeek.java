/*
 * Holds one agenda week: its first and last day, both inclusive as the month model builds them,
 * and the events placed in it. writeToParcel writes the base fields, both dates, a presence byte
 * and then the event list. The Parcel constructor reads them back in that same order, and a list
 * written as null comes back as null.
 */
package jp.selrerex.android.renew.presentation.widget.agendaview.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class AgendaItemWeek extends AgendaItemModel {
    public int lastEventCount = 0;
    public DateTime startDateOfWeek;
    public DateTime endDateOfWeek;

    public List<AgendaItemEvent> listEventOfWeek;

    public static final Parcelable.Creator<AgendaItemWeek> CREATOR = new Parcelable.Creator<AgendaItemWeek>() {

        @Override
        public AgendaItemWeek createFromParcel(Parcel parcel) {
            return new AgendaItemWeek(parcel);
        }

        @Override
        public AgendaItemWeek[] newArray(int size) {
            return new AgendaItemWeek[size];
        }
    };

    public AgendaItemWeek(String title, DateTime dateTime, DateTime startDateOfWeek, DateTime endDateOfWeek) {
        super(title, dateTime);
        this.startDateOfWeek = startDateOfWeek;
        this.endDateOfWeek = endDateOfWeek;
        this.listEventOfWeek = new ArrayList<>();
    }

    /**
     * Keeps the given list itself, so later changes made through either reference are shared.
     */
    public AgendaItemWeek(String title, DateTime dateTime, DateTime startDateOfWeek, DateTime endDateOfWeek,
        List<AgendaItemEvent> listSchedules) {
        super(title, dateTime);
        this.startDateOfWeek = startDateOfWeek;
        this.endDateOfWeek = endDateOfWeek;
        this.listEventOfWeek = listSchedules;
    }

    public AgendaItemWeek(Parcel parcel) {
        super(parcel);
        startDateOfWeek = (DateTime) parcel.readValue(DateTime.class.getClassLoader());
        endDateOfWeek = (DateTime) parcel.readValue(DateTime.class.getClassLoader());
        // A flag of 1 means a list follows; any other value leaves the list null.
        if (parcel.readByte() == 0x01) {
            listEventOfWeek = new ArrayList<>();
            parcel.readList(listEventOfWeek, AgendaItemEvent.class.getClassLoader());
        } else {
            listEventOfWeek = null;
        }
    }

    /**
     * If end lies in a later month than start, start moves to the 1st of end's month. For example,
     * the 29th to the 4th of the next month becomes the 1st to the 4th. When both dates are in one
     * month, they stay unchanged.
     */
    private void resetDateOfMonth() {
        if(startDateOfWeek.getMonthOfYear() >= endDateOfWeek.getMonthOfYear() && startDateOfWeek.getYear() >= endDateOfWeek.getYear())   {
            if(endDateOfWeek.getMonthOfYear() > startDateOfWeek.dayOfMonth().withMaximumValue().getMonthOfYear() ||
                    endDateOfWeek.getYear() > startDateOfWeek.dayOfMonth().withMaximumValue().getYear()) {
                endDateOfWeek = startDateOfWeek.dayOfMonth().withMaximumValue();
            }
        } else {
            startDateOfWeek = endDateOfWeek.withDayOfMonth(1);
        }
    }

    public int itemCount() {
        if (listEventOfWeek != null && !listEventOfWeek.isEmpty()) {
            return listEventOfWeek.size();
        }
        return 0;
    }

    /**
     * Nothing written holds a file descriptor, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeValue(startDateOfWeek);
        parcel.writeValue(endDateOfWeek);
        if (listEventOfWeek == null) {
            parcel.writeByte((byte) (0x00));
        } else {
            parcel.writeByte((byte) (0x01));
            parcel.writeList(listEventOfWeek);
        }
    }

    /**
     * Drops the event list, after which itemCount returns 0.
     */
    public void deactivate() {
        lastEventCount = 0;
        if (listEventOfWeek != null) {
            listEventOfWeek = null;
        }
    }
}
