/*
 * Parcelable description of one profile entry: an integer id, a name, a transceiver value and the
 * kp_profileId string. The parcel alternates int, string, int, string in exactly that order.
 * readFromParcel mirrors that order on a default instance built by the Creator. Defaults are 0 and
 * empty strings, and clone returns a shallow copy.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileListInfo implements Parcelable, Cloneable {
    /**
     * transient affects only Java serialization; writeToParcel sends all four fields explicitly.
     */
    public transient int id;
    public transient String name;
    public transient int transceiver;
    public transient String kp_profileId;
    
    public ProfileListInfo() {
        this.id = 0;
        this.name = "";
        this.transceiver = 0;
        this.kp_profileId = "";
    }
    
    public static final Parcelable.Creator<ProfileListInfo> CREATOR = new Creator();
    
    private void copy(final ProfileListInfo profileListInfo) {
        this.id = profileListInfo.id;
        this.name = profileListInfo.name;
        this.transceiver = profileListInfo.transceiver;
        this.kp_profileId = profileListInfo.kp_profileId;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Reads int, string, int, string. Reading any of them out of order would shift every later
     * field.
     */
    final ProfileListInfo readFromParcel(final Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.transceiver = parcel.readInt();
        this.kp_profileId = parcel.readString();
        return this;
    }
    
    @Override
    protected ProfileListInfo clone() throws CloneNotSupportedException {
        // Shallow clone: both strings are shared with the original. Strings are immutable, so
        // changing one object's field reassigns it rather than altering the other object's value.
        final ProfileListInfo copy = (ProfileListInfo)super.clone();
        copy.copy(this);
        return copy;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeInt(this.transceiver);
        parcel.writeString(this.kp_profileId);
    }

    static final class Creator implements Parcelable.Creator<ProfileListInfo> {
        @Override
        public ProfileListInfo createFromParcel(final Parcel parcel) {
            return new ProfileListInfo().readFromParcel(parcel);
        }
    
        @Override
        public ProfileListInfo[] newArray(final int size) {
            return new ProfileListInfo[size];
        }
    }
}
