/*
 * Represents one message record: id, number, message text, direction type, timestamp, send result,
 * protect flag and read flag. writeToParcel writes the fields in a fixed order and turns the Date
 * into formatted text through dateToString. readFromParcel, driven by CREATOR, reads them back in
 * the same order and parses the text with stringToData. InstantMessageStatus nests this object in
 * its own Parcel data, so its read and write paths end up here.
 */
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImHistory implements Parcelable {

	 /**
     * ID（Auto Incriment）
     */
    public transient int id = 0;
    
    /**
     * 電話番号
     */
    public transient String number = "";
    
    /**
     * メッセージ
     */
    public transient String message = "";
    
    /**
     * 種別<通話種別>
     * 取得 - フィルタで設定<通話種別>
     * 1-送信
     * 2-受信
     * 
     */
    public transient int type = 1;
    
    /**
     * 時間<Date型>
     */
    private DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
    /**
     * Crosses a Parcel as text in df's pattern, from year down to milliseconds, so a round trip
     * keeps millisecond precision. Formatting and parsing both use the process's default time
     * zone, and a null date stays null.
     */
    public transient Date date = null;
    
    /**
     * 送信結果
     * 2-未送信
     * 1-送信済み
     * 0-送信失敗
     */
    public transient int sendResult = 2;
    
    /**
     * プロテクト
     * 0-未プロテクト
     * 1-プロテクト
     */
    public transient int protect = 0;
    
    /**
     * 受信済み
     */
    public transient int read = 0;
    
    public ImHistory() {

	}
	
    private void copy(ImHistory param) {
        id = param.id;
        number = param.number;
        message = param.message;
        type = param.type;
        date = param.date;
        sendResult = param.sendResult;
        protect = param.protect;
        read = param.read;
        
    }
    
    /**
     * Returns null for a null date, and writeString then writes a null string instead of formatted
     * text.
     */
    private String dateToString(Date param){
    	return param == null ? null : df.format(param);
    }
    
    /**
     * Text that does not match the pattern is logged and yields null. A bad timestamp therefore
     * clears date instead of failing the whole read.
     */
    private Date stringToData(String param){
    	try {
			return param == null ? null : df.parse(param);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return null;
    }
    
    /**
     * Each read must match the type and position of the corresponding write in writeToParcel.
     * Shifting one field misaligns every field after it.
     */
    final ImHistory readFromParcel(Parcel in) {
        id = in.readInt();
        number = in.readString();
        message = in.readString();
        type = in.readInt();
        date = stringToData(in.readString());
        sendResult = in.readInt();
        protect = in.readInt();
        read = in.readInt();
        return this;
    }

    public static final Parcelable.Creator<ImHistory> CREATOR = 
    	new Parcelable.Creator<ImHistory>() {
        public ImHistory createFromParcel(Parcel in) {
            return new ImHistory().readFromParcel(in);
        }

        public ImHistory[] newArray(int size) {
            return new ImHistory[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
    	out.writeInt(id);
    	out.writeString(number);
    	out.writeString(message);
    	out.writeInt(type);
    	out.writeString(dateToString(this.date));
    	out.writeInt(sendResult);
    	out.writeInt(protect);
    	out.writeInt(read);
    }
}
