/*
 * Carries a list of Appointment entries returned as an API response, together with a sort
 * attribute, a sort order and a total count. The list starts empty and grows through
 * addAppointment. The total count starts at UNDEFINED_TOTAL_COUNT (-1) until setTotalCount is
 * called, so -1 means no total was supplied.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;

/**
 * スケジュール一覧.
 */
public class AppointmentList extends ApiResponse implements Serializable{

    /** シリアルバージョンID. */
    private static final long serialVersionUID = 1L;
    /** 対象件数over全件の場合のセット用. */
    public static final int UNDEFINED_TOTAL_COUNT = -1;

    /** スケジュールリスト. */
    private List<Appointment> mScheduleList;

    /** 並び順. */
    private String mOrderAttr;

    /** 並び順種類. */
    private String mOrderType;

    /** 全件対象件数. */
    private int mTotalCount = UNDEFINED_TOTAL_COUNT;

    /** コンストラクタ. */
    public AppointmentList() {
        // Vector gives a synchronized list. getScheduleList returns this same instance, so changes
        // made through it alter the stored entries.
        mScheduleList = new Vector<Appointment>();
    }

    public void addAppointment(final Appointment schedule){
        mScheduleList.add(schedule);
    }

    public String getOrderAttr(){
        return mOrderAttr;
    }

    public String getOrderType(){
        return mOrderType;
    }

    public List<Appointment> getScheduleList(){
        return mScheduleList;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setOrderAttr(final String orderAttr) {
        mOrderAttr = orderAttr;
    }

    public void setOrderType(final String orderType) {
        mOrderType = orderType;
    }

    /**
     * No range check is made, so a caller can set -1 again to mark the total as unknown.
     */
    public void setTotalCount(final int totalCount) {
        mTotalCount = totalCount;
    }
}
