package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

final class HoldToneList$1 implements Parcelable.Creator<HoldToneList> {
    @Override
    public HoldToneList createFromParcel(final Parcel parcel) {
        // Starts from the defaults, then reads every field from the parcel.
        return new HoldToneList().readFromParcel(parcel);
    }
    
    @Override
    public HoldToneList[] newArray(final int n) {
        return new HoldToneList[n];
    }
}
