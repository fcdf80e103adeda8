/*
 * Carries an id string, a passwd string and two ints, auto and usePhoneMode, through a Parcel or a
 * clone; a new instance starts with empty strings, auto 0 and usePhoneMode 3. CREATOR fills an
 * empty instance through readFromParcel, which reads two strings and then two ints in
 * writeToParcel's order.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo   implements Parcelable, Cloneable{

	public transient String id = "";
	public transient String passwd = "";
	public transient int auto = 0;
	public transient int usePhoneMode = 3;
	
	public UserInfo() {

	}
	
    private void copy(UserInfo param) {
        id = param.id;
        passwd = param.passwd;
        auto = param.auto;
        usePhoneMode = param.usePhoneMode;
    }
    
    /**
     * A field added here must sit at the same position as in writeToParcel, or every field read
     * after it gets the wrong value.
     */
    final UserInfo readFromParcel(Parcel in) {
        id = in.readString();
        passwd = in.readString();
        auto = in.readInt();
        usePhoneMode = in.readInt();
        return this;
    }

    public static final Parcelable.Creator<UserInfo> CREATOR = 
    	new Parcelable.Creator<UserInfo>() {
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo().readFromParcel(in);
        }

        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
    	out.writeString(id);
    	out.writeString(passwd);
    	out.writeInt(auto);
    	out.writeInt(usePhoneMode);
    }
    
    /**
     * The clone shares the same id and passwd String objects as the original.
     */
    @Override
	protected UserInfo clone() throws CloneNotSupportedException {
    	UserInfo obj = (UserInfo) super.clone();
		obj.copy(this);
		return obj;
    }
}
