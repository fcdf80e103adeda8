package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Kind of event a session subscribes to and an Event carries. Parcelled by name, so the order of the constants does not matter to the other side.
 */
public enum EventType implements Parcelable {
    InitializeStatus,
    LoginStatus,
    CallStatus,
    DeviceStatus,
    InstantMessageStatus,
    ErrorStatus;

    public static final Parcelable.Creator<EventType> CREATOR = new Parcelable.Creator<EventType>() {
        @Override
        public EventType createFromParcel(Parcel in) {
            return EventType.valueOf(in.readString());
        }

        @Override
        public EventType[] newArray(int size) {
            return new EventType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name());
    }
}
