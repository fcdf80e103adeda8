package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator that rebuilds a StartSessionResponse by having its constructor read the parcel.
 */
final class StartSessionResponse$1 implements Parcelable.Creator<StartSessionResponse>
{
    public StartSessionResponse createFromParcel(final Parcel parcel) {
        return new StartSessionResponse(parcel);
    }
    
    public StartSessionResponse[] newArray(final int n) {
        return new StartSessionResponse[n];
    }
}
