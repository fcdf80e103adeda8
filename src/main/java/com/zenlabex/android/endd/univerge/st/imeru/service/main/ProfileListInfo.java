/*
 * Holds one profile entry: an id, a name, a transceiver int and a kp_profileId string. The four
 * values cross a Parcel as int, string, int, string. writeToParcel writes them, and readFromParcel
 * reads them back in the same sequence through CREATOR; clone copies all four.
 */
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileListInfo   implements Parcelable, Cloneable{

	public transient int id = 0;
	public transient String name = "";
	public transient int transceiver = 0;
	public transient String kp_profileId = "";
	
	public ProfileListInfo() {

	}
	
    private void copy(ProfileListInfo param) {
        id = param.id;
        name = param.name;
        transceiver = param.transceiver;
        kp_profileId = param.kp_profileId;
    }
    
    /**
     * The alternating int and string reads must stay in step with the writes. Reading kp_profileId
     * before transceiver would hand an int slot to the string reader and misread everything after
     * it.
     */
    final ProfileListInfo readFromParcel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        transceiver = in.readInt();
        kp_profileId = in.readString();
        return this;
    }

    public static final Parcelable.Creator<ProfileListInfo> CREATOR = 
    	new Parcelable.Creator<ProfileListInfo>() {
        public ProfileListInfo createFromParcel(Parcel in) {
            return new ProfileListInfo().readFromParcel(in);
        }

        public ProfileListInfo[] newArray(int size) {
            return new ProfileListInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
    	out.writeInt(id);
    	out.writeString(name);
    	out.writeInt(transceiver);
    	out.writeString(kp_profileId);
    }
    
    /**
     * The int values are copied, and the two string references are shared. Since strings are
     * immutable, neither object can alter the other's text.
     */
    @Override
	protected ProfileListInfo clone() throws CloneNotSupportedException {
    	ProfileListInfo obj = (ProfileListInfo) super.clone();
		obj.copy(this);
		return obj;
    }
}
