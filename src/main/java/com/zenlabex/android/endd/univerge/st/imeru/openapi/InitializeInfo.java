/*
 * Carries one initialisation state int across a Parcel: writeToParcel writes it and the CREATOR
 * path reads it back into a new instance.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payload of an InitializeStatus event: the initialisation state.
 */
public class InitializeInfo implements Parcelable {
    /**
     * Defaults to 0 and is sent as is, so a receiver cannot tell an unset state from an explicit
     * 0.
     */
    public transient int mState = 0;

    public InitializeInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    InitializeInfo(Parcel in) {
        mState = in.readInt();
    }

    public static final Parcelable.Creator<InitializeInfo> CREATOR = new Parcelable.Creator<InitializeInfo>() {
        @Override
        public InitializeInfo createFromParcel(Parcel in) {
            return new InitializeInfo(in);
        }

        @Override
        public InitializeInfo[] newArray(int size) {
            return new InitializeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mState);
    }
}
