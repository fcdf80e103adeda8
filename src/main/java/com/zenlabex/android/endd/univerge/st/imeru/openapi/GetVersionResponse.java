/*
 * Carries two strings, a version and an API level, across a Parcel; the constructor reads them in
 * the order writeToParcel writes them.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.os.Parcel;
import android.os.Parcelable;

public class GetVersionResponse implements Parcelable {

    public transient String mVersion = null;
    public transient String mAPILevel = null;

    public static final Creator<GetVersionResponse> CREATOR = new Creator<GetVersionResponse>() {

        @Override
        public GetVersionResponse createFromParcel(Parcel source) {
            return new GetVersionResponse(source);
        }

        @Override
        public GetVersionResponse[] newArray(int size) {
            return new GetVersionResponse[size];
        }

    };

    public GetVersionResponse() {
    }

    /**
     * Either string comes back null if it was null when written.
     */
    GetVersionResponse(Parcel parcel) {
        mVersion = parcel.readString();
        mAPILevel = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mVersion);
        dest.writeString(mAPILevel);
    }
}
