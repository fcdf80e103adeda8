/*
 * Parcelable pair of integer device selections, audio and video, both 0 by default. writeToParcel
 * emits audio then video. The Creator builds a default instance and fills it through
 * readFromParcel in that same order, and clone returns a separate object with the same two values.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class DefaultDeviceInfo implements Parcelable, Cloneable {
    /**
     * transient affects only Java serialization; writeToParcel sends both ints explicitly.
     */
    public transient int audioDevice;
    public transient int videoDevice;
    
    public DefaultDeviceInfo() {
        this.audioDevice = 0;
        this.videoDevice = 0;
    }
    
    public static final Parcelable.Creator<DefaultDeviceInfo> CREATOR = new Creator();
    
    private void copy(final DefaultDeviceInfo defaultDeviceInfo) {
        this.audioDevice = defaultDeviceInfo.audioDevice;
        this.videoDevice = defaultDeviceInfo.videoDevice;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Returns this so the Creator can construct and fill an instance in one expression. The read
     * order must mirror writeToParcel exactly.
     */
    final DefaultDeviceInfo readFromParcel(final Parcel parcel) {
        this.audioDevice = parcel.readInt();
        this.videoDevice = parcel.readInt();
        return this;
    }
    
    @Override
    protected DefaultDeviceInfo clone() throws CloneNotSupportedException {
        // super.clone already copies both ints; copy then sets the same values again on the new
        // object.
        final DefaultDeviceInfo copy = (DefaultDeviceInfo)super.clone();
        copy.copy(this);
        return copy;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeInt(this.audioDevice);
        parcel.writeInt(this.videoDevice);
    }

    static final class Creator implements Parcelable.Creator<DefaultDeviceInfo> {
        @Override
        public DefaultDeviceInfo createFromParcel(final Parcel parcel) {
            return new DefaultDeviceInfo().readFromParcel(parcel);
        }
    
        @Override
        public DefaultDeviceInfo[] newArray(final int size) {
            return new DefaultDeviceInfo[size];
        }
    }
}
