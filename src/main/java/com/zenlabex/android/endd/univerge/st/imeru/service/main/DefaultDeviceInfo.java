/*
 * Holds two int device selections, audio and video, and moves them through a Parcel as two ints in
 * that order. clone gives a field-by-field copy.
 */
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class DefaultDeviceInfo implements Parcelable,Cloneable{

	public transient int audioDevice = 0;
	public transient int videoDevice = 0;
	
	public DefaultDeviceInfo() {

	}
    private void copy(DefaultDeviceInfo param) {
        audioDevice = param.audioDevice;
        videoDevice = param.videoDevice;
    }

    /**
     * Fills this instance in place and returns it, so CREATOR can construct and read in one
     * expression. The int read order must match writeToParcel: audio first, then video.
     */
    final DefaultDeviceInfo readFromParcel(Parcel in) {
        audioDevice = in.readInt();
        videoDevice = in.readInt();
        return this;
    }

   public static final Parcelable.Creator<DefaultDeviceInfo> CREATOR = 
   	new Parcelable.Creator<DefaultDeviceInfo>() {
        public DefaultDeviceInfo createFromParcel(Parcel in) {
            return new DefaultDeviceInfo().readFromParcel(in);
        }

        public DefaultDeviceInfo[] newArray(int size) {
            return new DefaultDeviceInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
    	out.writeInt(audioDevice);
    	out.writeInt(videoDevice);
    }
    @Override
	protected DefaultDeviceInfo clone() throws CloneNotSupportedException {
		// The clone holds its own copies of both ints, so a later change to either object does not
		// affect the other.
		DefaultDeviceInfo obj = (DefaultDeviceInfo) super.clone();
		obj.copy(this);
		return obj;
    }
}
