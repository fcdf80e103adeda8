/*
 * Summarizes the history for one number: details of the last message (id, text, direction, time,
 * send result, protect and read flags) plus totals for received, sent, protected, failed and
 * unread messages. It travels through a Parcel as thirteen values. writeToParcel writes them in
 * declaration order, with the last date as formatted text. readFromParcel, called by CREATOR on a
 * fresh instance, reads them back in that order. The totals are only carried here; nothing in this
 * class computes or checks them.
 */
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImHistorySummary implements Parcelable {

	 /**
     * 電話番号（Mailアドレス）
     */
    public transient String number = "";
    
    /**
     * 最終通信ID
     */
    public transient int lastId = 0;
    
    /**
     * 最終通信メッセージ
     */
    public transient String lastMessage = "";
    
    /**
     * 最終種別<通話種別>
     * 取得 - フィルタで設定<通話種別>
     * 1-送信
     * 2-受信
     * 
     */
    public transient int lastType = 1;
    
    /**
     * 最終時間<Date型>
     */
    private DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
    /**
     * Converted to and from text with df, whose pattern keeps milliseconds. Formatting and parsing
     * both use the process's default time zone.
     */
    public transient Date lastDate = null;
    
    /**
     * 最終送信結果<送信結果>
     * 取得 - フィルタで設定<送信結果>
     * 0-送信失敗
     * 1-送信済み
     * 2-未送信
     */
    public transient int lastSendResult = 2;
    
    /**
     * 最終プロテクト
     * 0-未プロテクト
     * 1-プロテクト
     */
    public transient int lastProtect = 0;
    
    /**
     * 最終受信済み
     */
    public transient int lastRead = 0;
    
    /**
     * 合計受信
     */
    public transient int sumRecv = 0;
    
    /**
     * 合計送信
     */
    public transient int sumSend = 0;
    
    /**
     * 合計プロテクト数
     */
    public transient int sumProtect = 0;
    
    /**
     * 合計送信失敗
     */
    public transient int sumSendError = 0;
    
    /**
     * 合計未読
     */
    public transient int sumUnread = 0;
    
    public ImHistorySummary() {

	}
	
    private void copy(ImHistorySummary param) {
        number = param.number;
        lastId = param.lastId;
        lastMessage = param.lastMessage;
        lastType = param.lastType;
        lastDate = param.lastDate;
        lastSendResult = param.lastSendResult;
        lastProtect = param.lastProtect;
        lastRead = param.lastRead;
        sumRecv = param.sumRecv;
        sumSend = param.sumSend;
        sumProtect = param.sumProtect;
        sumSendError = param.sumSendError;
        sumUnread = param.sumUnread;
    }
    
    /**
     * A null lastDate is written as a null string, which stringToData maps back to null on the
     * reading side.
     */
    private String dateToString(Date param){
    	return param == null ? null : df.format(param);
    }
    
    /**
     * Checks for null before parsing, so an absent date skips the parser. Unparseable text is
     * logged and returns null, leaving lastDate empty rather than aborting the read.
     */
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
    
    /**
     * Reads the thirteen values in exactly the order writeToParcel writes them, with the date
     * string fifth and the five totals last, after lastRead. A new field must be added at the same
     * position on both sides.
     */
    final ImHistorySummary readFromParcel(Parcel in) {
        number = in.readString();
        lastId = in.readInt();
        lastMessage = in.readString();
        lastType = in.readInt();
        lastDate = stringToData(in.readString());
        lastSendResult = in.readInt();
        lastProtect = in.readInt();
        lastRead = in.readInt();
        sumRecv = in.readInt();
        sumSend = in.readInt();
        sumProtect = in.readInt();
        sumSendError = in.readInt();
        sumUnread = in.readInt();
        return this;
    }

    public static final Parcelable.Creator<ImHistorySummary> CREATOR = 
    	new Parcelable.Creator<ImHistorySummary>() {
        public ImHistorySummary createFromParcel(Parcel in) {
            return new ImHistorySummary().readFromParcel(in);
        }

        public ImHistorySummary[] newArray(int size) {
            return new ImHistorySummary[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * The totals are written as plain ints with no range check, so any value, including a negative
     * one, round-trips unchanged.
     */
    public void writeToParcel(Parcel out, int flags) {
    	out.writeString(number);
    	out.writeInt(lastId);
    	out.writeString(lastMessage);
    	out.writeInt(lastType);
    	out.writeString(dateToString(this.lastDate));
    	out.writeInt(lastSendResult);
    	out.writeInt(lastProtect);
    	out.writeInt(lastRead);
    	out.writeInt(sumRecv);
    	out.writeInt(sumSend);
    	out.writeInt(sumProtect);
    	out.writeInt(sumSendError);
    	out.writeInt(sumUnread);
    }
}
