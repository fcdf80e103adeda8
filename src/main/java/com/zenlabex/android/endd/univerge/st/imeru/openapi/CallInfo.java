/*
 * Carries the state of one call between processes as a Parcelable. The Parcel constructor reads
 * nine fields in exactly the order writeToParcel writes them, and CREATOR is how Android's
 * unparceling code reaches that constructor. The nested party and action-list objects travel as
 * their own Parcelables.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.os.Parcel;
import android.os.Parcelable;

public class CallInfo implements Parcelable {
    /**
     * These defaults hold only for instances made with the no-argument constructor; the Parcel
     * constructor overwrites every field with the values that were written.
     */
    public transient int mCallState = 0;
    public transient CallParty mCallPartyInfo = null;
    public transient long mCallConnectTimestamp = 0;
    public transient long mCallStateTimestamp = 0;
    public transient CallActionList mCallActionList = null;
    public transient String mRingerInfo = null;
    public transient int mErrorCode = 1;
    public transient int mDrop = 0;
    public transient int mStatusCode;

    public static final Creator<CallInfo> CREATOR = new Creator<CallInfo>() {

        @Override
        public CallInfo createFromParcel(Parcel source) {
            return new CallInfo(source);
        }

        @Override
        public CallInfo[] newArray(int size) {
            return new CallInfo[size];
        }

    };

    public CallInfo() {
    }

    /**
     * Reads must mirror writeToParcel field for field. Swapping two reads of the same type
     * silently exchanges their values, and a type mismatch shifts every later read.
     */
    CallInfo(Parcel parcel) {
        mCallState = parcel.readInt();
        // readParcelable needs the nested type's class loader to rebuild it, and a null written by
        // writeParcelable comes back as null.
        mCallPartyInfo = parcel.readParcelable(CallParty.class.getClassLoader());
        mCallConnectTimestamp = parcel.readLong();
        mCallStateTimestamp = parcel.readLong();
        mCallActionList = parcel.readParcelable(CallActionList.class.getClassLoader());
        mRingerInfo = parcel.readString();
        mErrorCode = parcel.readInt();
        mDrop = parcel.readInt();
        mStatusCode = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCallState);
        dest.writeParcelable(mCallPartyInfo, flags);
        dest.writeLong(mCallConnectTimestamp);
        dest.writeLong(mCallStateTimestamp);
        dest.writeParcelable(mCallActionList, flags);
        dest.writeString(mRingerInfo);
        dest.writeInt(mErrorCode);
        dest.writeInt(mDrop);
        dest.writeInt(mStatusCode);
    }
}
