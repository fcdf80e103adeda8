/*
 * Reports the outcome of a login as a success flag plus an integer error code, serialized through
 * a Parcel as a one-element boolean array followed by the int.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginResponse implements Parcelable {
    /**
     * Failure codes are negative and grouped by hundreds: -100 session, -200 unsupported API, then
     * -30x and -40x, each with login ID, password and profile ID variants.
     */
    public static final int  SUCCESS = 0;

    public static final int ERROR = -1;
    public static final int ERROR_SESSION = -100;
    public static final int ERROR_UNSUPPORTED_API = -200;
    public static final int ERROR_INVALID_LOGIN_ID = -300;
    public static final int ERROR_INVALID_PASSWORD = -301;
    public static final int ERROR_INVALID_PROFILE_ID = -302;
    public static final int ERROR_INCORRECT_LOGIN_ID = -400;
    public static final int ERROR_INCORRECT_PASSWORD = -401;
    public static final int ERROR_INCORRECT_PROFILE_ID = -402;


    public transient boolean mResult = false;
    /**
     * Starts as ERROR (-1), so a response whose code is never set reads as a generic failure
     * rather than SUCCESS (0).
     */
    public transient int mErrorCode = ERROR;

    public static final Creator<LoginResponse> CREATOR = new Creator<LoginResponse>() {

        @Override
        public LoginResponse createFromParcel(Parcel source) {
            return new LoginResponse(source);
        }

        @Override
        public LoginResponse[] newArray(int size) {
            return new LoginResponse[size];
        }

    };

    public LoginResponse() {
    }

    LoginResponse(Parcel parcel) {
        boolean[] value = new boolean[1];
        parcel.readBooleanArray(value);
        mResult = value[0];
        mErrorCode = parcel.readInt();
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
        dest.writeInt(mErrorCode);
    }
}
