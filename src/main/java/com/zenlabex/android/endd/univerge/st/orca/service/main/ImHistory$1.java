package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

final class ImHistory$1 implements Parcelable.Creator<ImHistory> {
    @Override
    public ImHistory createFromParcel(final Parcel parcel) {
        return new ImHistory().readFromParcel(parcel);
    }
    
    @Override
    public ImHistory[] newArray(final int n) {
        return new ImHistory[n];
    }
}
