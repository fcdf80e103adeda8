/*
 * Parcelable record of one message history entry whose date crosses the parcel as formatted text.
 * writeToParcel writes eight fields in a fixed order, with the date as a "yyyy/MM/dd HH:mm:ss.SSS"
 * string. readFromParcel reads them back in the same order and parses that string with the
 * instance's own formatter. A null date is written as an empty string, which fails to parse on the
 * way back and so becomes null again.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImHistory implements Parcelable {
    public transient int id;
    public transient String number;
    public transient String message;
    public transient int type;
    public transient Date date;
    public transient int sendResult;
    public transient int protect;
    public transient int read;
    /**
     * Each instance owns its formatter. The pattern keeps milliseconds, so a date round-trips to
     * the millisecond in the formatter's default time zone.
     */
    private DateFormat df;
    
    public ImHistory() {
        this.id = 0;
        this.number = "";
        this.message = "";
        this.type = 1;
        this.date = null;
        this.sendResult = 2;
        this.protect = 0;
        this.read = 0;
        this.df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
    }
    
    public static final Parcelable.Creator<ImHistory> CREATOR = new Creator();
    
    private void copy(final ImHistory imHistory) {
        this.id = imHistory.id;
        this.number = imHistory.number;
        this.message = imHistory.message;
        this.type = imHistory.type;
        this.date = imHistory.date;
        this.sendResult = imHistory.sendResult;
        this.protect = imHistory.protect;
        this.read = imHistory.read;
    }
    
    private String dateToString(final Date date) {
        // Expects a non-null date; writeToParcel checks for null before it calls this.
        return this.df.format(date);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    final ImHistory readFromParcel(final Parcel parcel) {
        this.id = parcel.readInt();
        this.number = parcel.readString();
        this.message = parcel.readString();
        this.type = parcel.readInt();
        // The date arrives as text and is turned back into a Date here, between the type and
        // sendResult reads.
        this.date = this.stringToData(parcel.readString());
        this.sendResult = parcel.readInt();
        this.protect = parcel.readInt();
        this.read = parcel.readInt();
        return this;
    }
    
    private Date stringToData(final String s) {
        Date parse;
        try {
            parse = this.df.parse(s);
        }
        catch (ParseException ex) {
            ex.printStackTrace();
            parse = null;
        }
        return parse;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeInt(this.id);
        parcel.writeString(this.number);
        parcel.writeString(this.message);
        parcel.writeInt(this.type);
        // A null date goes out as an empty string, because the date is sent as text.
        parcel.writeString(this.date == null ? "" : this.dateToString(this.date));
        parcel.writeInt(this.sendResult);
        parcel.writeInt(this.protect);
        parcel.writeInt(this.read);
    }

    static final class Creator implements Parcelable.Creator<ImHistory> {
        @Override
        public ImHistory createFromParcel(final Parcel parcel) {
            return new ImHistory().readFromParcel(parcel);
        }
    
        @Override
        public ImHistory[] newArray(final int size) {
            return new ImHistory[size];
        }
    }
}
