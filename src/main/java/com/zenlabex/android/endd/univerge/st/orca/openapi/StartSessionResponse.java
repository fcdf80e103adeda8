/*
 * Parcelable result of starting a session, carrying a success flag and a session string. The
 * parcel holds a one-element boolean array followed by the string, and the reading constructor
 * consumes them in that same order.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

public class StartSessionResponse implements Parcelable
{
    public static final Parcelable.Creator<StartSessionResponse> CREATOR;
    /**
     * transient affects only Java serialization; the parcel methods write these fields explicitly.
     */
    public transient boolean mResult;
    public transient String mSession;
    
    static {
        CREATOR = new Creator();
    }
    
    public StartSessionResponse() {
        this.mResult = false;
        this.mSession = null;
    }
    
    StartSessionResponse(final Parcel parcel) {
        this.mResult = false;
        this.mSession = null;
        // The flag travels as a one-element boolean array, so the read must supply an array of
        // length 1 to match what writeToParcel wrote.
        final boolean[] createBooleanArray = new boolean[1];
        parcel.readBooleanArray(createBooleanArray);
        this.mResult = createBooleanArray[0];
        this.mSession = parcel.readString();
    }
    
    public int describeContents() {
        return 0;
    }
    
    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeBooleanArray(new boolean[] { this.mResult });
        parcel.writeString(this.mSession);
    }

    static final class Creator implements Parcelable.Creator<StartSessionResponse>
    {
        public StartSessionResponse createFromParcel(final Parcel parcel) {
            return new StartSessionResponse(parcel);
        }
    
        public StartSessionResponse[] newArray(final int size) {
            return new StartSessionResponse[size];
        }
    }
}
