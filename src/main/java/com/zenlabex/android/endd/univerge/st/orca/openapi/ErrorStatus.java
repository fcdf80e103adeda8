package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payload of an ErrorStatus event: the error code reported by the controller.
 */
public class ErrorStatus implements Parcelable {
    public transient int mErrorCode = 0;

    public ErrorStatus() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    ErrorStatus(Parcel in) {
        mErrorCode = in.readInt();
    }

    public static final Parcelable.Creator<ErrorStatus> CREATOR = new Parcelable.Creator<ErrorStatus>() {
        @Override
        public ErrorStatus createFromParcel(Parcel in) {
            return new ErrorStatus(in);
        }

        @Override
        public ErrorStatus[] newArray(int size) {
            return new ErrorStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mErrorCode);
    }
}
