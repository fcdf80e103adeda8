package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which device setting a DeviceStatus event reports; None for anything else. Parcelled by name, so the order of the constants does not matter to the other side.
 */
public enum DeviceEventType implements Parcelable {
    None,
    UpdateMicMute,
    UpdateDeviceChange,
    UpdateBluetoothConnect,
    UpdateTestRingtone,
    UpdateTestVibrate,
    UpdateTestLamp,
    UpdateTestHoldTone;

    public static final Parcelable.Creator<DeviceEventType> CREATOR = new Parcelable.Creator<DeviceEventType>() {
        @Override
        public DeviceEventType createFromParcel(Parcel in) {
            return DeviceEventType.valueOf(in.readString());
        }

        @Override
        public DeviceEventType[] newArray(int size) {
            return new DeviceEventType[size];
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
