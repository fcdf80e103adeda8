/*
 * Holds ring settings for one call kind: a ringtone name and time, a vibration id, name and
 * normal-mode value, and a lamp id and name. writeToParcel writes the eight fields in declaration
 * order. readFromParcel, called by CREATOR on a new instance, reads them in that same order. clone
 * returns a copy with its own ints that shares the immutable strings.
 */
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class RingtoneInfo   implements Parcelable, Cloneable{

	/**
	 * 種別<通話種別>
	 * 	1-通常
	 * 	2-配送センサー着信
	 * 	3-非常着信
	 */
	public transient int kind = 1;
	public transient String ringtoneName = "";
	public transient int ringtoneTime = 0;
	/**
	 * A new instance starts with 1 for vibrationId, normalModeVibration and lampId, and 0 for
	 * ringtoneTime. It keeps those values until a Parcel is read or the fields are set.
	 */
	public transient int vibrationId = 1;
	public transient String vibrationName = "";
	public transient int normalModeVibration = 1;
	public transient int lampId = 1;
	public transient String lampName = "";
	
	public RingtoneInfo() {

	}
	
    private void copy(RingtoneInfo param) {
        kind = param.kind;
        ringtoneName = param.ringtoneName;
        ringtoneTime = param.ringtoneTime;
        vibrationId = param.vibrationId;
        vibrationName = param.vibrationName;
        normalModeVibration = param.normalModeVibration;
        lampId = param.lampId;
        lampName = param.lampName;
    }
    
    /**
     * kind is read first, and the three string reads fall at the second, fifth and eighth
     * positions, exactly as writeToParcel places them. Inserting a field on only one side shifts
     * every later read.
     */
    final RingtoneInfo readFromParcel(Parcel in) {
        kind = in.readInt();
        ringtoneName = in.readString();
        ringtoneTime = in.readInt();
        vibrationId = in.readInt();
        vibrationName = in.readString();
        normalModeVibration = in.readInt();
        lampId = in.readInt();
        lampName = in.readString();
        return this;
    }

    public static final Parcelable.Creator<RingtoneInfo> CREATOR = 
    	new Parcelable.Creator<RingtoneInfo>() {
        public RingtoneInfo createFromParcel(Parcel in) {
            return new RingtoneInfo().readFromParcel(in);
        }

        public RingtoneInfo[] newArray(int size) {
            return new RingtoneInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
    	out.writeInt(kind);
    	out.writeString(ringtoneName);
    	out.writeInt(ringtoneTime);
    	out.writeInt(vibrationId);
    	out.writeString(vibrationName);
    	out.writeInt(normalModeVibration);
    	out.writeInt(lampId);
    	out.writeString(lampName);
    }
    
    @Override
	protected RingtoneInfo clone() throws CloneNotSupportedException {
    	// The ints are copied by value and the three name strings are shared with the source.
    	RingtoneInfo obj = (RingtoneInfo) super.clone();
		obj.copy(this);
		return obj;
    }
}
