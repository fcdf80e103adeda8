/*
 * Records one message sent to several numbers at once: an id, the array of numbers, the message
 * text and a timestamp. writeToParcel sends the id, the string array, the text and the date as
 * formatted text. readFromParcel, used by CREATOR, reads them back in that order. clone returns a
 * copy that shares the number array with the source.
 */
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImMultiSendHistory implements Parcelable, Cloneable {

	 /**
     * ID（Auto Incriment）
     */
    public transient int id = 0;
    
    /**
     * 電話番号
     */
    public transient String[] number = null;
    
    /**
     * メッセージ
     */
    public transient String message = "";
    
    /**
     * 時間<Date型>
     */
    private DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
    /**
     * Carried as text in df's millisecond pattern, and a null date stays null across the Parcel.
     */
    public transient Date date = null;
    
    public ImMultiSendHistory() {

	}
	
    /**
     * Assigns references only, so the clone and the source end up with the same number array and
     * the same Date. Changing an array element or calling a Date setter shows in both objects.
     */
    private void copy(ImMultiSendHistory param) {
        date = param.date;
        id = param.id;
        number = param.number;
        message = param.message;
    }
    
    private String dateToString(Date param){
    	return param == null ? null : df.format(param);
    }
    
    private Date stringToData(String param){
    	if (param == null) {
    		return null;
    	}
    	try {
			return df.parse(param);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return null;
    }
    
    final ImMultiSendHistory readFromParcel(Parcel in) {
        id = in.readInt();
        // createStringArray builds a new array with the length that writeStringArray recorded. A
        // null array written there comes back as null.
        number = in.createStringArray();
        message = in.readString();
        date = stringToData(in.readString());
        return this;
    }

    public static final Parcelable.Creator<ImMultiSendHistory> CREATOR = 
    	new Parcelable.Creator<ImMultiSendHistory>() {
        public ImMultiSendHistory createFromParcel(Parcel in) {
            return new ImMultiSendHistory().readFromParcel(in);
        }

        public ImMultiSendHistory[] newArray(int size) {
            return new ImMultiSendHistory[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
    	out.writeInt(id);
    	out.writeStringArray(number);
    	out.writeString(message);
    	out.writeString(dateToString(this.date));
    }
    
    @Override
	protected ImMultiSendHistory clone() throws CloneNotSupportedException {
    	ImMultiSendHistory obj = (ImMultiSendHistory) super.clone();
		obj.copy(this);
		return obj;
	}
}
