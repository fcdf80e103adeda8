/*
 * Carries a call party's name and number across a Parcel as two strings, written by writeToParcel
 * and read back in the same order by the CREATOR path.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The other party of a call: display name and number.
 */
public class CallParty implements Parcelable {
    /**
     * Both fields start null; writeString and readString pass null through, so an unset name or
     * number comes back null rather than empty.
     */
    public transient String mName = null;
    public transient String mNumber = null;

    public CallParty() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    CallParty(Parcel in) {
        mName = in.readString();
        mNumber = in.readString();
    }

    public static final Parcelable.Creator<CallParty> CREATOR = new Parcelable.Creator<CallParty>() {
        @Override
        public CallParty createFromParcel(Parcel in) {
            return new CallParty(in);
        }

        @Override
        public CallParty[] newArray(int size) {
            return new CallParty[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mName);
        out.writeString(mNumber);
    }
}
