/*
 * Carries a device event type and an int state across a Parcel: writeToParcel writes the type's
 * constant name, or null, then the state, and the CREATOR path reads them back in that order.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payload of a DeviceStatus event: which setting changed and its new state (-1 for None).
 */
public class DeviceStatus implements Parcelable {
    public transient DeviceEventType mType = DeviceEventType.None;
    /**
     * Defaults to -1, which is sent over the Parcel unchanged.
     */
    public transient int mState = -1;

    public DeviceStatus() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    DeviceStatus(Parcel in) {
        String mTypeName = in.readString();
        // A null name maps back to a null type, not to None; an unknown name makes valueOf throw
        // IllegalArgumentException.
        mType = mTypeName == null ? null : DeviceEventType.valueOf(mTypeName);
        mState = in.readInt();
    }

    public static final Parcelable.Creator<DeviceStatus> CREATOR = new Parcelable.Creator<DeviceStatus>() {
        @Override
        public DeviceStatus createFromParcel(Parcel in) {
            return new DeviceStatus(in);
        }

        @Override
        public DeviceStatus[] newArray(int size) {
            return new DeviceStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mType == null ? null : mType.name());
        out.writeInt(mState);
    }
}
