/*
 * Carries an ordered list of CallAction values across a Parcel as constant names. writeToParcel
 * converts each action with name() into one string list, and the CREATOR path reads that list back
 * and maps each name through valueOf, so order and duplicates survive.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The call-control requests the current call state allows.
 */
public class CallActionList implements Parcelable {
    public transient List<CallAction> mCallActionList = new ArrayList<CallAction>();

    public CallActionList() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    CallActionList(Parcel in) {
        mCallActionList = new ArrayList<CallAction>();
        for (String actionName : in.createStringArrayList()) {
            // A name this side's CallAction does not declare makes valueOf throw
            // IllegalArgumentException; for example [HoldCall, HangupCall] round-trips as the
            // strings HoldCall and HangupCall.
            mCallActionList.add(CallAction.valueOf(actionName));
        }
    }

    public static final Parcelable.Creator<CallActionList> CREATOR = new Parcelable.Creator<CallActionList>() {
        @Override
        public CallActionList createFromParcel(Parcel in) {
            return new CallActionList(in);
        }

        @Override
        public CallActionList[] newArray(int size) {
            return new CallActionList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        ArrayList<String> names = new ArrayList<String>();
        for (CallAction action : mCallActionList) {
            names.add(action.name());
        }
        out.writeStringList(names);
    }
}
