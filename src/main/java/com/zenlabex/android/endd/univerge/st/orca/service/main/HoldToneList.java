/*
 * Parcelable id and name pair that defaults to 0 and an empty string. The parcel holds id then
 * name. The Creator fills a fresh default instance through readFromParcel, and clone returns a
 * shallow copy that shares the name string.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class HoldToneList implements Parcelable, Cloneable {
    public transient int id;
    public transient String name;
    
    public HoldToneList() {
        this.id = 0;
        this.name = "";
    }
    
    public static final Parcelable.Creator<HoldToneList> CREATOR = new Creator();
    
    private void copy(final HoldToneList holdToneList) {
        this.id = holdToneList.id;
        this.name = holdToneList.name;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * The read order must match writeToParcel, int first and then string. Swapping either side
     * makes the parcel read the wrong values.
     */
    final HoldToneList readFromParcel(final Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
        return this;
    }
    
    @Override
    protected HoldToneList clone() throws CloneNotSupportedException {
        // Object.clone gives a shallow field copy; copy then reassigns the same id and the same
        // name reference.
        final HoldToneList copy = (HoldToneList)super.clone();
        copy.copy(this);
        return copy;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
    }

    static final class Creator implements Parcelable.Creator<HoldToneList> {
        @Override
        public HoldToneList createFromParcel(final Parcel parcel) {
            return new HoldToneList().readFromParcel(parcel);
        }
    
        @Override
        public HoldToneList[] newArray(final int size) {
            return new HoldToneList[size];
        }
    }
}
