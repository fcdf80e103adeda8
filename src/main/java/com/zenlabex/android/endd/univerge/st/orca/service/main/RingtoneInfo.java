/*
 * Parcelable bundle of ringtone, vibration and lamp settings, tagged with an integer kind.
 * writeToParcel sends nine fields with ints and strings interleaved. readFromParcel reads them in
 * the same order onto a default instance made by the Creator. clone returns a shallow copy.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class RingtoneInfo implements Parcelable, Cloneable {
    /**
     * transient affects only Java serialization; the parcel methods write every field explicitly.
     */
    public transient int kind;
    public transient String ringtoneName;
    public transient int useRingtone;
    public transient int ringtoneTime;
    public transient int vibrationId;
    public transient String vibrationName;
    public transient int normalModeVibration;
    public transient int lampId;
    public transient String lampName;
    
    /**
     * kind, useRingtone, vibrationId, normalModeVibration and lampId start at 1, ringtoneTime
     * starts at 0 and the names start empty. These are the values a caller sees until
     * readFromParcel or an assignment overwrites them.
     */
    public RingtoneInfo() {
        this.kind = 1;
        this.ringtoneName = "";
        this.useRingtone = 1;
        this.ringtoneTime = 0;
        this.vibrationId = 1;
        this.vibrationName = "";
        this.normalModeVibration = 1;
        this.lampId = 1;
        this.lampName = "";
    }
    
    public static final Parcelable.Creator<RingtoneInfo> CREATOR = new Creator();
    
    private void copy(final RingtoneInfo ringtoneInfo) {
        this.kind = ringtoneInfo.kind;
        this.ringtoneName = ringtoneInfo.ringtoneName;
        this.useRingtone = ringtoneInfo.useRingtone;
        this.ringtoneTime = ringtoneInfo.ringtoneTime;
        this.vibrationId = ringtoneInfo.vibrationId;
        this.vibrationName = ringtoneInfo.vibrationName;
        this.normalModeVibration = ringtoneInfo.normalModeVibration;
        this.lampId = ringtoneInfo.lampId;
        this.lampName = ringtoneInfo.lampName;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Nine reads in write order: int, string, int, int, int, string, int, int, string. Changing
     * either method without the other misaligns every field after the change.
     */
    final RingtoneInfo readFromParcel(final Parcel parcel) {
        this.kind = parcel.readInt();
        this.ringtoneName = parcel.readString();
        this.useRingtone = parcel.readInt();
        this.ringtoneTime = parcel.readInt();
        this.vibrationId = parcel.readInt();
        this.vibrationName = parcel.readString();
        this.normalModeVibration = parcel.readInt();
        this.lampId = parcel.readInt();
        this.lampName = parcel.readString();
        return this;
    }
    
    @Override
    protected RingtoneInfo clone() throws CloneNotSupportedException {
        // Object.clone copies all nine fields; copy reassigns them, so the three name strings stay
        // shared with the original.
        final RingtoneInfo copy = (RingtoneInfo)super.clone();
        copy.copy(this);
        return copy;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        // The field order here defines the parcel layout that readFromParcel must follow.
        parcel.writeInt(this.kind);
        parcel.writeString(this.ringtoneName);
        parcel.writeInt(this.useRingtone);
        parcel.writeInt(this.ringtoneTime);
        parcel.writeInt(this.vibrationId);
        parcel.writeString(this.vibrationName);
        parcel.writeInt(this.normalModeVibration);
        parcel.writeInt(this.lampId);
        parcel.writeString(this.lampName);
    }

    static final class Creator implements Parcelable.Creator<RingtoneInfo> {
        @Override
        public RingtoneInfo createFromParcel(final Parcel parcel) {
            return new RingtoneInfo().readFromParcel(parcel);
        }
    
        @Override
        public RingtoneInfo[] newArray(final int size) {
            return new RingtoneInfo[size];
        }
    }
}
