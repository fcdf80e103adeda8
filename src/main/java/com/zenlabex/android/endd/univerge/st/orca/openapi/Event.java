package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One notification or status entry. mEventType tells which payload field is set; mError is 0 for a valid entry and -1 for an error event.
 */
public class Event implements Parcelable {
    public transient EventType mEventType = null;
    public transient int mError = 0;
    public transient CallInfo mCallInfo = null;
    public transient ErrorStatus mErrorStatus = null;

    public Event() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    Event(Parcel in) {
        String mEventTypeName = in.readString();
        mEventType = mEventTypeName == null ? null : EventType.valueOf(mEventTypeName);
        mError = in.readInt();
        mCallInfo = in.readParcelable(CallInfo.class.getClassLoader());
        mErrorStatus = in.readParcelable(ErrorStatus.class.getClassLoader());
    }

    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mEventType == null ? null : mEventType.name());
        out.writeInt(mError);
        out.writeParcelable(mCallInfo, flags);
        out.writeParcelable(mErrorStatus, flags);
    }
}
