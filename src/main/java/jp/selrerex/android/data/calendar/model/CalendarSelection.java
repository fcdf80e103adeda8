package jp.selrerex.android.data.calendar.model;

import java.io.Serializable;

import jp.selrerex.android.data.file.FolderInfo;
import jp.selrerex.common.data.calendar.CalendarType;

/**
 * スケジュール機能選択情報保持用クラス。
 */
public class CalendarSelection implements Serializable {

    /**
     * SerialVersionUID
     */
    private static final long serialVersionUID = 4759252944257731234L;

    /** 選択された機能情報 */
    private FolderInfo mAction;

    /** カレンダー表示データ */
    private CalendarDay mCalendarDay;

    /** カレンダー種別 */
    private CalendarType mCalendarType;

    /** スケジュール編集可能フラグtrue->編集可能 */
    private boolean mEditable;

    /** スケジュールグループID */
    private String mGroupId;

    /** スケジュールユーザID */
    private String mUserId;

    /**
     * 選択された機能情報を取得する。
     * @return 選択された機能情報
     */
    public FolderInfo getAction() {
        // Returns the stored reference as is, so changes made through it also show here.
        return this.mAction;
    }

    /**
     * カレンダー表示データを取得する。
     * @return カレンダー表示データ
     */
    public CalendarDay getCalendarDay() {
        return this.mCalendarDay;
    }

    /**
     * カレンダー種別を取得する。
     * @return カレンダー種別
     */
    public CalendarType getCalendarType() {
        return this.mCalendarType;
    }

    /**
     * スケジュール編集可能フラグを取得する。
     * @return スケジュール編集可能フラグ
     */
    public boolean getEditable() {
        // False until setEditable(true) is called, as the field starts at the boolean default.
        return this.mEditable;
    }

    /**
     * スケジュールグループIDを取得する。
     * @return スケジュールグループID
     */
    public String getGroupId() {
        // Null until setGroupId is called; no value is set by this class.
        return this.mGroupId;
    }

    /**
     * スケジュールユーザIDを取得する。
     * @return スケジュールユーザID
     */
    public String getUserId() {
        // Null until setUserId is called; no value is set by this class.
        return this.mUserId;
    }

    /**
     * 選択された機能情報のセッターメソッド。
     * @param action 選択された機能情報
     */
    public void setAction(FolderInfo action) {
        // Stores the reference given, null included; nothing is copied or checked.
        this.mAction = action;
    }

    /**
     * カレンダー表示データのセッターメソッド。
     * @param calendarDay カレンダー表示データ
     */
    public void setCalendarDay(CalendarDay calendarDay) {
        this.mCalendarDay = calendarDay;
    }

    /**
     * カレンダー種別のセッターメソッド。
     * @param calendarType カレンダー種別
     */
    public void setCalendarType(CalendarType calendarType) {
        this.mCalendarType = calendarType;
    }

    /**
     * スケジュール編集可能フラグのセッターメソッド。
     * @param editable スケジュール編集可能フラグ
     */
    public void setEditable(boolean editable) {
        this.mEditable = editable;
    }

    /**
     * スケジュールグループIDのセッターメソッド。
     * @param groupId スケジュールグループID
     */
    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    /**
     * スケジュールユーザIDのセッターメソッド。
     * @param userId スケジュールユーザID
     */
    public void setUserId(String userId) {
        this.mUserId = userId;
    }

}
