/*
 * Stores one id-and-name entry and moves it through a Parcel as an int, then a string. CREATOR
 * builds a fresh instance and fills it through readFromParcel, and clone copies both fields.
 */
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class IncomingLampList  implements Parcelable, Cloneable{

	public transient int id = 0;
	public transient String name = "";
	
	public IncomingLampList() {

	}
	
    private void copy(IncomingLampList param) {
        id = param.id;
        name = param.name;
    }
    
    /**
     * Returns this so the call can be chained after the constructor. The int must be read before
     * the string to match writeToParcel.
     */
    final IncomingLampList readFromParcel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        return this;
    }

    public static final Parcelable.Creator<IncomingLampList> CREATOR = 
    	new Parcelable.Creator<IncomingLampList>() {
        public IncomingLampList createFromParcel(Parcel in) {
            return new IncomingLampList().readFromParcel(in);
        }

        public IncomingLampList[] newArray(int size) {
            return new IncomingLampList[size];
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
     * The clone gets its own id and shares the immutable name string with the source.
     */
    @Override
	protected IncomingLampList clone() throws CloneNotSupportedException {
    	IncomingLampList obj = (IncomingLampList) super.clone();
		obj.copy(this);
		return obj;
    }
}
