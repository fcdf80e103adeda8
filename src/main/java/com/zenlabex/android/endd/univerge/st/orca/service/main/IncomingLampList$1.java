package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

final class IncomingLampList$1 implements Parcelable.Creator<IncomingLampList> {
    @Override
    public IncomingLampList createFromParcel(final Parcel parcel) {
        // Starts from the defaults, then overwrites both fields from the parcel.
        return new IncomingLampList().readFromParcel(parcel);
    }
    
    @Override
    public IncomingLampList[] newArray(final int n) {
        return new IncomingLampList[n];
    }
}
