package jp.selrerex.android.renew.presentation.widget.agendaview.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;

/**
 * A row of the agenda list: a month header or a week. title is the text shown and dateTime the
 * month the row belongs to.
 */
public abstract class AgendaItemModel implements Parcelable {
    public String title;
    public DateTime dateTime;

    protected AgendaItemModel(String title, DateTime dateTime) {
        this.title = title;
        this.dateTime = dateTime;
    }

    protected AgendaItemModel(Parcel parcel) {
        title = parcel.readString();
        dateTime = (DateTime) parcel.readValue(DateTime.class.getClassLoader());
    }

    /**
     * Number of child rows below this one.
     */
    public abstract int itemCount();

    public abstract void deactivate();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeValue(dateTime);
    }
}
