/*
 * Sends calendar actions (schedule detail, outline, register, remove, answer state and update) to
 * the server and turns each XML reply into a typed response. Each public method first checks its
 * request, then sets the method, action file and action on the shared request object, clears the
 * old parameters and adds new ones. It then calls doExecute and hands a non-null reply to a
 * matching private parser. Every parser reads the common result fields through ResponseParser and
 * looks at the body only when the code is 200. The outline and detail parsers share
 * parseScheduleElement, and the remove and update parsers share parseUpdateSchedulesElement.
 */
package jp.selrerex.common.data.schedule;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.calendar.ScheduleEditItem;
import jp.selrerex.common.data.calendar.DateUtil;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.calendar.CalendarDay;
import jp.selrerex.common.data.calendar.ScheduleIdChange;
import jp.selrerex.common.data.calendar.ContactMenu;
import jp.selrerex.common.data.calendar.Participant;
import jp.selrerex.common.data.calendar.AnswerState;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * Sends calendar actions through one shared ApiHttpRequest and turns the XML replies into response
 * objects. Every call rewrites the method, action and parameters of that one request object, so
 * one instance must not run two calls at the same time.
 */
public class ScheduleServiceImpl implements Cancelable, CalendarAction {

	/**
	 * Guice injects both collaborators. The same parser and request object then serve every call
	 * for the life of this instance.
	 */
	@Inject
	public ScheduleServiceImpl(XmlPullParser parser, ApiHttpRequest access) {
		this.mParser = parser;
		this.mAccess = access;
	}

	@Override
	public ScheduleDetailResponse getScheduleDetail(ScheduleDetailRequest req)
			throws HttpException, ServerException {
		// Every public method throws NullPointerException for a null request and
		// IllegalArgumentException for a missing required field. Both happen before the shared
		// request is touched, so a rejected call leaves the request exactly as the previous call
		// left it.
		if (req == null) {
			throw new NullPointerException("Request parameter is null.");
		}
		if (StringUtils.isEmpty(req.getSessionId())) {
			throw new IllegalArgumentException(
					"Illegal sessionId (null or empty).");
		}
		if (StringUtils.isEmpty(req.getScheduleId())) {
			throw new IllegalArgumentException(
					"Illegal scheduleId (null or empty).");
		}
		// The same setup runs in every call: method, action file, action name, then
		// clearRequestParameter. Clearing before any parameter is added keeps values from the
		// previous call out of this one, for example a folderID left over from an outline call.
		this.mAccess.setMethod("POST");
		this.mAccess.setActionFile("Calendar.do");
		this.mAccess.setAction("getScheduleDetail");
		this.mAccess.clearRequestParameter();
		// providerNo and other are always sent as text through String.valueOf, so other set to
		// false is sent as "false" rather than left out.
		this.mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY,
				req.getSessionId());
		this.mAccess.setRequestParameter("providerNo",
				String.valueOf(req.getProviderNo()));
		this.mAccess.setRequestParameter("scheduleID", req.getScheduleId());
		this.mAccess.setRequestParameter("other", String.valueOf(req.isOther()));
		// The optional parameters use different tests. timeZone is checked only for null, so an
		// empty string is still sent. userID is skipped when null or empty. targetDate is sent
		// only when set, formatted by DateUtil.toDateString.
		if (req.getmTimeZone() != null) {
			this.mAccess.setRequestParameter("timeZone", req.getmTimeZone());
		}
		if (!StringUtils.isEmpty(req.getUserId())) {
			this.mAccess.setRequestParameter("userID", req.getUserId());
		}
		if (req.getTargetDate() != null) {
			this.mAccess.setRequestParameter("targetDate",
					DateUtil.toDateString(req.getTargetDate()));
		}
		// A null reply is treated as an HTTP failure, and the status code is read afterwards to
		// build the message, for example "Http Error : [404]". A non-null reply that carries a
		// server error code does not throw here; the code comes back in the parsed response.
		String response = this.mAccess.doExecute();
		if (response == null) {
			final int status = this.mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}
		return parseGetScheduleDetailResponse(response);
	}

	@Override
	public SchedulesOutlineResponse getSchedulesOutline(OutlineRequest req)
			throws HttpException, ServerException {
		if (req == null) {
			throw new NullPointerException("Request parameter is null.");
		}
		if (StringUtils.isEmpty(req.getSessionId())) {
			throw new IllegalArgumentException(
					"Illegal sessionId (null or empty).");
		}
		// The outline call needs sessionId, baseBeginDate, beginDate and calendarType.
		// baseEndDate, folderID, userID and timeZone are optional.
		if (req.getBaseBeginDate() == null) {
			throw new IllegalArgumentException("Illegal baseBeginDate (null).");
		}
		if (req.getBeginDate() == null) {
			throw new IllegalArgumentException("Illegal beginDate (null).");
		}
		if (req.getCalnedarType() == null) {
			throw new IllegalArgumentException("Illegal calendarType (null).");
		}
		this.mAccess.setMethod("POST");
		this.mAccess.setActionFile("Calendar.do");
		this.mAccess.setAction("getSchedulesOutline");
		this.mAccess.clearRequestParameter();
		this.mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY,
				req.getSessionId());
		this.mAccess.setRequestParameter("providerNo",
				String.valueOf(req.getProviderNo()));
		this.mAccess.setRequestParameter("other", String.valueOf(req.isOther()));
		this.mAccess.setRequestParameter("baseBeginDate",
				DateUtil.toDateString(req.getBaseBeginDate()));
		this.mAccess.setRequestParameter("beginDate",
				DateUtil.toDateString(req.getBeginDate()));
		// The paging values offsetCount, isContinue and currentTotalCount are always sent, for
		// example 0 as "0". The caller keeps paging state in the request; this class holds none
		// between calls.
		this.mAccess.setRequestParameter("offsetCount",
				String.valueOf(req.getOffsetCount()));

		this.mAccess.setRequestParameter("isContinue",
				String.valueOf(req.getIsContinue()));

		this.mAccess.setRequestParameter("currentTotalCount",
				String.valueOf(req.getCurrentTotalCount()));
		// calendarType is sent through toString. The null check above keeps this line from
		// failing.
		this.mAccess.setRequestParameter("calendarType", req.getCalnedarType()
				.toString());

		if (req.getmTimeZone() != null) {
			this.mAccess.setRequestParameter("timeZone", req.getmTimeZone());
		}
		if (!StringUtils.isEmpty(req.getFolderId())) {
			this.mAccess.setRequestParameter("folderID", req.getFolderId());
		}
		if (!StringUtils.isEmpty(req.getUserId())) {
			this.mAccess.setRequestParameter("userID", req.getUserId());
		}
		if (req.getBaseEndDate() != null) {
			this.mAccess.setRequestParameter("baseEndDate",
					DateUtil.toDateString(req.getBaseEndDate()));
		}
		String response = this.mAccess.doExecute();
		if (response == null) {
			final int status = this.mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}
		return parseGetSchedulesOutlineResponse(response);
	}

	@Override
	public RegisterScheduleResponse registerSchedule(RegisterScheduleRequest req)
			throws HttpException, ServerException {
		if (req == null) {
			throw new NullPointerException("Request parameter is null.");
		}
		if (StringUtils.isEmpty(req.getSessionId())) {
			throw new IllegalArgumentException(
					"Illegal sessionId (null or empty).");
		}
		if (req.getBeginDate() == null) {
			throw new IllegalArgumentException("Illegal beginDate (null).");
		}
		if (req.getEndDate() == null) {
			throw new IllegalArgumentException("Illegal endDate (null).");
		}

		// A null subject, place or memo becomes "", so all three are always sent. A null memo is
		// sent as an empty memo parameter.
		String subject = req.getSubject();
		if (subject == null) {
			subject = "";
		}
		String place = req.getPlace();
		if (place == null) {
			place = "";
		}
		String memo = req.getMemo();
		if (memo == null) {
			memo = "";
		}
		// classify falls back to "" in the same way but is used only when an edit item name is
		// given.
		final String classify = req.getClassify() == null ? "" : req
				.getClassify();
		this.mAccess.setMethod("POST");
		this.mAccess.setActionFile("Calendar.do");
		this.mAccess.setAction("registerSchedule");
		this.mAccess.clearRequestParameter();
		this.mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY,
				req.getSessionId());
		this.mAccess.setRequestParameter("providerNo",
				String.valueOf(req.getProviderNo()));

		// Begin and end go through DateUtil.toTimeString here, whereas the detail, outline and
		// remove calls format their dates with toDateString.
		this.mAccess.setRequestParameter("beginDate",
				DateUtil.toTimeString(req.getBeginDate()));

		this.mAccess.setRequestParameter("endDate",
				DateUtil.toTimeString(req.getEndDate()));

		this.mAccess.setRequestParameter("subject", subject);
		this.mAccess.setRequestParameter("place", place);
		this.mAccess.setRequestParameter("memo", memo);
		// The classify value is sent only under a key built from a non-empty edit item name. For
		// example, name "color" with a null classify sends "editItem.color" with value "".
		final String editItemName = req.getEditItemName();
		if (!StringUtils.isEmpty(editItemName)) {
			this.mAccess.setRequestParameter(
					formatScheduleEditItemKey(editItemName), classify);
		}
		if (req.getmTimeZone() != null) {
			this.mAccess.setRequestParameter("timeZone", req.getmTimeZone());
		}
		// Both zone parameters are added in one branch, so whether either is sent depends only on
		// the begin zone. For example, a begin zone of "  " trims to "" and sends neither.
		if (req.getmBeginTimezone() != null
				&& !req.getmBeginTimezone().trim().equals("")) {
			this.mAccess.setRequestParameter("beginTimeZone",
					req.getmBeginTimezone());
			this.mAccess.setRequestParameter("endTimeZone", req.getmEndTimezone());
		}
		if (!StringUtils.isEmpty(req.getFolderId())) {
			this.mAccess.setRequestParameter("folderID", req.getFolderId());
		}
		// calendarRegistrationType is sent through toString only when it is set.
		if (req.getCalendarRegistrationType() != null) {
			this.mAccess.setRequestParameter("calendarRegistrationType", req
					.getCalendarRegistrationType().toString());
		}
		// Each id list may be null, in which case it is skipped, and null or empty entries are
		// skipped. Each remaining id is passed separately under the same key: userID, resourceID
		// or roomID.
		if (req.getUserIds() != null) {

			for (String str : req.getUserIds()) {
				if (StringUtils.isEmpty(str)) {
					continue;
				}
				this.mAccess.setRequestParameter("userID", str);
			}
		}
		if (req.getResourceIds() != null) {

			for (String str : req.getResourceIds()) {
				if (StringUtils.isEmpty(str)) {
					continue;
				}
				this.mAccess.setRequestParameter("resourceID", str);
			}
		}
		if (req.getRoomIds() != null) {

			for (String str : req.getRoomIds()) {
				if (StringUtils.isEmpty(str)) {
					continue;
				}
				this.mAccess.setRequestParameter("roomID", str);
			}

		}

		String response = this.mAccess.doExecute();
		if (response == null) {
			final int status = this.mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}
		return parseRegisterScheduleResponse(response);
	}

	@Override
	public RemoveScheduleResponse removeSchedule(RemoveScheduleRequest req)
			throws HttpException, ServerException {
		if (req == null) {
			throw new NullPointerException("Request parameter is null.");
		}
		if (StringUtils.isEmpty(req.getSessionId())) {
			throw new IllegalArgumentException(
					"Illegal sessionId (null or empty).");
		}
		if (StringUtils.isEmpty(req.getScheduleId())) {
			throw new IllegalArgumentException(
					"Illegal scheduleId (null or empty).");
		}
		this.mAccess.setMethod("POST");
		this.mAccess.setActionFile("Calendar.do");
		this.mAccess.setAction("removeSchedule");
		this.mAccess.clearRequestParameter();
		this.mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY,
				req.getSessionId());
		this.mAccess.setRequestParameter("providerNo",
				String.valueOf(req.getProviderNo()));
		// removeSchedule builds the same parameters as getScheduleDetail, except for the "other"
		// flag.
		this.mAccess.setRequestParameter("scheduleID", req.getScheduleId());
		if (req.getmTimeZone() != null) {
			this.mAccess.setRequestParameter("timeZone", req.getmTimeZone());
		}
		if (!StringUtils.isEmpty(req.getUserId())) {
			this.mAccess.setRequestParameter("userID", req.getUserId());
		}
		if (req.getTargetDate() != null) {
			this.mAccess.setRequestParameter("targetDate",
					DateUtil.toDateString(req.getTargetDate()));
		}
		String response = this.mAccess.doExecute();
		if (response == null) {
			final int status = this.mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}
		return parseRemoveScheduleResponse(response);
	}

	@Override
	public ScheduleDetailResponse updateAnswerState(ScheduleDetailRequest req)
			throws HttpException, ServerException {
		if (req == null) {
			throw new NullPointerException("Request parameter is null.");
		}
		if (StringUtils.isEmpty(req.getSessionId())) {
			throw new IllegalArgumentException(
					"Illegal sessionId (null or empty).");
		}
		if (StringUtils.isEmpty(req.getScheduleId())) {
			throw new IllegalArgumentException(
					"Illegal scheduleId (null or empty).");
		}
		this.mAccess.setMethod("POST");
		this.mAccess.setActionFile("Calendar.do");
		this.mAccess.setAction("updateAnswerState");
		this.mAccess.clearRequestParameter();
		this.mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY,
				req.getSessionId());
		this.mAccess.setRequestParameter("providerNo",
				String.valueOf(req.getProviderNo()));
		this.mAccess.setRequestParameter("scheduleID", req.getScheduleId());
		// answerState is optional. Without it, the action is sent with only the session, provider
		// and schedule id.
		if (req.getAnswerState() != null) {

			this.mAccess.setRequestParameter("answerState", req.getAnswerState());
		}
		String response = this.mAccess.doExecute();
		if (response == null) {
			final int status = this.mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}
		// The reply has the same shape as a detail reply, so it goes through the detail parser and
		// the caller receives the schedule as returned after the answer change.
		return parseGetScheduleDetailResponse(response);
	}

	@Override
	public ScheduleUpdateResult updateSchedule(ScheduleUpdateRequest req)
			throws HttpException, ServerException {
		if (req == null) {
			throw new NullPointerException("Request parameter is null.");
		}
		if (StringUtils.isEmpty(req.getSessionId())) {
			throw new IllegalArgumentException(
					"Illegal sessionId (null or empty).");
		}
		if (StringUtils.isEmpty(req.getScheduleId())) {
			throw new IllegalArgumentException(
					"Illegal scheduleId (null or empty).");
		}
		if (req.getBeginDate() == null) {
			throw new IllegalArgumentException("Illegal beginDate (null).");
		}
		if (req.getEndDate() == null) {
			throw new IllegalArgumentException("Illegal endDate (null).");
		}
		// updateSchedule handles null text fields, classify, edit items and the time-zone pair the
		// same way registerSchedule does.
		String subject = req.getSubject();
		if (subject == null) {
			subject = "";
		}
		String place = req.getPlace();
		if (place == null) {
			place = "";
		}
		String memo = req.getMemo();
		if (memo == null) {
			memo = "";
		}
		String classify = req.getClassify() == null ? "" : req.getClassify();
		this.mAccess.setMethod("POST");
		this.mAccess.setActionFile("Calendar.do");
		this.mAccess.setAction("updateSchedule");
		this.mAccess.clearRequestParameter();
		this.mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY,
				req.getSessionId());
		this.mAccess.setRequestParameter("providerNo",
				String.valueOf(req.getProviderNo()));
		this.mAccess.setRequestParameter("scheduleID", req.getScheduleId());
		this.mAccess.setRequestParameter("beginDate",
				DateUtil.toTimeString(req.getBeginDate()));
		this.mAccess.setRequestParameter("endDate",
				DateUtil.toTimeString(req.getEndDate()));
		this.mAccess.setRequestParameter("subject", subject);
		this.mAccess.setRequestParameter("place", place);
		this.mAccess.setRequestParameter("memo", memo);
		final String editItemName = req.getEditItemName();
		if (!StringUtils.isEmpty(editItemName)) {
			this.mAccess.setRequestParameter(
					formatScheduleEditItemKey(editItemName), classify);
		}
		if (req.getmTimeZone() != null) {
			this.mAccess.setRequestParameter("timeZone", req.getmTimeZone());
		}
		if (req.getmBeginTimezone() != null
				&& !req.getmBeginTimezone().trim().equals("")) {
			this.mAccess.setRequestParameter("beginTimeZone",
					req.getmBeginTimezone());
			this.mAccess.setRequestParameter("endTimeZone", req.getmEndTimezone());
		}
		// userID is added here without the empty check used by the other methods. It takes
		// whatever getUserId returns.
		this.mAccess.setRequestParameter("userID", req.getUserId());

		String response = this.mAccess.doExecute();
		if (response == null) {
			final int status = this.mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", status));
		}
		return parseUpdateScheduleResponse(response);
	}

	@Override
	public void cancel() {
		// cancel acts only when the injected request object also implements Cancelable. Otherwise
		// it does nothing and a running doExecute continues.
		if (this.mAccess instanceof Cancelable) {
			((Cancelable) this.mAccess).cancel();
		}
	}

	private ScheduleDetailResponse parseGetScheduleDetailResponse(
			String strResponse) throws ServerException {

		// ResponseParser fills the common fields, including the code. A reply with code 401, for
		// example, is returned with no schedule set and no exception. Only a 200 reply must
		// contain a schedule element, or ResponseException is thrown.
		ScheduleDetailResponse response = new ScheduleDetailResponse();
		XmlElement root = XmlRootParser.getRoot(mParser, strResponse);
		ResponseParser.xmlObject2Respose(root, response);
		if (response.getCode() != 200) {
			return response;
		}
		XmlElement resElement = root.getElement("response");
		XmlElement scheElement = resElement.getElement("schedule");
		if (scheElement == null) {
			throw new ResponseException("cannot find schedule element.");
		}
		ScheduleItem item = parseScheduleElement(scheElement);
		response.setSchedule(item);
		return response;
	}

	private SchedulesOutlineResponse parseGetSchedulesOutlineResponse(
			String strResponse) throws ServerException {

		SchedulesOutlineResponse response = new SchedulesOutlineResponse();
		XmlElement root = XmlRootParser.getRoot(mParser, strResponse);
		ResponseParser.xmlObject2Respose(root, response);
		if (response.getCode() != 200) {
			return response;
		}
		XmlElement resElement = root.getElement("response");
		XmlElement calsElement = resElement.getElement("calendars");
		if (calsElement == null) {
			throw new ResponseException("cannot find calendars element.");
		}
		// The timeZoneType attribute must equal "Both" exactly. A value such as "both", or a
		// missing attribute, becomes "None".
		final String timeZoneType = calsElement.getAttribute("timeZoneType");
		response.setmEnableTimezone((timeZoneType != null && timeZoneType
				.equals("Both")) ? "Both" : "None");
		// A missing reachedMax attribute is read with a false default.
		final String reachedMax = calsElement.getAttribute("reachedMax");
		response.setReachedMax(StringUtils.toBoolean(reachedMax, false));
		// Each calendar child becomes one CalendarDay, added in document order. Each day gets its
		// own item list, which stays empty when the day has no schedule children.
		for (int i = 0, len = calsElement.getElementCount("calendar"); i < len; i++) {
			CalendarDay calendar = new CalendarDay();
			XmlElement calElement = calsElement.getElement("calendar", i);
			final String date = calElement.getAttribute("date");
			final String more = calElement.getAttribute("more");
			calendar.setDate(DateUtil.toDate(date));
			calendar.setMore(StringUtils.toBoolean(more, false));
			List<ScheduleItem> items = new ArrayList<ScheduleItem>();
			for (int j = 0, len2 = calElement.getElementCount("schedule"); j < len2; j++) {
				XmlElement scheElement = calElement.getElement("schedule", j);
				ScheduleItem item = parseScheduleElement(scheElement);
				items.add(item);
			}
			calendar.setSchedulesData(items);
			response.addCalendar(calendar);
		}
		return response;
	}

	private RegisterScheduleResponse parseRegisterScheduleResponse(
			String strResponse) throws ServerException {

		// A register reply carries only the common result fields, so nothing beyond ResponseParser
		// is read, whatever the code.
		RegisterScheduleResponse response = new RegisterScheduleResponse();
		XmlElement root = XmlRootParser.getRoot(mParser, strResponse);
		ResponseParser.xmlObject2Respose(root, response);
		if (response.getCode() != 200) {
			return response;
		}

		return response;
	}

	private RemoveScheduleResponse parseRemoveScheduleResponse(
			String strResponse) throws ServerException {

		RemoveScheduleResponse response = new RemoveScheduleResponse();
		XmlElement root = XmlRootParser.getRoot(mParser, strResponse);
		ResponseParser.xmlObject2Respose(root, response);
		if (response.getCode() != 200) {
			return response;
		}
		// updatedSchedules is optional. When it is missing, a successful response is returned
		// without the id-change list being set.
		XmlElement resElement = root.getElement("response");
		XmlElement udElement = resElement.getElement("updatedSchedules");
		if (udElement == null) {
			return response;
		}

		List<ScheduleIdChange> list = parseUpdateSchedulesElement(udElement);
		response.setUpdateScheduleList(list);
		return response;
	}

	private ScheduleItem parseScheduleElement(XmlElement scheElement) {
		ScheduleItem item = new ScheduleItem();

		// Attributes are read raw and may be null. Child texts come through getText, which gives
		// "" instead of null.
		final String id = scheElement.getAttribute("scheduleID");
		final String uneditable = scheElement.getAttribute("uneditable");
		final String visible = scheElement.getAttribute("visible");
		final String begin = getText(scheElement, "begin");
		final String end = getText(scheElement, "end");
		final String subject = getText(scheElement, "subject");
		final String place = getText(scheElement, "place");
		final String memo = getText(scheElement, "memo");
		String scheId;
		// A missing or empty scheduleID is replaced by a random UUID, so every item has an id.
		// Such ids are generated afresh on each parse, so they do not match between two replies.
		if (id == null || id.isEmpty()) {
			scheId = UUID.randomUUID().toString();
		} else {
			scheId = id;
		}

		// The begin and end children are fetched again to read their timezone attributes. A
		// missing child yields a null zone, whereas its missing text yielded "" above.
		XmlElement beginNode = scheElement.getElement("begin");
		String beginZone;
		if (beginNode != null) {
			beginZone = beginNode.getAttribute("timezone");
		} else {
			beginZone = null;
		}

		XmlElement endNode = scheElement.getElement("end");
		String endZone;
		if (endNode != null) {
			endZone = endNode.getAttribute("timezone");
		} else {
			endZone = null;
		}

		item.setScheduleID(scheId);
		// uneditable and visible both default to false when the attribute is missing.
		item.setUneditable(StringUtils.toBoolean(uneditable, false));
		item.setVisible(StringUtils.toBoolean(visible, false));
		item.setBegin(DateUtil.toDateTime(begin));
		item.setEnd(DateUtil.toDateTime(end));
		item.setSubject(subject);
		item.setPlace(place);
		item.setMemo(memo);
		item.setmBeginTimezoneId(beginZone);
		item.setmEndTimezoneId(endZone);
		// The organizer is optional. When it is present, each null attribute or text becomes "",
		// so the ContactMenu holds no null fields.
		XmlElement oraElement = scheElement.getElement("organizer");
		if (oraElement != null) {
			final String userId = oraElement.getAttribute("userID");
			final String fieldType = oraElement
					.getAttribute("addressSearchField");
			final String fieldKey = oraElement
					.getAttribute("addressSearchKey");
			final String name = oraElement.getText();
			String userId2 = (userId == null) ? "" : userId;
			String searchField2 = (fieldType == null) ? "" : fieldType;
			String searchKey2 = (fieldKey == null) ? "" : fieldKey;
			String fullname = (name == null) ? "" : name;
			ContactMenu organizer = new ContactMenu();
			organizer.setUserID(userId2);
			organizer.setAddressSearchField(searchField2);
			organizer.setAddressSearchKey(searchKey2);
			organizer.setUserName(fullname);
			item.setOrganizer(organizer);
		}
		// The edit item list is set only when editItems exists. Each editItem keeps six values,
		// the sixth being its text content, and each null value becomes "".
		XmlElement editsElement = scheElement.getElement("editItems");
		if (editsElement != null) {
			List<ScheduleEditItem> editList = new ArrayList<ScheduleEditItem>();
			for (int i = 0, len = editsElement.getElementCount("editItem"); i < len; i++) {
				XmlElement editElement = editsElement.getElement("editItem", i);
				final String name = editElement.getAttribute("name");
				final String displayName = editElement
						.getAttribute("displayName");
				final String displayPosition = editElement
						.getAttribute("displayPosition");
				final String type = editElement.getAttribute("type");
				final String value = editElement.getAttribute("value");
				final String text = editElement.getText();
				String name2 = (name == null) ? "" : name;
				String displayName2 = (displayName == null) ? ""
						: displayName;
				String displayPosition2 = (displayPosition == null) ? ""
						: displayPosition;
				String type2 = (type == null) ? "" : type;
				String value2 = (value == null) ? "" : value;
				String textNode = (text == null) ? "" : text;
				ScheduleEditItem editItem = new ScheduleEditItem();
				editItem.setName(name2);
				editItem.setDisplayName(displayName2);
				editItem.setDisplayPosition(displayPosition2);
				editItem.setType(type2);
				editItem.setValue(value2);
				editItem.setTextNode(textNode);
				editList.add(editItem);
			}
			item.setmScheduleEditItemList(editList);
		}
		// Members are built the same way: the userID and attendeeType attributes plus the element
		// text as the user name, with nulls turned into "".
		XmlElement memsElement = scheElement.getElement("members");
		if (memsElement != null) {
			List<Participant> memberList = new ArrayList<Participant>();
			for (int i = 0, len = memsElement.getElementCount("member"); i < len; i++) {
				XmlElement memElement = memsElement.getElement("member", i);
				final String userId = memElement.getAttribute("userID");
				final String type = memElement.getAttribute("attendeeType");
				final String name = memElement.getText();
				String userId2 = (userId == null) ? "" : userId;
				String type2 = (type == null) ? "" : type;
				String name2 = (name == null) ? "" : name;
				Participant member = new Participant();
				member.setUserID(userId2);
				member.setAttendeeType(type2);
				member.setUserName(name2);
				memberList.add(member);
			}
			item.setParticipantList(memberList);
		}
		// Each answer state pairs its value attribute with its text as the display name. Nulls
		// become "" and document order is kept.
		XmlElement anssElement = scheElement.getElement("answerStates");
		if (anssElement != null) {
			List<AnswerState> answerList = new ArrayList<AnswerState>();
			for (int i = 0, len = anssElement.getElementCount("answerState"); i < len; i++) {
				XmlElement ansElement = anssElement
						.getElement("answerState", i);
				final String value = ansElement.getAttribute("value");
				final String name = ansElement.getText();
				String value2 = (value == null) ? "" : value;
				String name2 = (name == null) ? "" : name;
				AnswerState answer = new AnswerState();
				answer.setValue(value2);
				answer.setDisplayName(name2);
				answerList.add(answer);
			}
			item.setAnswerStateList(answerList);
		}
		return item;
	}

	private ScheduleUpdateResult parseUpdateScheduleResponse(String strResponse)
			throws ServerException {
		ScheduleUpdateResult response = new ScheduleUpdateResult();
		XmlElement root = XmlRootParser.getRoot(mParser, strResponse);
		ResponseParser.xmlObject2Respose(root, response);
		if (response.getCode() != 200) {
			return response;
		}
		XmlElement resElement = root.getElement("response");

		XmlElement udElement = resElement.getElement("updatedSchedules");
		if (udElement == null) {
			return response;
		}

		List<ScheduleIdChange> list = parseUpdateSchedulesElement(udElement);
		response.setUpdateScheduleList(list);
		return response;
	}

	/**
	 * Each schedule child becomes one ScheduleIdChange. The old id, begin and end come from its
	 * target child, and the new id comes from its updatedItems child. Begin and end therefore
	 * describe the target rather than the updated schedule.
	 */
	private List<ScheduleIdChange> parseUpdateSchedulesElement(
			XmlElement udElement) {
		List<ScheduleIdChange> list = new ArrayList<ScheduleIdChange>();
		for (int i = 0, len = udElement.getElementCount("schedule"); i < len; i++) {
			ScheduleIdChange item = new ScheduleIdChange();
			XmlElement scheElement = udElement.getElement("schedule", i);
			XmlElement targetElement = scheElement.getElement("target");
			final String oldId = getText(targetElement, "scheduleID");
			final String oldBegin = getText(targetElement, "begin");
			final String oldEnd = getText(targetElement, "end");
			XmlElement itemsElement = scheElement.getElement("updatedItems");
			final String newId = getText(itemsElement, "scheduleID");
			item.setOldScheduleID(oldId);
			item.setBegin(DateUtil.toDateTime(oldBegin));
			item.setEnd(DateUtil.toDateTime(oldEnd));
			item.setNewScheduleID(newId);
			list.add(item);
		}
		return list;
	}

	/**
	 * Returns "" both when the named child is missing and when it has no text, so callers can
	 * store the result without a null check.
	 */
	private String getText(XmlElement root, String name) {
		XmlElement element = root.getElement(name);
		if (element == null) {
			return "";
		}
		final String text = element.getText();
		return text == null ? "" : text;
	}

	/**
	 * Builds the parameter key for an edit item by prefixing its name, for example "color" becomes
	 * "editItem.color".
	 */
	private String formatScheduleEditItemKey(String name) {
		return "editItem." + name;
	}

	/**
	 * The parser is reused by every parse method, so parses on one instance must run one at a
	 * time.
	 */
	private XmlPullParser mParser;
	private ApiHttpRequest mAccess;

}
