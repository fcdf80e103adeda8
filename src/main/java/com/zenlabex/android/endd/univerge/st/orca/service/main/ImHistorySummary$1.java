package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

final class ImHistorySummary$1 implements Parcelable.Creator<ImHistorySummary> {
    @Override
    public ImHistorySummary createFromParcel(final Parcel parcel) {
        // Starts from the defaults, then overwrites all thirteen fields from the parcel.
        return new ImHistorySummary().readFromParcel(parcel);
    }
    
    @Override
    public ImHistorySummary[] newArray(final int n) {
        return new ImHistorySummary[n];
    }
}
