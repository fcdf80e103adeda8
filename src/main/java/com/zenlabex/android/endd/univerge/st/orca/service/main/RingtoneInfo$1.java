package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

final class RingtoneInfo$1 implements Parcelable.Creator<RingtoneInfo> {
    @Override
    public RingtoneInfo createFromParcel(final Parcel parcel) {
        // Starts from the defaults, then reads all nine fields from the parcel.
        return new RingtoneInfo().readFromParcel(parcel);
    }
    
    @Override
    public RingtoneInfo[] newArray(final int n) {
        return new RingtoneInfo[n];
    }
}
