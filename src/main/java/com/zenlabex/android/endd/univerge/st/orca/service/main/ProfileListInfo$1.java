package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

final class ProfileListInfo$1 implements Parcelable.Creator<ProfileListInfo> {
    @Override
    public ProfileListInfo createFromParcel(final Parcel parcel) {
        // Starts from the defaults, then overwrites all four fields from the parcel.
        return new ProfileListInfo().readFromParcel(parcel);
    }
    
    @Override
    public ProfileListInfo[] newArray(final int n) {
        return new ProfileListInfo[n];
    }
}
