package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

final class DefaultDeviceInfo$1 implements Parcelable.Creator<DefaultDeviceInfo> {
    @Override
    public DefaultDeviceInfo createFromParcel(final Parcel parcel) {
        // Starts from the defaults, then overwrites every field from the parcel.
        return new DefaultDeviceInfo().readFromParcel(parcel);
    }
    
    @Override
    public DefaultDeviceInfo[] newArray(final int n) {
        return new DefaultDeviceInfo[n];
    }
}
