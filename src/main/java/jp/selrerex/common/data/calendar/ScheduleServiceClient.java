/*
 * Implements the schedule service over HTTP. Each of the five service calls checks its request,
 * clears and refills the parameters on the shared ApiHttpRequest and runs it. A null body becomes
 * an HttpException carrying the status code. A body goes through XmlRootParser and ResponseParser,
 * which fill the common result code, and only code 200 leads on to detailed parsing of menus,
 * groups or calendars. Calendar replies nest calendar, then schedules per day, then schedule, and
 * most child lists are read by counting an index up until getElement returns null.
 */
package jp.selrerex.common.data.calendar;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * Sends schedule and menu actions through one shared ApiHttpRequest and parses the XML replies with
 * one shared XmlPullParser. Both are reused on every call, so request parameters stay on mAccess
 * between calls unless they are cleared.
 */
public class ScheduleServiceClient implements Cancelable, ScheduleService {
    
    /**
     * Every service call clears this request's parameters before filling them; cancel() forwards
     * to it.
     */
    private ApiHttpRequest mAccess;

    /**
     * Set as the action file on every call; only getMenuTree checks it first.
     */
    private String mActionFile;

    /**
     * Passed to XmlRootParser.getRoot for every reply.
     */
    private XmlPullParser mParser;
    
    @Inject
    public ScheduleServiceClient(XmlPullParser parser, ApiHttpRequest access,
            String actionFile) {
        mParser = parser;
        mAccess = access;
        mActionFile = actionFile;        
    }
    
    /**
     * Builds the menu tree from a getMenuTree reply. A non-200 code returns only the common fields
     * that ResponseParser filled. A 200 reply must carry a menus element under response, or
     * ServerException is thrown.
     */
    private MenuResponse convert2MenuTree(String xml)
            throws ServerException {
        
        XmlElement xo = XmlRootParser.getRoot(mParser, xml);
        MenuResponse response = new MenuResponse();
        ResponseParser.xmlObject2Respose(xo, response);
        
        // コード値取得
        int code = response.getCode();
        if (code != 200) {
            return response;
        }
        
        // メニューフォルダ取得
        XmlElement target = xo.getElement("response").getElement("menus");
        if (target == null) {
            throw new ServerException("cannot find menus tag.");
        }

        // All top-level folder elements are added first, then the menu elements, so every folder
        // item comes before every menu item in the list.
        List<FolderItem> menuList = new Vector<FolderItem>();
        // The index is read and then incremented inside getElement, so folders 0, 1, 2 and on are
        // fetched until the first missing one ends the loop.
        for (int i = 0;true;) {
            XmlElement xchild = target.getElement("folder", i++);
            if (xchild == null) {
                break;
            }
            FolderItem folderItem = setFolderItem(xchild);
            menuList.add(folderItem);
        }
        for (int i = 0;true;) {
            XmlElement xchild = target.getElement("menu", i++);
            if (xchild == null) {
                break;
            }
            // A menu element with an empty menuID makes setMenuItem return null and is left out.
            if (setMenuItem(xchild) != null) {
                menuList.add(setMenuItem(xchild));
            }
        }
        response.setMenus(menuList);

        // 利用可能機能を取得
        XmlElement availableFunctions = xo.getElement("response").getElement("availableFunctions");
        // When availableFunctions is absent, the function list is never set on the response.
        if (availableFunctions != null) {
            List<FunctionInfo> functionInfoList = new ArrayList<FunctionInfo>();
            int enumIndex = 0;
            // There is one FunctionInfo per function element, even without a name child or name
            // text; such entries keep an unset name. For example, three function elements, one
            // without a name, give three entries.
            while (enumIndex < availableFunctions.getElementCount("function")) {
                FunctionInfo function = new FunctionInfo();
                XmlElement nameElement = availableFunctions.getElement("function", enumIndex).getElement("name");
                if ( nameElement != null) {
                    String name = nameElement.getText();
                    if ( name != null ) {
                        function.setName(name);
                    }
                }
                functionInfoList.add(function);
                enumIndex++;
            }
            response.setAvailableFunctions(functionInfoList);
        }
        return response;
    }
    
    /**
     * Turns each schedules child of one calendar element into a CalendarDay, in document order; a
     * null element gives an empty list.
     */
    private List<CalendarDay> convertToCalendar(XmlElement target) {
        List<CalendarDay> currentList = new Vector<CalendarDay>();
        if (target == null) {
            return currentList;
        }
        
        for (int i = 0; true; i++) {
            XmlElement xo = target.getElement("schedules", i);
            if (xo == null) {
                break;
            }
            
            CalendarDay day = new CalendarDay();
            // A missing more attribute counts as false.
            day.setMore(StringUtils.toBoolean(xo.getAttribute("more"), false));
            day.setDate(DateUtil.toDate(xo.getAttribute("date")));
            day.setSchedulesData(convertToSchedulesData(xo));
            currentList.add(day);
        }
        return currentList;
    }
    
    /**
     * Parses a group list reply; any code other than 200 returns only the common fields and leaves
     * the groups unset.
     */
    private ScheduleGroupList convertToGroupList(String xml) throws ServerException {
        XmlElement xo = XmlRootParser.getRoot(mParser, xml);
        ScheduleGroupList response = new ScheduleGroupList();
        ResponseParser.xmlObject2Respose(xo, response);
        // コード値取得
        int code = response.getCode();
        if (code != 200) {
            return response;
        }
        convertToGroups(xo, response);
        return response;
    }
    
    /**
     * Reads the member children of a group's members element and returns an empty list when
     * members is absent.
     */
    private List<GroupMember> convertToGroupMember(XmlElement parent) {
        List<GroupMember> memberList = new Vector<GroupMember>();
        
        XmlElement mx = parent.getElement("members");
        if (mx == null) {
            return memberList;
        }
        
        for (int i = 0; true; i++) {
            XmlElement mxChild = mx.getElement("member", i);
            if (mxChild == null) {
                break;
            }
            GroupMember member = new GroupMember();
            // A missing owner attribute counts as false and a missing authedit attribute as true.
            member.setOwner(StringUtils.toBoolean(mxChild.getAttribute("owner"), false));
            member.setUserID(mxChild.getAttribute("userID"));
            member.setEditable(StringUtils.toBoolean(mxChild.getAttribute("authedit"), true));
            member.setAttendeeType(mxChild.getAttribute("attendeeType"));
            
            String userName = mxChild.getText();
            // A member with empty text takes its userID as the name, so a member with userID u1
            // and no text is named u1.
            member.setUserName(StringUtils.isEmpty(userName)?member.getUserID():userName);
            memberList.add(member);
        }
        return memberList;
    }
    
    /**
     * Fills registration types, groups and edit items. When groups is absent, only an empty group
     * list is set and the method returns before editItems is read, so edit items stay unset.
     */
    private void convertToGroups(XmlElement parent, ScheduleGroupList response) {
        XmlElement groups = parent.getElement("response").getElement("groups");
        
        List<ScheduleGroup> scheduleGroupList = new Vector<ScheduleGroup>();
        if (groups == null) {
            response.setGroup(scheduleGroupList);
            return;
        }

        String regis = groups.getAttribute("calendarRegistrationType");
        String[] registrationList = null;
        // 登録可能スケジュールの登録タイプ
        if (regis != null) {
            // The attribute is a comma-separated list, so A,B adds A and then B. An empty
            // attribute splits into one empty string, which is added and so stops the BYDELEGATE
            // default below from applying.
            registrationList = regis.split(",");
            for (int i = 0; i < registrationList.length; i++) {
                response.addCalendarRegistrationType(registrationList[i]);
            }
        }
        // 登録タイプがない場合
        if (response.getCalendarRegistrationTypeList().size() == 0) {
            // BYDELEGATEを登録
            response.addCalendarRegistrationType(CalendarRegistrationType.BYDELEGATE.toString());
        }
        
        // Each group takes its groupID, name and members; groups keep document order.
        for (int i = 0; true; i++) {
            XmlElement gx = groups.getElement("group", i);
            if (gx == null) {
                break;
            }
            
            ScheduleGroup group = new ScheduleGroup();
            group.setGroupID(gx.getAttribute("groupID"));
            group.setName(gx.getAttribute("name"));
            group.setGroupMember(convertToGroupMember(gx));
            scheduleGroupList.add(group);
        }
        response.setGroup(scheduleGroupList);
        
        // 予定登録で使用する項目
        XmlElement editItems = parent.getElement("response").getElement("editItems");
        // Missing name, displayName, displayPosition or type attributes become empty strings, so
        // no ScheduleEditItem field is null. Each item also gets its option list, which is empty
        // when it has no option children.
        if (editItems != null) {
            XmlElement editItem = null;
            List<ScheduleEditItem> scheduleEditItemList = new ArrayList<ScheduleEditItem>();
            int elementCount = editItems.getElementCount("editItem");
            for ( int i = 0; i < elementCount; i++ ) {
                // 予定の項目と表示順序
                editItem = editItems.getElement("editItem", i);
                String name = editItem.getAttribute("name");
                String displayName = editItem.getAttribute("displayName");
                String displayPosition = editItem.getAttribute("displayPosition");
                String type = editItem.getAttribute("type");
                name = name != null ? name : "";
                displayName = displayName != null ? displayName : "";
                displayPosition = displayPosition != null ? displayPosition : "";
                type = type != null ? type : "";
                ScheduleEditItem scheduleEditItem = new ScheduleEditItem();
                scheduleEditItem.setName(name);
                scheduleEditItem.setDisplayName(displayName);
                scheduleEditItem.setDisplayPosition(displayPosition);
                scheduleEditItem.setType(type);
                 
                // 選択型項目の場合の選択候補アイテム　
                List<ScheduleEditOption> scheduleEditOptionList = convertToOptionEditItems(editItem);
                scheduleEditItem.setOptionScheduleEditItems(scheduleEditOptionList);
                scheduleEditItemList.add(scheduleEditItem);
            }
            response.setScheduleEditItems(scheduleEditItemList);
        }
    }
    
    /**
     * Builds one option per option child, with the value attribute and the text each falling back
     * to an empty string; a null item gives an empty list.
     */
    private List<ScheduleEditOption> convertToOptionEditItems(XmlElement editItem) {
        List<ScheduleEditOption> scheduleEditItemList = new ArrayList<ScheduleEditOption>();
        if ( editItem != null ) {
            int optionCount = editItem.getElementCount("option");
            for ( int i = 0; i < optionCount; i ++ ) {
                // 選択候補の値と表示文字列
                XmlElement optionElement = editItem.getElement("option", i);
                String optionValue = optionElement.getAttribute("value");
                String optionTestContent = optionElement.getText();
                optionValue = optionValue != null ? optionValue : "";
                optionTestContent = optionTestContent != null ? optionTestContent : "";
                ScheduleEditOption scheduleEditOption = new ScheduleEditOption();
                scheduleEditOption.setTextNode(optionTestContent);
                scheduleEditOption.setValue(optionValue);
                scheduleEditItemList.add(scheduleEditOption);
            }
        }
        return scheduleEditItemList;
    }
    
    /**
     * Parses the replies of getSchedule, saveSchedule and deleteSchedule alike. For code 200 it
     * reads the calendars element: startdate and enddate through DateUtil.toDate, groupID, and one
     * UserCalendar per calendar child.
     */
    private ScheduleResponse convertToSchedule(String xml) throws ServerException {
        XmlElement xo = XmlRootParser.getRoot(mParser, xml);
        
        ScheduleResponse response = new ScheduleResponse();
        ResponseParser.xmlObject2Respose(xo, response);
        // コード値取得
        int code = response.getCode();
        if (code != 200) {
            return response;
        }
        
        // カレンダーデータを取得
        XmlElement calendars = xo.getElement("response").getElement("calendars");
        response.setStartdate(DateUtil.toDate(calendars.getAttribute("startdate")));
        response.setEnddate(DateUtil.toDate(calendars.getAttribute("enddate")));
        response.setGroupID(calendars.getAttribute(ScheduleRequest.GROUP_ID));
        response.setCalendar(convertToUserCalendar(calendars));
        return response;
    }
    
    /**
     * Builds one ScheduleItem per schedule child; a null parent gives an empty list.
     */
    private List<ScheduleItem> convertToSchedulesData(XmlElement parent) {
        List<ScheduleItem> scheduleData = new Vector<ScheduleItem>();
        if (parent == null) {
            return scheduleData;
        }
        
        for (int j = 0; true; j++) {
            XmlElement xs = parent.getElement("schedule", j);
            if (xs == null) {
                break;
            }
            
            ScheduleItem schedule = new ScheduleItem();
            
            schedule.setScheduleID(xs.getAttribute("scheduleID"));
            // A missing visible attribute counts as false.
            schedule.setVisible(StringUtils.toBoolean(xs.getAttribute("visible"), false));
                        
            // getText turns a missing begin or end into an empty string before DateUtil.toDateTime
            // parses it.
            schedule.setBegin(DateUtil.toDateTime(getText(xs, "begin")));
            schedule.setEnd(DateUtil.toDateTime(getText(xs, "end")));
            schedule.setPlace(getText(xs, "place"));
            schedule.setSubject(getText(xs, "subject"));
            schedule.setMemo(getText(xs, "memo"));
            
            // タイムゾーンの処理
            String beginTimezone = null;
            String endTimezone = null;
            XmlElement beginElement = xs.getElement("begin");
            if(beginElement != null) {
                beginTimezone = beginElement.getAttribute("timezone");
            }
            XmlElement endElement = xs.getElement("end");
            if(endElement != null) {
                endTimezone = endElement.getAttribute("timezone");
            }
            schedule.setmBeginTimezoneId(beginTimezone);
            schedule.setmEndTimezoneId(endTimezone);
            
            // メンバーのリスト取得
            XmlElement m = xs.getElement("members");
            // The participant list is set only when members exists. authedit defaults to true, and
            // unlike group members the name is the raw text with no userID fallback.
            if (m != null) {
                List<Participant> userIds = new ArrayList<Participant>();
                
                for (int i = 0; true; i++) {
                    XmlElement mx = m.getElement("member", i);
                    if (mx == null) {
                        break;
                    }
                    Participant p = new Participant();
                    p.setUserID(mx.getAttribute("userID"));
                    p.setEditable(StringUtils.toBoolean(mx.getAttribute("authedit"), true));
                    p.setAttendeeType(mx.getAttribute("attendeeType"));                    
                    p.setUserName(mx.getText());
                    userIds.add(p);
                }
                schedule.setParticipantList(userIds);
            }
            // 作成者を書き込む
            XmlElement o = xs.getElement("organizer");
            // The organizer is optional; its userID attribute and text become a ContactMenu.
            if (o != null) {
                ContactMenu organizer = new ContactMenu();
                organizer.setUserID(o.getAttribute("userID"));
                organizer.setUserName(o.getText());
                schedule.setOrganizer(organizer);
            }
            scheduleData.add(schedule);
        }
        return scheduleData;
    }
    
    /**
     * Builds one UserCalendar per calendar child, each with that user's days from
     * convertToCalendar; a null parent gives an empty list.
     */
    private List<UserCalendar> convertToUserCalendar(XmlElement parent) {
        List<UserCalendar> userCalendar = new Vector<UserCalendar>();
        if (parent == null) {
            return userCalendar;
        }
        
        for (int i = 0; true; i++) {
            XmlElement cx = parent.getElement("calendar", i);
            if (cx == null) {
                break;
            }
            
            UserCalendar calendar = new UserCalendar();
            calendar.setUserID(cx.getAttribute("userID"));
            
            List<CalendarDay> dayList = convertToCalendar(cx);
            calendar.setCalendar(dayList);
            userCalendar.add(calendar);
        }
        return userCalendar;
    }
        
    /**
     * Gives an empty string when the child or its text is missing, so callers never get null.
     */
    private String getText(XmlElement parent, String childName) {
        XmlElement x = parent.getElement(childName);
        if (x == null) {
            return "";
        }
        if (x.getText() == null) {
            return "";
        }
        return x.getText();
    }
    
    /**
     * Sets method POST, the action file, the action and the parameters every schedule call shares.
     * Callers clear the parameters before calling.
     */
    private void setCommonReqParam(ApiHttpRequest httpRequest
            , ScheduleRequest param, String actionType) {
        // Setting Request Method
        httpRequest.setMethod("POST");

        // Setting Action File
        httpRequest.setActionFile(mActionFile);        

        // Setting Action Type
        httpRequest.setAction(actionType);
        httpRequest.setRequestParameter(ScheduleRequest.SESSIONID_KEY, param.getSessionId());
        httpRequest.setRequestParameter(ScheduleRequest.PROVIDER_NO_KEY
                , Integer.toString(param.getProviderNo()));
        httpRequest.setRequestParameter(ScheduleRequest.FOLDER_ID_KEY, param.getFolderId());
        httpRequest.setRequestParameter(ScheduleRequest.MENU_ID_KEY, param.getMenuId());
        httpRequest.setRequestParameter(ScheduleRequest.BASE
                , DateUtil.toDateString(param.getBase()));
        
        // The start parameter is sent only when set.
        if(param.getStart() != null)
            httpRequest.setRequestParameter(ScheduleRequest.START
                , param.getStart());
        
        // The type is required here: a null type throws NullPointerException.
        httpRequest.setRequestParameter(ScheduleRequest.TYPE
                , param.getType().toString());
        
        // The userID parameter is left out when the request's user ID is empty.
        if (!StringUtils.isEmpty(param.getUserID())) {
            // ユーザーIDが指定されている場合
            httpRequest.setRequestParameter(ScheduleRequest.USER_ID, param.getUserID());
        }
        // The groupID is always sent, as an empty string when null.
        httpRequest.setRequestParameter(ScheduleRequest.GROUP_ID, param.getGroupID() == null?"":param.getGroupID());
    }
    
    /**
     * Builds a FolderItem from a folder element and recurses into nested folder elements, so the
     * tree depth follows the XML nesting.
     */
    private FolderItem setFolderItem(XmlElement xFolder) {
        String folderId = xFolder.getAttribute("folderID");
        String menuId = xFolder.getAttribute("menuID");
        String name = xFolder.getAttribute("name");
    
        // -1 is the fallback passed to StringUtils.toInt for the unreadcnt attribute.
        int unreadCount = StringUtils.toInt(xFolder.getAttribute("unreadcnt"), -1);
        
        FolderItem folderItem = new FolderItem(folderId, menuId, name, unreadCount, false);
        // 子フォルダセット
        for (int i = 0; true; i++) {
            XmlElement xchild = xFolder.getElement("folder", i);
            if (xchild == null) {
                break;
            }
            FolderItem child = setFolderItem(xchild);
            folderItem.addChild(child);
        }

        return folderItem;
    }
    /**
     * Returns null for an empty menuID so convert2MenuTree can drop the element. Otherwise the
     * item takes the menu ID and name, and its nested folders are added through setFolderItem.
     */
    private FolderItem setMenuItem(XmlElement xMenu) {
        String menuId = xMenu.getAttribute("menuID");
        String name = xMenu.getAttribute("name");
        if (StringUtils.isEmpty(menuId)) {
            return null;
        }

        FolderItem folderItem = new FolderItem(menuId, name);
        for (int i =0; true; i++) {
            XmlElement xchild = xMenu.getElement("folder", i);
            if (xchild == null) {
                break;
            }
            FolderItem child = setFolderItem(xchild);
            folderItem.addChild(child);
        }
        return folderItem;
    }

    @Override
    public void cancel() {
        // Does nothing when the shared request is not Cancelable.
        if (mAccess instanceof Cancelable) {
            ((Cancelable) mAccess).cancel();
        }
    }

    /**
     * Sends the common parameters plus scheduleID and parses the reply as a schedule response.
     */
    @Override
    public ScheduleResponse deleteSchedule(ScheduleDeleteRequest request)
            throws HttpException, ServerException {
        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }
        mAccess.clearRequestParameter();
        setCommonReqParam(mAccess, request, "deleteSchedule");

        mAccess.setRequestParameter("scheduleID", request.getScheduleID());
        
        String xml = mAccess.doExecute();
        if (xml == null) {
            int status = mAccess.getStatusCode();
            // A status of 500, for example, gives the message "Http Error : [500]".
            throw new HttpException(String.format("Http Error : [%d]", status));
        } 
        return convertToSchedule(xml);
    }

    @Override
    public MenuResponse getMenuTree(FolderSearchRequest request)
            throws HttpException, ConnectionException2, ServerException {
        // The action file is checked before the request, which is then run through RequestChecker.
        if (StringUtils.isEmpty(mActionFile)) {
            throw new IllegalArgumentException("action url is null.");
        }
        RequestChecker.checkRequest(request);
        
        String providerNo = Integer.toString(request.getProviderNo());
        String sessionId = request.getSessionId();
        
        // Setting Request Method
        mAccess.setMethod("POST");
        
        // Setting Action File
        mAccess.setActionFile(mActionFile);

        // Setting Action Type
        mAccess.setAction("getMenuTree");
        mAccess.clearRequestParameter();
        
        // Setting Request Parameter
        mAccess.setRequestParameter(FolderSearchRequest.SESSIONID_KEY, sessionId);
        // Only the session ID and provider number are sent; setCommonReqParam is not used here.
        mAccess.setRequestParameter("providerNo", providerNo);
        
        String xml = mAccess.doExecute();
        if (xml == null) {
            int status = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", status));
        }

        return convert2MenuTree(xml);
    }

    /**
     * Fetches calendars using only the common parameters.
     */
    @Override
    public ScheduleResponse getSchedule(ScheduleRequest request)
            throws HttpException, ServerException {
        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }
        // Setting Action Type
        mAccess.clearRequestParameter();
        setCommonReqParam(mAccess, request, "getSchedule");

        String xml = mAccess.doExecute();
        if (xml == null) {
            int status = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", status));
        }
        return convertToSchedule(xml);
    }
    
    @Override
    public ScheduleGroupList getScheduleGroupList(MenuFolderRequest request)
            throws HttpException, ServerException {
        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }
        
        // Sets the method, action file and parameters itself rather than through
        // setCommonReqParam.
        mAccess.setMethod("POST");
        
        // Setting Action File
        mAccess.setActionFile(mActionFile);
        
        // Setting Action Type
        mAccess.setAction("getScheduleGroupList");
        mAccess.clearRequestParameter();
        // Setting Request Parameter
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, request.getSessionId());
        mAccess.setRequestParameter("providerNo", Integer.toString(request.getProviderNo()));
        mAccess.setRequestParameter("menuID", request.getMenuId());
        mAccess.setRequestParameter("folderID", request.getFolderId());

        // timeZone is added only when the request has one.
        if(request.getmTimeZone() != null)
            mAccess.setRequestParameter("timeZone", request.getmTimeZone());
        
        // Execute Request
        String xml = mAccess.doExecute();
        if(xml == null) {
            int status = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", status));
        }
        return convertToGroupList(xml);
    }

    /**
     * Sends the common parameters, then times, date and text fields, then the user, registration
     * type, resource and room values, and parses the reply as calendars.
     */
    @Override
    public ScheduleResponse saveSchedule(ScheduleRegistration request)
            throws HttpException, ServerException {
        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }

        // Clear Request Parameter
        mAccess.clearRequestParameter();
        
        setCommonReqParam(mAccess, request, "saveSchedule");

        // 予定IDがある場合
        String scheduleId = request.getScheduleID();
        // scheduleID is sent only when not empty; otherwise the parameter is left out.
        if (!StringUtils.isEmpty(scheduleId)) {
            mAccess.setRequestParameter("scheduleID", scheduleId);
        }
        // begin and end go through DateUtil.toTimeString and date through toDateString, so times
        // and day are sent as separate values.
        mAccess.setRequestParameter("begin"
                , DateUtil.toTimeString(request.getBegin()));
        mAccess.setRequestParameter("end"
                , DateUtil.toTimeString(request.getEnd()));
        mAccess.setRequestParameter("date"
                , DateUtil.toDateString(request.getDate()));
        mAccess.setRequestParameter("scheduleMemo"
                , request.getScheduleMemo());
        mAccess.setRequestParameter("schedulePlace"
                , request.getSchedulePlace());
        mAccess.setRequestParameter("scheduleSubject"
                , request.getScheduleSubject());
        
        List<String> userIds = request.getUserIdList();
        // A null user list throws IllegalArgumentException after the earlier parameters are set
        // but before anything is sent.
        if (userIds == null) {
            throw new IllegalArgumentException("userId list is null");
        }
        // setRequestParameter is called once per user ID under the same userID key, which
        // setCommonReqParam may already have set from the request's own user ID.
        for (String userId : userIds) {
            mAccess.setRequestParameter(ScheduleRequest.USER_ID, userId);
        }
        
        CalendarRegistrationType reg = request.getCalendarRegistrationType();
        // The registration type is sent only when set.
        if(reg!=null) {
            mAccess.setRequestParameter(ScheduleRequest.REGISTRATIONTYPE, reg.toString());
        }
        
        // Resource IDs and room IDs are each sent under one key, called once per entry.
        for(String resourceId : request.getResourceIdList()) {
            mAccess.setRequestParameter(ScheduleRequest.RESOURCE_ID, resourceId);
        }
        
        for(String roomId:request.getRoomIdList()) {
            mAccess.setRequestParameter(ScheduleRequest.ROOM_ID, roomId);
        }
        String xml = mAccess.doExecute();
        if (xml == null) {
            int status = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", status));
        }
        return convertToSchedule(xml);
    }

}
