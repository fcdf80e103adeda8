/*
 * Carries a ringtone id and name through a Parcel or a clone. CREATOR builds an empty instance and
 * fills it through readFromParcel, which reads the int and then the string in the order
 * writeToParcel writes them.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class RingtoneList implements Parcelable, Cloneable{

	public transient int id = 0;
	public transient String name = "";
	
	public RingtoneList() {

	}
	
    private void copy(RingtoneList param) {
        id = param.id;
        name = param.name;
    }
    
    /**
     * Returns this so CREATOR can build and fill an instance in one expression; a null name that
     * was written comes back as null, not "".
     */
    final RingtoneList readFromParcel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        return this;
    }

    public static final Parcelable.Creator<RingtoneList> CREATOR = 
    	new Parcelable.Creator<RingtoneList>() {
        public RingtoneList createFromParcel(Parcel in) {
            return new RingtoneList().readFromParcel(in);
        }

        public RingtoneList[] newArray(int size) {
            return new RingtoneList[size];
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
     * The clone shares the same name String object as the original.
     */
    @Override
	protected RingtoneList clone() throws CloneNotSupportedException {
    	RingtoneList obj = (RingtoneList) super.clone();
		obj.copy(this);
		return obj;
    }
}
