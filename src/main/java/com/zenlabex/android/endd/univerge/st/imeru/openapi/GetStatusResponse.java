/*
 * Holds a result flag and a list of Event objects and moves them across a Parcel, writing the flag
 * and then the list and reading them back in the same order.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GetStatusResponse implements Parcelable {
    public transient boolean mResult = false;
    public transient List<Event> mEventList = new ArrayList<Event>();

    public static final Creator<GetStatusResponse> CREATOR = new Creator<GetStatusResponse>() {

        @Override
        public GetStatusResponse createFromParcel(Parcel source) {
            return new GetStatusResponse(source);
        }

        @Override
        public GetStatusResponse[] newArray(int size) {
            return new GetStatusResponse[size];
        }

    };

    public GetStatusResponse() {
    }

    GetStatusResponse(Parcel parcel) {
        // The flag travels as a one-element boolean array, and readBooleanArray throws unless the
        // written length is also 1.
        boolean[] value = new boolean[1];
        parcel.readBooleanArray(value);
        mResult = value[0];
        // Field initializers run before this body, so mEventList is already an empty ArrayList for
        // readTypedList to fill.
        parcel.readTypedList(mEventList, Event.CREATOR);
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
        dest.writeTypedList(mEventList);
    }

}
