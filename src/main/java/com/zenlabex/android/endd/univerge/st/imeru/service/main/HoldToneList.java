/*
 * Stores one id-and-name pair and passes it through a Parcel as an int followed by a string.
 * CREATOR rebuilds it by reading in the same order, and clone returns a copy that shares the same
 * name string.
 */
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class HoldToneList  implements Parcelable, Cloneable{

	public transient int id = 0;
	public transient String name = "";
	
	public HoldToneList() {

	}
	
    private void copy(HoldToneList param) {
        id = param.id;
        name = param.name;
    }
    
    /**
     * Overwrites both fields from the Parcel. A null name that was written comes back as null,
     * replacing the empty default.
     */
    final HoldToneList readFromParcel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        return this;
    }

    public static final Parcelable.Creator<HoldToneList> CREATOR = 
    	new Parcelable.Creator<HoldToneList>() {
        public HoldToneList createFromParcel(Parcel in) {
            return new HoldToneList().readFromParcel(in);
        }

        public HoldToneList[] newArray(int size) {
            return new HoldToneList[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
    	out.writeInt(id);
    	out.writeString(name);
    }
    
    /**
     * The id is copied by value and the name reference is shared. Because strings cannot change,
     * assigning a new name later affects only the object it is assigned to.
     */
    @Override
   	protected HoldToneList clone() throws CloneNotSupportedException {
   		HoldToneList obj = (HoldToneList) super.clone();
   		obj.copy(this);
   		return obj;
       }
}
