/*
 * Holds one parsed schedule reply: the startdate, enddate and groupID attributes of the calendars
 * element and one UserCalendar per user. ScheduleServiceClient.convertToSchedule fills it only
 * when the result code is 200.
 */
package jp.selrerex.common.data.calendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;

/**
 * スケジュールAPIのレスポンス<br>
 * スケジュール情報を保持する
 * 
 */
public class ScheduleResponse extends ApiResponse implements Serializable {
    /** シリアルバージョンID */
    private static final long serialVersionUID = 1L;
    
    public ScheduleResponse() {
        // The list starts empty, so a non-200 reply yields an empty calendar list with null dates
        // rather than a null list.
        mCalendar = new Vector<UserCalendar>();
    }
    
    /**
     * ユーザーごとのカレンダー
     */
    List<UserCalendar> mCalendar;
    /**
     * startdate属性の値
     */
    private Calendar mStartdate;
    /**
     * enddate属性の値
     */
    private Calendar mEnddate;
    
    /** グループID */
    private String mGroupID;
    

    /**
     * ユーザーごとのカレンダー
     */
    public List<UserCalendar> getCalendar() {
        return mCalendar;
    }

    /**
     * enddate属性の値
     */
    public Calendar getEnddate() {
        return mEnddate;
    }

    /**
     * グループID
     */
    public String getGroupID() {
        return mGroupID;
    }

    /**
     * startdate属性の値
     */
    public Calendar getStartdate() {
        return mStartdate;
    }

    public void setCalendar(List<UserCalendar> calendar) {
        mCalendar = calendar;
    }

    public void setEnddate(Calendar enddate) {
        mEnddate = enddate;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }

    public void setStartdate(Calendar startdate) {
        mStartdate = startdate;
    }
        
}
