/*
 * Bundles one event's type, error flag and payload objects into a single Parcelable. writeToParcel
 * writes the type's name or null, the error int, then each payload in a fixed order, with the
 * voice mail status as a plain int between the instant message and error payloads; the Parcel
 * constructor, reached through CREATOR, reads the same sequence back.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3.InstantMessageStatus;

/**
 * One notification or status entry. mEventType tells which payload field is set; mError is 0 for a valid entry and -1 for an error event. The initialisation and instant message payloads always exist, so their fields can be filled in place.
 */
public class Event implements Parcelable {
    public transient EventType mEventType = null;
    public transient int mError = 0;
    /**
     * This payload and mInstantMessageStatus start as instances while the other object payloads
     * start null; writeParcelable and readParcelable keep that difference, so a null payload
     * arrives as null.
     */
    public transient InitializeInfo mInitializeInfo = new InitializeInfo();
    public transient LoginStatus mLoginStatus = null;
    public transient CallInfo mCallInfo = null;
    public transient DeviceStatus mDeviceStatus = null;
    public transient InstantMessageStatus mInstantMessageStatus = new InstantMessageStatus();
    public transient int mVoiceMailStatus = 0;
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
        // Each payload is read with its own class's loader so readParcelable can find its CREATOR;
        // adding or dropping a field on only one side shifts every later read.
        mInitializeInfo = in.readParcelable(InitializeInfo.class.getClassLoader());
        mLoginStatus = in.readParcelable(LoginStatus.class.getClassLoader());
        mCallInfo = in.readParcelable(CallInfo.class.getClassLoader());
        mDeviceStatus = in.readParcelable(DeviceStatus.class.getClassLoader());
        mInstantMessageStatus = in.readParcelable(InstantMessageStatus.class.getClassLoader());
        mVoiceMailStatus = in.readInt();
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
        // An unset event type is sent as a null string and restored as null by the constructor.
        out.writeString(mEventType == null ? null : mEventType.name());
        out.writeInt(mError);
        out.writeParcelable(mInitializeInfo, flags);
        out.writeParcelable(mLoginStatus, flags);
        out.writeParcelable(mCallInfo, flags);
        out.writeParcelable(mDeviceStatus, flags);
        out.writeParcelable(mInstantMessageStatus, flags);
        out.writeInt(mVoiceMailStatus);
        out.writeParcelable(mErrorStatus, flags);
    }
}
