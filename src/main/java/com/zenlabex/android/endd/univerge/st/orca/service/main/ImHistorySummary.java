/*
 * Parcelable summary of one number's message history: details of its latest message plus counters
 * for received, sent, protected, failed and unread messages. writeToParcel emits thirteen fields
 * in a fixed order and sends the last date as "yyyy/MM/dd HH:mm:ss.SSS" text. readFromParcel reads
 * them back in that same order. Unlike ImHistory, a null date is written as a null string and read
 * back as null without any parse attempt.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImHistorySummary implements Parcelable {
    public transient String number;
    /**
     * The last* fields describe a single message. Their defaults match ImHistory: type 1 and send
     * result 2.
     */
    public transient int lastId;
    public transient String lastMessage;
    public transient int lastType;
    public transient Date lastDate;
    public transient int lastSendResult;
    public transient int lastProtect;
    public transient int lastRead;
    /**
     * The sum* counters are carried exactly as set; nothing in this class computes them from
     * history entries.
     */
    public transient int sumRecv;
    public transient int sumSend;
    public transient int sumProtect;
    public transient int sumSendError;
    public transient int sumUnread;
    /**
     * One formatter per instance, used both to write and to parse the last date, so the pattern
     * must stay the same on both sides of the parcel.
     */
    private DateFormat df;
    
    public ImHistorySummary() {
        this.number = "";
        this.lastId = 0;
        this.lastMessage = "";
        this.lastType = 1;
        this.lastDate = null;
        this.lastSendResult = 2;
        this.lastProtect = 0;
        this.lastRead = 0;
        this.sumRecv = 0;
        this.sumSend = 0;
        this.sumProtect = 0;
        this.sumSendError = 0;
        this.sumUnread = 0;
        this.df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
    }
    
    public static final Parcelable.Creator<ImHistorySummary> CREATOR = new Creator();
    
    private void copy(final ImHistorySummary imHistorySummary) {
        this.number = imHistorySummary.number;
        this.lastId = imHistorySummary.lastId;
        this.lastMessage = imHistorySummary.lastMessage;
        this.lastType = imHistorySummary.lastType;
        this.lastDate = imHistorySummary.lastDate;
        this.lastSendResult = imHistorySummary.lastSendResult;
        this.lastProtect = imHistorySummary.lastProtect;
        this.lastRead = imHistorySummary.lastRead;
        this.sumRecv = imHistorySummary.sumRecv;
        this.sumSend = imHistorySummary.sumSend;
        this.sumProtect = imHistorySummary.sumProtect;
        this.sumSendError = imHistorySummary.sumSendError;
        this.sumUnread = imHistorySummary.sumUnread;
    }
    
    private String dateToString(final Date date) {
        // A null date becomes a null string, which Parcel.writeString accepts and readString
        // returns as null.
        return date == null ? null : this.df.format(date);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * The read order must match writeToParcel field for field. The ints carry no tags, so one
     * misplaced read shifts every value after it.
     */
    final ImHistorySummary readFromParcel(final Parcel parcel) {
        this.number = parcel.readString();
        this.lastId = parcel.readInt();
        this.lastMessage = parcel.readString();
        this.lastType = parcel.readInt();
        this.lastDate = this.stringToData(parcel.readString());
        this.lastSendResult = parcel.readInt();
        this.lastProtect = parcel.readInt();
        this.lastRead = parcel.readInt();
        this.sumRecv = parcel.readInt();
        this.sumSend = parcel.readInt();
        this.sumProtect = parcel.readInt();
        this.sumSendError = parcel.readInt();
        this.sumUnread = parcel.readInt();
        return this;
    }
    
    private Date stringToData(final String s) {
        Date parse;
        try {
            // A null input goes straight to null; a malformed string prints the stack trace and
            // also yields null.
            parse = s == null ? null : this.df.parse(s);
        }
        catch (ParseException ex) {
            ex.printStackTrace();
            parse = null;
        }
        return parse;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeString(this.number);
        parcel.writeInt(this.lastId);
        parcel.writeString(this.lastMessage);
        parcel.writeInt(this.lastType);
        // Written between lastType and lastSendResult; readFromParcel parses it back at that same
        // position.
        parcel.writeString(this.dateToString(this.lastDate));
        parcel.writeInt(this.lastSendResult);
        parcel.writeInt(this.lastProtect);
        parcel.writeInt(this.lastRead);
        parcel.writeInt(this.sumRecv);
        parcel.writeInt(this.sumSend);
        parcel.writeInt(this.sumProtect);
        parcel.writeInt(this.sumSendError);
        parcel.writeInt(this.sumUnread);
    }

    static final class Creator implements Parcelable.Creator<ImHistorySummary> {
        @Override
        public ImHistorySummary createFromParcel(final Parcel parcel) {
            return new ImHistorySummary().readFromParcel(parcel);
        }
    
        @Override
        public ImHistorySummary[] newArray(final int size) {
            return new ImHistorySummary[size];
        }
    }
}
