/*
 * Carries the parameters of one schedule call and names the keys they are sent under. The
 * constructor sets the values every call needs, namely session, provider number, folder, base date
 * and calendar type. Start, user ID and group ID stay null until they are set.
 * ScheduleServiceClient.setCommonReqParam reads the getters to build the POST parameters, and the
 * delete and save requests it also receives are subtypes of this class.
 */
package jp.selrerex.common.data.calendar;

import java.util.Calendar;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ApiRequest;

/**
 * Parameters for the schedule actions. The constants are the request parameter keys that
 * ScheduleServiceClient sends.
 */
public class ScheduleRequest extends ApiRequest {
    public final static String MENU_ID_KEY = "menuID";
    
    public final static String PROVIDER_NO_KEY = "providerNo";
    
    public final static String FOLDER_ID_KEY = "folderID";
    
    /**
     * Sent with the base date formatted by DateUtil.toDateString.
     */
    public final static String BASE = "base";
    
    public final static String TYPE = "type";
    
    /**
     * saveSchedule also sends this key once for each listed user.
     */
    public final static String USER_ID = "userID";

    public final static String START = "start";
    
    /**
     * In the shown code, this key and the resource and room keys are sent only by saveSchedule.
     */
    public final static String REGISTRATIONTYPE = "calendarRegistrationType";
    
    public final static String RESOURCE_ID = "resourceID";
    
    public final static String ROOM_ID = "roomID";

    /** "first"=期間の最初、"middle"=期間の中間 */
    public final static String START_FIRST = "first";
    public final static String START_MIDDLE = "middle";
    
    /**
     * Also used as the attribute name when the groupID is read from a reply's calendars element.
     */
    public final static String GROUP_ID = "groupID";
    
    /**
     * Starts as the string of the calendar folder type until setMenuId replaces it.
     */
    private String mMenuId = FolderType.CALENDAR.toString();
    
    private int mProviderNo;
    
    private String mFolderId;
    
    private Calendar mBase;
    
    /**
     * Must be set before sending, because setCommonReqParam calls toString on it.
     */
    private CalendarType mType;

    /**
     * Sent only when not empty.
     */
    private String mUserID;
    
    /**
     * Left out of the request while null.
     */
    private String mStart;
    
    /**
     * A null value is sent as an empty string.
     */
    private String mGroupID;
    
    public ScheduleRequest(String sessionId, int providerNo, String folderId
            , Calendar base, CalendarType type) {
        super(sessionId);
        mProviderNo = providerNo;
        mFolderId = folderId;
        mBase = base;
        mType = type;
    }

    public Calendar getBase() {
        return mBase;
    }

    public String getFolderId() {
        return mFolderId;
    }
    
    public String getGroupID() {
        return mGroupID;
    }
    
    public String getMenuId() {
        return mMenuId;
    }

    public int getProviderNo() {
        return mProviderNo;
    }

    public String getStart() {
        return mStart;
    }

    public CalendarType getType() {
        return mType;
    }

    public String getUserID() {
        return mUserID;
    }

    public void setBase(Calendar base) {
        mBase = base;
    }

    public void setFolderId(String folderId) {
        mFolderId = folderId;
    }
    
    public void setGroupID(String groupID) {
        this.mGroupID = groupID;
    }
    
    public void setMenuId(String menuId) {
        mMenuId = menuId;
    }

    public void setProviderNo(int providerNo) {
        mProviderNo = providerNo;
    }

    public void setStart(String start) {
        mStart = start;
    }

    public void setType(CalendarType type) {
        mType = type;
    }

    public void setUserID(String userID) {
        mUserID = userID;
    }
    
}
