package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

final class ImMultiSendHistory$1 implements Parcelable.Creator<ImMultiSendHistory> {
    @Override
    public ImMultiSendHistory createFromParcel(final Parcel parcel) {
        // Starts from the defaults, then reads every field from the parcel.
        return new ImMultiSendHistory().readFromParcel(parcel);
    }
    
    @Override
    public ImMultiSendHistory[] newArray(final int n) {
        return new ImMultiSendHistory[n];
    }
}
