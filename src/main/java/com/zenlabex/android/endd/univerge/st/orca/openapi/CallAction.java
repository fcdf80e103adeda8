package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Call-control request that the current call state allows. Parcelled by name, so the order of the constants does not matter to the other side.
 */
public enum CallAction implements Parcelable {
    AnswerCall,
    RejectCall,
    DialCall,
    DialDigits,
    SendDigit,
    HangupCall,
    HoldCall,
    UnholdCall,
    ConsultationCall,
    SetupTransfer,
    CompleteTransfer,
    CancelTransfer;

    public static final Parcelable.Creator<CallAction> CREATOR = new Parcelable.Creator<CallAction>() {
        @Override
        public CallAction createFromParcel(Parcel in) {
            return CallAction.valueOf(in.readString());
        }

        @Override
        public CallAction[] newArray(int size) {
            return new CallAction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name());
    }
}
