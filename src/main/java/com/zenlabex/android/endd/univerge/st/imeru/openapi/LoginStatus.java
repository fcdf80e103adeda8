/*
 * Carries a login state number, the active profile ID and its name across a Parcel, read back in
 * the order they are written.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginStatus implements Parcelable {
    public transient int mLoginStatus = 0;
    /**
     * -1 and the empty name are defaults only for a new instance. An unparceled one takes whatever
     * was written, so the name is null if null was sent.
     */
    public transient int mActiveProfileId = -1;
    public transient String mActiveProfileName = "";

    public static final Creator<LoginStatus> CREATOR = new Creator<LoginStatus>() {

        @Override
        public LoginStatus createFromParcel(Parcel source) {
            return new LoginStatus(source);
        }

        @Override
        public LoginStatus[] newArray(int size) {
            return new LoginStatus[size];
        }

    };

    public LoginStatus() {
    }

    LoginStatus(Parcel parcel) {
        mLoginStatus = parcel.readInt();
        mActiveProfileId = parcel.readInt();
        mActiveProfileName = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mLoginStatus);
        dest.writeInt(mActiveProfileId);
        dest.writeString(mActiveProfileName);
    }
}
