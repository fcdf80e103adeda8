/*
 * Parcelable id and name pair that defaults to 0 and an empty string. The parcel holds an id int
 * then a name string. The Creator builds a default instance and fills it through readFromParcel,
 * and clone returns a shallow copy.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class IncomingLampList implements Parcelable, Cloneable {
    /**
     * transient affects only Java serialization; writeToParcel sends both fields explicitly.
     */
    public transient int id;
    public transient String name;
    
    public IncomingLampList() {
        this.id = 0;
        this.name = "";
    }
    
    public static final Parcelable.Creator<IncomingLampList> CREATOR = new Creator();
    
    private void copy(final IncomingLampList incomingLampList) {
        this.id = incomingLampList.id;
        this.name = incomingLampList.name;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Returns this so createFromParcel can build and fill an instance in one step. The read order
     * mirrors writeToParcel.
     */
    final IncomingLampList readFromParcel(final Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
        return this;
    }
    
    @Override
    protected IncomingLampList clone() throws CloneNotSupportedException {
        // Object.clone copies both fields first; copy then reassigns them, so the clone shares the
        // name string.
        final IncomingLampList copy = (IncomingLampList)super.clone();
        copy.copy(this);
        return copy;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
    }

    static final class Creator implements Parcelable.Creator<IncomingLampList> {
        @Override
        public IncomingLampList createFromParcel(final Parcel parcel) {
            return new IncomingLampList().readFromParcel(parcel);
        }
    
        @Override
        public IncomingLampList[] newArray(final int size) {
            return new IncomingLampList[size];
        }
    }
}
