/*
 * Parcelable record of one message sent to several numbers at once, holding the recipient array,
 * the text and the send date. The parcel holds id, string array, message and then the date as
 * "yyyy/MM/dd HH:mm:ss.SSS" text, and readFromParcel consumes them in that order. A null date
 * travels as a null string and comes back as null. clone builds a fresh instance rather than
 * calling Object.clone.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImMultiSendHistory implements Parcelable {
    public transient int id;
    /**
     * null by default; writeStringArray and createStringArray carry a null array through the
     * parcel as null.
     */
    public transient String[] number;
    public transient String message;
    public transient Date date;
    private DateFormat df;
    
    public ImMultiSendHistory() {
        this.id = 0;
        this.number = null;
        this.message = "";
        this.date = null;
        this.df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
    }
    
    public static final Parcelable.Creator<ImMultiSendHistory> CREATOR = new Creator();
    
    private void copy(final ImMultiSendHistory imMultiSendHistory) {
        this.id = imMultiSendHistory.id;
        this.number = imMultiSendHistory.number;
        this.message = imMultiSendHistory.message;
        this.date = imMultiSendHistory.date;
    }
    
    private String dateToString(final Date date) {
        return date == null ? null : this.df.format(date);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    final ImMultiSendHistory readFromParcel(final Parcel parcel) {
        this.id = parcel.readInt();
        // createStringArray allocates a new array sized from the length that writeStringArray
        // recorded.
        this.number = parcel.createStringArray();
        this.message = parcel.readString();
        this.date = this.stringToData(parcel.readString());
        return this;
    }
    
    private Date stringToData(final String s) {
        Date parse;
        try {
            // A null string yields null with no parse; a malformed string prints the stack trace
            // and also yields null.
            parse = s == null ? null : this.df.parse(s);
        }
        catch (ParseException ex) {
            ex.printStackTrace();
            parse = null;
        }
        return parse;
    }
    
    @Override
    protected ImMultiSendHistory clone() throws CloneNotSupportedException {
        // Starting from a new instance gives the clone its own formatter. copy then sets the
        // fields, so the number array and the Date object are shared with the original, not
        // duplicated.
        final ImMultiSendHistory copy = new ImMultiSendHistory();
        copy.copy(this);
        return copy;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeInt(this.id);
        parcel.writeStringArray(this.number);
        parcel.writeString(this.message);
        parcel.writeString(this.dateToString(this.date));
    }

    static final class Creator implements Parcelable.Creator<ImMultiSendHistory> {
        @Override
        public ImMultiSendHistory createFromParcel(final Parcel parcel) {
            return new ImMultiSendHistory().readFromParcel(parcel);
        }
    
        @Override
        public ImMultiSendHistory[] newArray(final int size) {
            return new ImMultiSendHistory[size];
        }
    }
}
