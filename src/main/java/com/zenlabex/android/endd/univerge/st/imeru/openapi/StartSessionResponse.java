/*
 * Returns the outcome of starting a session as a result flag and a session string, written as a
 * one-element boolean array followed by the string and read back the same way.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.os.Parcel;
import android.os.Parcelable;

public class StartSessionResponse implements Parcelable {
    public transient boolean mResult = false;
    public transient String mSession = null;

    public static final Creator<StartSessionResponse> CREATOR = new Creator<StartSessionResponse>() {

        @Override
        public StartSessionResponse createFromParcel(Parcel source) {
            return new StartSessionResponse(source);
        }

        @Override
        public StartSessionResponse[] newArray(int size) {
            return new StartSessionResponse[size];
        }

    };

    public StartSessionResponse() {
    }

    StartSessionResponse(Parcel parcel) {
        // readBooleanArray fills this array only when the written length is also 1, and throws
        // otherwise, so both sides must keep using a single-element array.
        boolean[] value = new boolean[1];
        parcel.readBooleanArray(value);
        mResult = value[0];
        mSession = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        boolean[] value = new boolean[1];
        value[0] = mResult;
        dest.writeBooleanArray(value);
        dest.writeString(mSession);
    }
}
