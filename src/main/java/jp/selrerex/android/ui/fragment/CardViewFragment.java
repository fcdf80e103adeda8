/*
 * Shows one contact or business card in a compact simple layout or a full detail layout, and runs
 * the network requests behind it. onDataRequest or a restored CardViewState sets the data mode
 * (own card, groupware contact or GAL contact), the view mode, the card and its folder info.
 * onActivityCreated then calls showContent to fill the views. Row and button handlers start
 * requests with startNetAccess. doNetAccess performs each request by id and postNetAccess handles
 * its result: it hands a detail page to the DetailListener, stores global objects such as
 * "CardList", "ScheduleGroupList" and "CalendarManager", or opens a week calendar screen.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.R;
import jp.selrerex.android.data.file.CardViewState;
import jp.selrerex.android.data.file.FolderInfo;
import jp.selrerex.android.data.file.ScheduleViewMode;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.android.data.calendar.model.CalendarUtil;
import jp.selrerex.android.data.calendar.model.WeekViewState;
import jp.selrerex.android.ui.ActivityScreen;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.CardEditActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.WebLinkActionHelper;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.android.ui.helper.actions.LinkActionHelper;
import jp.selrerex.android.ui.helper.actions.MailActionHelper;
import jp.selrerex.android.ui.helper.actions.MailIntentAction;
import jp.selrerex.android.ui.util.ActionCode;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.SecureTextView;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.bookmark.WebLinkActionRequest;
import jp.selrerex.common.data.calendar.CalendarRegistrationType;
import jp.selrerex.common.data.calendar.CalendarType;
import jp.selrerex.common.data.calendar.DateUtil;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleGroupList;
import jp.selrerex.common.data.calendar.ScheduleRequest;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.card.CardApi;
import jp.selrerex.common.data.card.CardConverter;
import jp.selrerex.common.data.card.CardGroup;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.data.card.ContactCardPage;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.text.LocaleSettings;
import jp.selrerex.common.util.StringUtils;

/**
 * Implements NetAccessCallback so that the request ids registered in onCreate come back to
 * doNetAccess and postNetAccess on this fragment.
 */
public class CardViewFragment extends BaseFragment implements NetAccessCallback {
	/** Data Mode Key */
	public final static String DATA_MODE_KEY = "DataMode";
	/** For Card Mode */
	public final static int CARD_MODE = 1;
	/** For Contact(GroupWare Service) Mode */
	public final static int CONTACT_MODE = 2;
	/** For GAL Contact Peer Mode */
	public final static int GALCONTACT_MODE = 3;

	/** View Mode Key */
	public final static String VIEW_MODE_KEY = "ViewMode";
	/** Simple View Mode */
	public final static int SIMPLE_VIEW_MODE = 1;
	/** Detail View(All Items for Card Item) */
	public final static int DETAIL_VIEW_MODE = 2;

	/** CardView Target Item Key */
	public final static String CARD_ITEM_KEY = "CardItem";
	/** Contact(GroupWare Service) Target Action Info Item Key */
	public final static String ACTION_KEY = "Action";
	/**
	 * Request codes passed to startActivityForResult. onActivityResult acts only on
	 * RESULT_FOR_CARD_NEW and RESULT_FOR_CARD_UPDATE, so the values must stay distinct from each
	 * other.
	 */
	public final static int RESULT_FOR_CARDVIEW = 20;
	public final static int RESULT_FOR_CARD_NEW = 10;
	public final static int RESULT_FOR_CARD_COPY = 40;
	public final static int RESULT_FOR_CARD_UPDATE = 30;
	/**
	 * Shared placeholder card used whenever no card arrives with the intent. It is static, so
	 * every instance of this fragment starts out pointing at the same object.
	 */
	private static ContactCard sCardItem = new ContactCard();

	/**
	 * One of CARD_MODE, CONTACT_MODE or GALCONTACT_MODE. It decides which request the detail
	 * button starts and whether mAction is read from the intent. It stays 0 until onDataRequest or
	 * a restore sets it, and with 0 isEmptyItem falls through to the null contact id check.
	 */
	private int mMode;
	/**
	 * showContent draws setSimpleView only for SIMPLE_VIEW_MODE; any other value draws
	 * setDetailView.
	 */
	private int mViewMode = SIMPLE_VIEW_MODE;
	/** Target Card Info */
	ContactCard mCardItem = sCardItem;
	private TextView mViewDetailBtn;
	private ViewGroup mNameContainer;
	private ViewGroup mGroupContainer;
	private SecureTextView mLastNameKana;
	private ViewGroup mImIdContainer;
	private TextView mImId;
	private SecureTextView mSimpleCompanyName;
	private SecureTextView mFirstNameKana;
	private SecureTextView mCompanyNameKana;
	private ViewGroup mSimpleCompanyContainer;
	private ScrollView mScrollView;
	private TextView mViewMemberScheduleBtn;
	private ViewGroup mViewMemberScheduleContainer;

	/**
	 * Receives the detail intent from showDetailView and the deleteFinish notice. Every call to it
	 * is guarded by a null check, so without a listener those results are dropped.
	 */
	private DetailListener mInterface;
	/** Target Contact Info (provider, folder, menu, service url) */
	FolderInfo mAction;
	/**
	 * Must be set through setRightPane before onActivityCreated, because that is the only place
	 * where it is read to restyle the scroll view.
	 */
	private boolean mIsRightPane = false;

	// ---------------------------------------------
	// View Items
	private SecureTextView mLastName, mFirstName, mDisplayName;
	private ImageView mLastNameImage;
	private TextView mGroup, mPhone1, mPhone2, mPhone3, mEmail1, mEmail2, mEmail3;

	private SecureTextView mCompanyName, mDepartment, mPosition, mFax, mPostalCode;
	private SecureTextView mState, mCity, mStreet;
	TextView mUrl;
	private SecureTextView mMemo;
	/**
	 * Created in onCreate. Both doNetAccess and postNetAccess consult it before their switch, so
	 * web link requests never reach the card and schedule cases.
	 */
	private WebLinkActionHelper weblinkdelegate = null;

	// ---------------------------------------------
	// Detail View Items
	private ViewGroup mViewDetailContainer, mDetailContainer;

	/**
	 * Inflated by onCreateView. A layout supplied by a subclass must contain each view id looked
	 * up there; only the kana views may be missing, and only outside the Japanese locale.
	 */
	protected int LAYOUT_ID = R.layout.cardview_detail_fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The delegate has to exist before any request result arrives, since postNetAccess passes
		// web link ids straight to it.
		weblinkdelegate = new WebLinkActionHelper(this);

		// Registers this fragment as the handler of each request id it uses. The calls below
		// startNetAccess with 36, 38, 18, 51 and 54.
		addNetAccess(36, this);
		addNetAccess(38, this);
		addNetAccess(18, this);
		addNetAccess(51, this);
		// for get Weekly Schedules Outline
		addNetAccess(54, this);
		addNetAccess(53, this);
	}

	@Override
	public boolean postNetAccess(int requestCode, ApiResponse response) {
		// The request code carries the network interface id. ActionCode extracts it so that both
		// the web link test and the switch compare plain ids.
		final int netId = ActionCode.getNetInterfaceId(requestCode);
		if (WebLinkActionHelper.isWebLinkRequest(netId)) {
			return weblinkdelegate.postNetAccess(netId, response);
		}

		switch (netId) {
		// The card fetch (36) and the contact fetch (18) both return a ContactCardPage. Its first
		// card is forwarded through showDetailView, which asks the listener to show the detail
		// layout.
		case 18:
		case 36:
			showDetailView((ContactCardPage) response);
			break;
		// The delete response carries the remaining card list. It is stored as "CardList" for the
		// list screen, and the listener is told through deleteFinish.
		case 38:
			final List<ContactCard> cardList = ((ContactCardPage) response).getCardList();
			setGlobalObject("CardList", cardList);
			if (mInterface != null) {
				mInterface.deleteFinish();
			}
			break;
		// Older schedule path. It wraps the shown person in a one-group, one-member
		// ScheduleGroupList, stores it together with the schedule response as globals, and opens
		// the week activity in member view mode at group index 0.
		case 51: {
			// 週表示Activityに遷移
			final String name = String.format(getString(R.string.CardList_Name), mCardItem.getFirstName(),
					mCardItem.getLastName());
			final String userID = mCardItem.getUserIdForSchedule();

			final ScheduleGroupList list = new ScheduleGroupList();
			// Only the attendee registration type is added here; the request 54 path adds the
			// delegate type as well.
			list.addCalendarRegistrationType(CalendarRegistrationType.ASATTENDEE.toString());

			final List<ScheduleGroup> groups = new ArrayList<ScheduleGroup>();
			final ScheduleGroup scheduleGroup = new ScheduleGroup();
			// The group has no id and holds only the shown person, whose user id comes from
			// getUserIdForSchedule. The same name is used for the group and for the member.
			scheduleGroup.setGroupID("");
			scheduleGroup.setName(name);

			final List<GroupMember> groupMembers = new ArrayList<GroupMember>();
			final GroupMember groupMember = new GroupMember();
			groupMember.setUserID(userID);
			groupMember.setUserName(name);
			groupMember.setEditable(true);
			groupMember.setOwner(false);
			groupMembers.add(groupMember);
			scheduleGroup.setGroupMember(groupMembers);
			groups.add(scheduleGroup);

			list.setGroup(groups);
			setGlobalObject("ScheduleGroupList", list);
			setGlobalObject("ScheduleList", (ScheduleResponse) response);

			final Intent intent = new Intent(
					getActivity(),
					((TimerBaseActivity) getActivity()).getSelrerexApplication().dispatchActivity(
							ActivityScreen.CALENDAR_WEEK_ACTIVITY));

			// With FLAG_ACTIVITY_CLEAR_TOP, a running instance of the week activity in the task is
			// brought forward and the activities above it are closed, instead of a new one being
			// stacked on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("ScheduleGroupIndex", 0);
			intent.putExtra("ScheduleViewMode", ScheduleViewMode.SCHEDULE_VIEWMODE_MEMBER);
			startActivity(intent);

			return true;
		}
		// Async calendar path. doNetAccess has already loaded the outline into the stored
		// CalendarScheduleManager, so this case only builds the WeekViewState and group list and
		// opens the newer week screen.
		case 54: {
			// 週表示Activityに遷移
			final Calendar weekBeginDate = CalendarUtil
					.createBeginningOfWeekBasedSunday(DateUtil.getBaseDate(2));
			final String name = String.format(getString(R.string.CardList_Name), mCardItem.getFirstName(),
					mCardItem.getLastName());
			final String userID = mCardItem.getUserIdForSchedule();

			final List<GroupMember> groupMembers = new ArrayList<GroupMember>();
			final ScheduleGroup scheduleGroup = new ScheduleGroup();
			scheduleGroup.setGroupID("");
			scheduleGroup.setName(name);

			final GroupMember groupMember = new GroupMember();
			groupMember.setUserID(userID);
			groupMember.setUserName(name);
			groupMember.setEditable(true);
			groupMember.setOwner(false);
			groupMembers.add(groupMember);
			scheduleGroup.setGroupMember(groupMembers);

			final WeekViewState origWeekState = new WeekViewState();
			origWeekState.setTargetWeek(weekBeginDate);
			origWeekState.setGroup(scheduleGroup);
			origWeekState.setFocusedMemberIndex(0);
			final Calendar today = Calendar.getInstance();
			// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and subtracting 1 gives a
			// 0-based index that fits a Sunday-based week. For example, Wednesday (4) becomes 3.
			origWeekState.setFocusedDayOfWeek(today.get(Calendar.DAY_OF_WEEK) - 1);
			setGlobalObject("Calendar2WeekActivityData", origWeekState);
			// Stores again the manager that doGetMemberScheduleWeek installed, so the week screen
			// reads the same instance that holds the loaded outline.
			setGlobalObject("CalendarManager", getCalendarManager());

			final ScheduleGroupList list = new ScheduleGroupList();
			final ArrayList<ScheduleGroup> groups = new ArrayList<ScheduleGroup>();
			groups.add(scheduleGroup);

			list.setGroup(groups);
			list.addCalendarRegistrationType(CalendarRegistrationType.ASATTENDEE.toString());
			list.addCalendarRegistrationType(CalendarRegistrationType.BYDELEGATE.toString());

			setGlobalObject("ScheduleGroupList", list);

			final Intent intent = new Intent(
					getActivity(),
					((TimerBaseActivity) getActivity()).getSelrerexApplication().dispatchActivity(
							ActivityScreen.CALENDER2_WEEK_ACTIVITY));

			intent.putExtra("ScheduleViewMode", ScheduleViewMode.SCHEDULE_VIEWMODE_MEMBER);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

			return true;
		}
		}

		// Only cases 18, 36 and 38 and ids matched by no case reach this point. Cases 51 and 54
		// return before the dialog is dismissed here.
		dismissNetDialog();
		existPollingResponse(response);
		return true;
	}

	@Override
	public void onRestoreInstance(Serializable state) {
		// Casting a null state gives null, and the check below then leaves every field as it is.
		final CardViewState viewState = (CardViewState) state;

		if (viewState != null) {
			mMode = viewState.getMode();
			mViewMode = viewState.getViewMode();
			mCardItem = viewState.getCardItem();
			mAction = viewState.getAction();

			// setDetailView writes to the views, so it needs onCreateView to have run first. Only
			// the detail layout is drawn here; the simple layout is drawn by showContent.
			if (mViewMode == DETAIL_VIEW_MODE) {
				setDetailView();
			}
		}
	}

	@Override
	public Serializable onSaveInstance() {
		// Holds the same four fields that onRestoreInstance reads back. Any new state has to be
		// added to both methods.
		final CardViewState viewState = new CardViewState();

		viewState.setMode(mMode);
		viewState.setViewMode(mViewMode);
		viewState.setCardItem(mCardItem);
		viewState.setAction(mAction);

		return viewState;
	}

	@Override
	public ApiResponse doNetAccess(final int requestCode, final ApiRequest request)
			throws HttpException, ConnectionException2, ServerException {
		// Stays null for ids that match no case, so such requests produce a null response.
		ContactCardPage page = null;

		final int netId = ActionCode.getNetInterfaceId(requestCode);
		// Unlike postNetAccess, this test looks at the request object rather than at the id.
		if (WebLinkActionHelper.isWebLinkRequest(request)) {
			return weblinkdelegate.doNetqueryWebLinkAction((WebLinkActionRequest) request);
		}

		final CardApi dm = getDataAccessInstance(CardApi.class);
		switch (netId) {
		case 36:
			// Result goes to postNetAccess case 36, which forwards the first card as a detail
			// view.
			page = dm.getCard((ContactQuery) request);
			break;
		case 38:
			// Result goes to postNetAccess case 38, which stores the returned list as "CardList".
			page = dm.deleteCard((ContactQuery) request);
			break;
		case 51:
			return getSchedule((ScheduleRequest) request);
		case 54:
			// The request object is not used on this path, which is why doGetMemberScheduleWeek
			// passes null. The method reads mCardItem directly.
			return getWeeklySchedulesOutline();
		case 18:
			return getContact((ContactQuery) request);
		default:
			break;
		}

		return page;
	}

	/*
	 * 表示中のユーザー1名分の週ごとのお知らせ情報を取得する。
	 * 
	 * @return 1週間分のお知らせ情報
	 * 
	 * @throws HttpException
	 * @throws ServerException
	 */
	private SchedulesOutlineResponse getWeeklySchedulesOutline() throws HttpException, ServerException {
		// The single-member group built here matches the group that postNetAccess builds for id
		// 54, so the outline and the week view describe the same user.
		final Calendar baseDate = DateUtil.getBaseDate(2);
		final String name = String.format(getString(R.string.CardList_Name), mCardItem.getFirstName(),
				mCardItem.getLastName());
		final String userID = mCardItem.getUserIdForSchedule();

		final List<GroupMember> members = new ArrayList<GroupMember>();
		final ScheduleGroup group = new ScheduleGroup();
		group.setGroupID("");
		group.setName(name);

		final GroupMember groupMember = new GroupMember();
		groupMember.setUserID(userID);
		groupMember.setUserName(name);
		groupMember.setEditable(true);
		groupMember.setOwner(false);
		members.add(groupMember);
		group.setGroupMember(members);

		CalendarAction api = getDataAccessInstance(CalendarAction.class);
		// startDate is the Sunday that starts the base date's week, and endDate is the end of that
		// week as given by createEndOfWeek.
		Calendar startDate = CalendarUtil.createBeginningOfWeekBasedSunday(baseDate);
		Calendar endDate = CalendarUtil.createEndOfWeek(baseDate);
		// A clone of the week start, so the manager receives a Calendar object separate from
		// startDate.
		Calendar todayDate = (Calendar) startDate.clone();
		CalendarScheduleManager calendarManager = getCalendarManager();
		// Requires doGetMemberScheduleWeek to have stored a manager under "CalendarManager" just
		// before this request started; getCalendarManager reads it from there.
		final SchedulesOutlineResponse resp = calendarManager.getWeeklySchedulesOutline(api, getSessionId(),
				startDate, endDate, group, todayDate, 0, 0, null);

		return resp;
	}

	/**
	 * @param request
	 * @return ScheduleResponse
	 * @throws HttpException
	 * @throws ServerException
	 */
	private ScheduleResponse getSchedule(ScheduleRequest request) throws HttpException, ServerException {

		// The mAction service path picks the backend: "Exchange.do" uses ExchangeApi, "Notes.do"
		// uses NotesApi, and any other path returns null. mAction must be set before this runs.
		final String servicePath = mAction.getUrl();

		if (servicePath.equals("Exchange.do")) {
			final ExchangeApi dm = getDataAccessInstance(ExchangeApi.class);
			return dm.getSchedule(request);
		} else if (servicePath.equals("Notes.do")) {
			final NotesApi dm = getDataAccessInstance(NotesApi.class);
			return dm.getSchedule(request);
		}
		return null;
	}

	/**
	 * @param query
	 * @return ContactCardPage
	 * @throws HttpException
	 * @throws ConnectionException2
	 * @throws ServerException
	 */
	private ContactCardPage getContact(ContactQuery query) throws HttpException, ConnectionException2,
			ServerException {

		// The backend is chosen the same way as in getSchedule, by exact match of the service
		// path.
		final String servicePath = mAction.getUrl();

		if (servicePath.equals("Exchange.do")) {
			final ExchangeApi dm = getDataAccessInstance(ExchangeApi.class);
			return dm.getContact(query);
		} else if (servicePath.equals("Notes.do")) {
			final NotesApi dm = getDataAccessInstance(NotesApi.class);
			return dm.getContact(query);
		}
		return null;
	}

	private List<CardGroup> getGroupList() {
		// Unchecked cast of whatever another screen stored as "CardGroupList".
		return (List<CardGroup>) getGlobalObject("CardGroupList");
	}

	private String getGroupName(int groupNo) {
		// Looks the group number up in that list; an unknown group is shown as empty text.
		final CardGroup item = CardConverter.getCardGroup(groupNo, getGroupList());

		return item == null ? "" : item.getGroupName();
	}

	protected CalendarScheduleManager getCalendarManager() {
		// Returns the manager last stored under "CalendarManager". doGetMemberScheduleWeek
		// replaces it on each async request.
		return (CalendarScheduleManager) getGlobalObject("CalendarManager");
	}

	protected boolean isTargetItemAsyncMode(int providerNo) {
		// The result chooses between the async request 54 and the older request 51 in
		// doGetMemberScheduleWeek.
		return ServiceItemUtil.isAvailableCalendarInterface2(getServiceList(), providerNo);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful new and update edits call deleteFinish so that the owning screen
		// refreshes. Cancelled results and copy results go straight to super.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case RESULT_FOR_CARD_NEW:
			case RESULT_FOR_CARD_UPDATE:
				if (mInterface != null) {
					mInterface.deleteFinish();
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onDataRequest(Intent intent) {
		// Missing extras fall back to card mode and the simple view.
		mMode = intent.getIntExtra(DATA_MODE_KEY, CARD_MODE);
		mViewMode = intent.getIntExtra(VIEW_MODE_KEY, SIMPLE_VIEW_MODE);
		mCardItem = (ContactCard) intent.getSerializableExtra(CARD_ITEM_KEY);
		if (mCardItem == null) {
			mCardItem = sCardItem;
		}
		// In card mode mAction is left unchanged rather than cleared.
		if (!isCardMode()) {
			mAction = (FolderInfo) intent.getSerializableExtra(ACTION_KEY);
		}

	}

	final boolean isCardMode() {
		return mMode == CARD_MODE;
	}

	final boolean isContactListMode() {
		return mMode == CONTACT_MODE;
	}

	/**
	 * Emptiness depends on the mode: card mode checks for card number -1, contact list mode checks
	 * for an empty contact id by StringUtils.isEmpty, and any other mode checks only for a null
	 * contact id.
	 */
	private boolean isEmptyItem() {
		if (isCardMode()) {
			return mCardItem.getCardNo() == -1;
		} else if (isContactListMode()) {
			return StringUtils.isEmpty(mCardItem.getContactId());
		}

		return mCardItem.getContactId() == null;
	}

	final boolean isGALContactMode() {
		return mMode == GALCONTACT_MODE;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View root = inflater.inflate(LAYOUT_ID, container, false);

		// Kana views are looked up only in the Japanese locale. Elsewhere they stay null, and
		// setDetailView skips them.
		if (LocaleSettings.isJapanLocale()) {
			mLastNameKana = (SecureTextView) root.findViewById(R.id.CardView_LastNameKana);
			mFirstNameKana = (SecureTextView) root.findViewById(R.id.CardView_FirstNameKana);
			mCompanyNameKana = (SecureTextView) root.findViewById(R.id.CardView_CompanyNameKana);
		}
		mScrollView = (ScrollView) root.findViewById(R.id.CardView_ScrollView);

		mLastName = (SecureTextView) root.findViewById(R.id.CardView_LastName);
		mLastNameImage = (ImageView) root.findViewById(R.id.CardView_LastNameImg);
		// 社交カード用社名
		mSimpleCompanyContainer = (ViewGroup) root.findViewById(R.id.CardView_SimpleCompanyNameContainer);
		mSimpleCompanyName = (SecureTextView) root.findViewById(R.id.CardView_SimpleCompanyName);

		mNameContainer = (ViewGroup) root.findViewById(R.id.CardDetail_NameContainer);
		mFirstName = (SecureTextView) root.findViewById(R.id.CardView_FirstName);
		mGroup = (TextView) root.findViewById(R.id.CardView_GroupName);
		mGroupContainer = (ViewGroup) root.findViewById(R.id.CardView_GroupContainer);

		mPhone1 = (TextView) root.findViewById(R.id.CardView_Phone1);
		mPhone2 = (TextView) root.findViewById(R.id.CardView_Phone2);
		mPhone3 = (TextView) root.findViewById(R.id.CardView_Phone3);
		mEmail1 = (TextView) root.findViewById(R.id.CardView_Email1);
		mEmail2 = (TextView) root.findViewById(R.id.CardView_Email2);
		mEmail3 = (TextView) root.findViewById(R.id.CardView_Email3);

		// All six phone and email rows share one listener. The two maps, keyed by container id,
		// let onClick tell a phone tap from a mail tap.
		final View[] containers = { root.findViewById(R.id.CardView_Phone1Container),
				root.findViewById(R.id.CardView_Phone2Container),
				root.findViewById(R.id.CardView_Phone3Container),
				root.findViewById(R.id.CardView_Email1Container),
				root.findViewById(R.id.CardView_Email2Container),
				root.findViewById(R.id.CardView_Email3Container) };

		final Map<Integer, TextView> phoneNumberMap = new HashMap<Integer, TextView>();
		phoneNumberMap.put(R.id.CardView_Phone1Container, mPhone1);
		phoneNumberMap.put(R.id.CardView_Phone2Container, mPhone2);
		phoneNumberMap.put(R.id.CardView_Phone3Container, mPhone3);

		final Map<Integer, TextView> mailAddressMap = new HashMap<Integer, TextView>();
		mailAddressMap.put(R.id.CardView_Email1Container, mEmail1);
		mailAddressMap.put(R.id.CardView_Email2Container, mEmail2);
		mailAddressMap.put(R.id.CardView_Email3Container, mEmail3);

		// Reads the row text when the click happens, so it uses whatever setSimpleView or
		// setDetailView last wrote. An empty value does nothing. If the host activity is not a
		// TimerBaseActivity, the click is ignored.
		final View.OnClickListener contains = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long timer = PerfTimer.start();
				try {
					final FragmentActivity activity = getActivity();
					if (activity instanceof TimerBaseActivity) {
						final TimerBaseActivity baseActivity = (TimerBaseActivity) activity;

						// The int id is boxed to Integer so that it matches the map keys.
						final Integer containerId = v.getId();
						final TextView phoneNumberView = phoneNumberMap.get(containerId);
						// 電話番号アクション
						if (phoneNumberView != null) {
							final String phoneNumber = phoneNumberView.getText().toString();
							PerfTimer.debug("phoneNumber:%s", phoneNumber);
							if (!StringUtils.isEmpty(phoneNumber)) {
								LinkActionHelper.showTelNoActionSheet(baseActivity, phoneNumber);
							}
							// Returns even for an empty number, so a phone row never falls through
							// to the mail lookup.
							return;
						}
						// メールアドレスアクション
						final TextView mailAddressView = mailAddressMap.get(containerId);
						if (mailAddressView != null) {
							final String mailAddress = mailAddressView.getText().toString();
							PerfTimer.debug("mailAddress:%s", mailAddress);
							if (StringUtils.isEmpty(mailAddress)) {
								return;
							}
							// Overridden inline so that, outside card mode, the mail intent
							// carries the sender account's provider number taken from mAction.
							final MailIntentAction invoker = new MailIntentAction(baseActivity, mailAddress) {
								@Override
								protected void setupIntent(Intent intent) {
									// 名刺以外では送信元アカウントのプロバイダ番号を渡す
									if (!isCardMode()) {
										intent.putExtra("TargetAccountProviderNo", mAction.getProviderNo());
									}
								}
							};
							MailActionHelper.showMailActionSheet(baseActivity, mailAddress,
									new ActionListener() {
										@Override
										public void onActionFired() {
											// The invoker is built before the sheet is shown, but
											// it runs only when the user picks the mail action.
											invoker.execute();
										}
									});
						}
					}
				} finally {
					// Placed in finally so the timer is closed on every return path, including the
					// early returns above.
					PerfTimer.end(timer);
				}
			}
		};
		for (final View v : containers) {
			v.setOnClickListener(contains);
		}

		mViewDetailBtn = (TextView) root.findViewById(R.id.CardView_ViewDetailBtn);

		mViewDetailContainer = (ViewGroup) root.findViewById(R.id.CardView_ViewDetailContainer);
		mViewDetailContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// GAL mode sends no request. It wraps the current card in a one-item page carrying
				// mAction's provider, menu, folder and url, and passes it to showDetailView
				// exactly like the fetched pages of ids 36 and 18.
				if (isCardMode()) {
					// 自身の所有するCard情報の取得
					doGetCard();
				} else if (isContactListMode()) {
					// アドレス帳の場合は追加の詳細情報を取得を行う。
					doGetContact();
				} else if (isGALContactMode()) {
					ContactCardPage vData = new ContactCardPage();
					List<ContactCard> cardlist = new ArrayList<ContactCard>();

					vData.setProviderNo(mAction.getProviderNo());
					vData.setMenuId(mAction.getMenuId());
					vData.setFolderId(mAction.getFolderId());
					vData.setUrl(mAction.getUrl());
					cardlist.add(mCardItem);
					vData.setCardList(cardlist);
					showDetailView(vData);
				}
			}
		});

		mViewMemberScheduleBtn = (TextView) root.findViewById(R.id.CardView_ViewMemberScheduleBtn);
		mViewMemberScheduleContainer = (ViewGroup) root
				.findViewById(R.id.CardView_ViewMemberScheduleContainer);
		mViewMemberScheduleContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// メンバースケジュールアクション
				doGetMemberScheduleWeek();
			}
		});

		// --------------------------------------
		// Detail View
		mDetailContainer = (ViewGroup) root.findViewById(R.id.CardDetail_DetailContainer);

		mDisplayName = (SecureTextView) root.findViewById(R.id.CardView_DisplayName);
		mCompanyName = (SecureTextView) root.findViewById(R.id.CardView_CompanyName);
		mDepartment = (SecureTextView) root.findViewById(R.id.CardView_Department);
		mPosition = (SecureTextView) root.findViewById(R.id.CardView_Position);
		mFax = (SecureTextView) root.findViewById(R.id.CardView_Fax);
		mPostalCode = (SecureTextView) root.findViewById(R.id.CardView_PostalCode);
		mState = (SecureTextView) root.findViewById(R.id.CardView_State);
		mCity = (SecureTextView) root.findViewById(R.id.CardView_City);
		mStreet = (SecureTextView) root.findViewById(R.id.CardView_Street);
		mUrl = (TextView) root.findViewById(R.id.CardView_Url);
		ViewGroup uc = (ViewGroup) root.findViewById(R.id.CardView_UrlContainer);
		uc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the url from mUrl when the row is tapped; performClickBrowser ignores
				// empty and non-http(s) values.
				performClickBrowser(mUrl);
			}
		});
		mMemo = (SecureTextView) root.findViewById(R.id.CardView_Memo);

		// IM ID Field
		mImId = (TextView) root.findViewById(R.id.CardView_ImId);
		mImIdContainer = (ViewGroup) root.findViewById(R.id.CardView_ImIdContainer);

		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Gives the scroll view the right pane background and side padding with zero vertical
		// padding.
		if (mIsRightPane) {
			mScrollView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.rightpane_background));
			mScrollView.setPadding(
					getResources().getDimensionPixelSize(R.dimen.RightPane_LeftPadding), 0,
					getResources().getDimensionPixelSize(R.dimen.RightPane_RightPadding), 0);
		}
		// Draws the current card once the views and the activity both exist.
		showContent();
	}

	@Override
	public int getFragmentId() {
		return 327680;
	}

	final void doGetCard() {
		// The query carries only the card number; the result comes back in postNetAccess case 36.
		final ContactQuery query = new ContactQuery(getSessionId());
		query.setCardNo(mCardItem.getCardNo());

		final String title = getString(R.string.NetDialog_GetCard);
		showNetDialog(title);
		startNetAccess(36, query);
	}

	final void doGetContact() {
		// Locates the contact through mAction's provider, folder and menu plus the card's contact
		// id; the result comes back in postNetAccess case 18.
		final ContactQuery query = new ContactQuery(getSessionId(), mAction.getProviderNo(),
				mAction.getFolderId(), mAction.getMenuId());
		query.setContactId(mCardItem.getContactId());

		final String title = getString(R.string.NetDialog_GetContact);
		showNetDialog(title);
		startNetAccess(18, query);
	}

	final void doGetMemberScheduleWeek() {
		final int providerNo = mAction.getProviderNo();

		// Async path: a new CalendarScheduleManager for this provider and folder replaces the
		// global one. Its old weekly data is cleared and any monthly outline fetch is cancelled
		// before request 54 starts.
		if (isTargetItemAsyncMode(providerNo)) {
			// 古い週データは破棄しておく
			SelrerexApplication context = ((TimerBaseActivity) getActivity()).getSelrerexApplication();
			CalendarScheduleManager mgr = new CalendarScheduleManager(context, 0, providerNo,
					mAction.getFolderId(), mAction.getMenuId(), null);
			setGlobalObject("CalendarManager", mgr);
			mgr.clearWeeklySchedule();
			mgr.cancelGetMonthlySchedulesOutline();

			final String title = getString(R.string.NetDialog_GetSchedule_Week);
			showNetDialog(title);
			startNetAccess(54, null);
			return;
		}

		// Older path: a weekly ScheduleRequest for the shown user, starting at "first", handled by
		// the Exchange or Notes backend as request 51.
		final Calendar currDate = DateUtil.getBaseDate(2);
		final String sessionId = getSessionId();
		final ScheduleRequest request = new ScheduleRequest(sessionId, providerNo, "", currDate,
				CalendarType.WEEKLY);
		// 対象ユーザのユーザコードを設定
		request.setUserID(mCardItem.getUserIdForSchedule());
		request.setStart("first");

		final String title = getString(R.string.NetDialog_GetSchedule_Week);
		showNetDialog(title);
		startNetAccess(51, request);
	}

	/**
	 * A null item opens the edit screen with no card, which is how the "New" action uses it. The
	 * code is returned to onActivityResult.
	 */
	final void showCardEdit(int code, ContactCard item) {
		final Intent intent = new Intent(getActivity(), CardEditActivity.class);
		if (item != null) {
			intent.putExtra(CARD_ITEM_KEY, item);
		}
		startActivityForResult(intent, code);
	}

	/**
	 * Joins first and last name into a single line with the CardList_Name format, shows the
	 * company row, and hides the separate name and group rows. The detail button is hidden for an
	 * empty item, and the member schedule button appears only when the card's schedule user id is
	 * valid.
	 */
	private void setSimpleView() {
		String name = String.format(getString(R.string.CardList_Name), mCardItem.getFirstName(),
				mCardItem.getLastName());
		mLastName.setText(name);
		mLastNameImage.setImageResource(R.drawable.card_displayname);

		// 社交カード用社名表示
		mSimpleCompanyContainer.setVisibility(View.VISIBLE);
		mSimpleCompanyName.setText(mCardItem.getCompanyName());

		mNameContainer.setVisibility(View.GONE);
		mGroupContainer.setVisibility(View.GONE);

		mPhone1.setText(mCardItem.getPhone1());
		mPhone2.setText(mCardItem.getPhone2());
		mPhone3.setText(mCardItem.getPhone3());
		mEmail1.setText(mCardItem.getEmail1());
		mEmail2.setText(mCardItem.getEmail2());
		mEmail3.setText(mCardItem.getEmail3());

		mViewDetailContainer.setVisibility(View.VISIBLE);

		// Simple View Layout
		mDetailContainer.setVisibility(View.GONE);
		if (isEmptyItem()) {
			// Gone Detail View Button
			mViewDetailContainer.setVisibility(View.GONE);
		} else {
			mViewDetailContainer.setVisibility(View.VISIBLE);
		}

		// Gone View Member Schedule Button
		mViewMemberScheduleContainer.setVisibility(View.GONE);
		if (mCardItem.isUserIDForScheduleValid()) {
			mViewMemberScheduleContainer.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Shows the last and first names in separate fields. The group row and the IM ID row appear
	 * only in card mode. Both buttons are hidden because the full data is already on screen, and
	 * then the menu sheet and toolbar are prepared.
	 */
	private void setDetailView() {
		mLastName.setText(mCardItem.getLastName());
		mLastNameImage.setImageResource(R.drawable.card_familyname);

		// 社交カード用社名表示
		mSimpleCompanyContainer.setVisibility(View.GONE);

		mNameContainer.setVisibility(View.VISIBLE);
		// Japanese Kana Name only Japan Locale Environment,
		// should be executed null check.
		if (mLastNameKana != null) {
			mLastNameKana.setText(mCardItem.getLastNameKana());
		}
		mFirstName.setText(mCardItem.getFirstName());
		if (mFirstNameKana != null) {
			mFirstNameKana.setText(mCardItem.getFirstNameKana());
		}

		if (isCardMode()) {
			mGroupContainer.setVisibility(View.VISIBLE);
			mGroup.setText(getGroupName(mCardItem.getGroupNo()));
		} else {
			mGroupContainer.setVisibility(View.GONE);
		}

		mPhone1.setText(mCardItem.getPhone1());
		mPhone2.setText(mCardItem.getPhone2());
		mPhone3.setText(mCardItem.getPhone3());

		mEmail1.setText(mCardItem.getEmail1());
		mEmail2.setText(mCardItem.getEmail2());
		mEmail3.setText(mCardItem.getEmail3());

		mViewDetailContainer.setVisibility(View.GONE);
		mViewMemberScheduleContainer.setVisibility(View.GONE);

		// Detail View Layout
		mDetailContainer.setVisibility(View.VISIBLE);

		mDisplayName.setText(mCardItem.getDisplayName());

		mCompanyName.setText(mCardItem.getCompanyName());
		// Japanese Kana Name only Japan Locale Environment,
		// should be executed null check.
		if (mCompanyNameKana != null) {
			mCompanyNameKana.setText(mCardItem.getCompanyNameKana());
		}

		mDepartment.setText(mCardItem.getDepartment());
		mPosition.setText(mCardItem.getPosition());
		mFax.setText(mCardItem.getFax());
		mPostalCode.setText(mCardItem.getPostalCode());
		mState.setText(mCardItem.getState());
		mCity.setText(mCardItem.getCity());
		mStreet.setText(mCardItem.getStreet());
		mUrl.setText(mCardItem.getUrl());
		mMemo.setText(mCardItem.getAbout());

		if (isCardMode()) {
			mImIdContainer.setVisibility(View.VISIBLE);
			mImId.setText(mCardItem.getImId());
		} else {
			mImIdContainer.setVisibility(View.GONE);
		}

		// request ActivityAction to display MenuActionSheet
		prepareMenuActionSheet();
		// request ActivityAction to display Toolbar
		prepareDetailToolbar();
	}

	/**
	 * Does nothing when the base fragment does not control the toolbar, or in card mode. Example:
	 * a GAL contact without the "Card.do" service gets only the member schedule item, while a
	 * contact list entry without it returns before setMenuActionSheetItem is called.
	 */
	private void prepareMenuActionSheet() {
		if (!getEnableToolbarControl()) {
			return;
		}

		if (isCardMode()) {
			// there are no MenuItems on Card Mode. so just return.
			return;
		}
		// copy card MenuItem requires 'Card.do' service
		final boolean available = isServiceActive("Card.do") || isGALContactMode();
		if (!available) {
			return;
		}

		// Starts with capacity 1 and grows to two items only in GAL mode with "Card.do" active.
		List<ActionItem> copyMenus = new ArrayList<ActionItem>(1);

		if (isServiceActive("Card.do")) {
			final String copyCard = getString(R.string.CardView_CopyCardMenu);
			final ActionItem copyCardMenu = new ActionItem(copyCard);
			copyCardMenu.setActinListener(new ActionListener() {
				@Override
				public void onActionFired() {
					// Card Item Copy requires to start CardEditActivity.
					final Intent intent = new Intent(getActivity(), CardEditActivity.class);
					intent.putExtra(CARD_ITEM_KEY, mCardItem);
					// Copy results come back under RESULT_FOR_CARD_COPY, which onActivityResult
					// passes straight to super.
					startActivityForResult(intent, RESULT_FOR_CARD_COPY);
				}
			});
			copyMenus.add(copyCardMenu);
		}

		// GAL Contact MenuItem
		if (isGALContactMode()) {
			// The variables reuse the copy names, but this item starts the member schedule
			// request.
			final String copyCard = getString(R.string.CardView_ViewMemberScheduleLabel);
			final ActionItem copyCardMenu = new ActionItem(copyCard);
			copyCardMenu.setActinListener(new ActionListener() {
				@Override
				public void onActionFired() {
					doGetMemberScheduleWeek();
				}
			});
			copyMenus.add(copyCardMenu);
		}

		setMenuActionSheetItem(copyMenus);
	}

	private void prepareDetailToolbar() {
		if (!getEnableToolbarControl()) {
			return;
		}

		// Card Mode shows "Edit" and "Delete" for a non-empty card item,
		// and "New" always.
		if (isCardMode()) {
			// Three slots in a fixed order: Edit, Delete, New. For an empty item the first two
			// stay null and only New is filled.
			ToolbarItem[] actionItems = new ToolbarItem[3];
			if (isEmptyItem()) {
				actionItems[0] = null;
				actionItems[1] = null;
			} else {
				// "Edit" action
				actionItems[0] = new ToolbarItem("Edit", getResources().getDrawable(
						R.drawable.toolbar_ic_cardedit));
				actionItems[0].setActionListener(new ToolbarActionListener() {

					@Override
					public void onActionFired() {
						showCardEdit(RESULT_FOR_CARD_UPDATE, mCardItem);
					}
				});
				// "Delete" action
				actionItems[1] = new ToolbarItem("Delete", getResources().getDrawable(
						R.drawable.toolbar_ic_delete));
				actionItems[1].setActionListener(new ToolbarActionListener() {

					@Override
					public void onActionFired() {
						final YesNoListener yes = new YesNoListener() {

							@Override
							public void performNo() {
								// do nothing
							}

							@Override
							public void performYes() {
								// The delete query is built from the whole card; the remaining
								// list comes back in postNetAccess case 38.
								final ContactQuery query = new ContactQuery(getSessionId(), mCardItem);
								final String title = getString(R.string.NetDialog_DeleteCard);
								showNetDialog(title);
								startNetAccess(38, query);
							}
						};
						final String title = getString(R.string.CardView_Title);
						final String msg = getString(R.string.CardView_DeleteConfirm);
						// The delete request starts only from performYes, after the user confirms.
						showYesNoDialog(title, msg, yes);
					}
				});
			}

			// "New" action
			actionItems[2] = new ToolbarItem("New", getResources()
					.getDrawable(R.drawable.toolbar_ic_new));
			actionItems[2].setActionListener(new ToolbarActionListener() {

				@Override
				public void onActionFired() {
					showCardEdit(RESULT_FOR_CARD_NEW, null);
				}
			});

			// execute action
			addToolbarItems(actionItems);
		}
	}

	/**
	 * Called from onActivityCreated; mViewMode must be set before then to get the right layout.
	 */
	public void showContent() {
		if (mViewMode == SIMPLE_VIEW_MODE) {
			setSimpleView();
		} else {
			setDetailView();
		}
	}

	final void showDetailView(ContactCardPage page) {
		// The page must hold at least one card; only the first card is used.
		final ContactCard item = page.getCardList().get(0);

		if (mInterface != null) {
			final Intent data = new Intent();
			data.putExtra(DATA_MODE_KEY, mMode);
			// Outside card mode, a FolderInfo built from the page lets the next view keep the
			// provider, folder, menu and url.
			if (!isCardMode()) {
				data.putExtra(ACTION_KEY, new FolderInfo(page));
			}
			// The next display always uses the detail layout, whatever the current view mode is.
			data.putExtra(VIEW_MODE_KEY, DETAIL_VIEW_MODE);
			data.putExtra(CARD_ITEM_KEY, item);

			mInterface.showDetailView(data);
		}
	}

	public void setCardViewInterface(DetailListener inter) {
		mInterface = inter;
	}

	public void setRightPane(boolean isRightPane) {
		mIsRightPane = isRightPane;
	}

	/**
	 * Show Link Action in Browser.
	 * 
	 * @param target
	 */
	public void performClickBrowser(TextView target) {
		// The url comes from the text view. Empty values and values without an http or https
		// scheme are ignored.
		final String url = target.getText().toString();
		// abandon for unacceptable link
		if (StringUtils.isEmpty(url)) {
			return;
		}
		if (!WebLinkActionHelper.isHttpOrHttpsScheme(url)) {
			return;
		}

		// If the server supports web link queries, the delegate sends one, and its result returns
		// through postNetAccess. Otherwise the user confirms in a dialog and the url opens with an
		// ACTION_VIEW intent.
		if (((BaseActivity) getActivity()).getSelrerexApplication().isWeblinkQuerySupportServer()) {
			weblinkdelegate.doQueryWeblinkAction(getSessionId(), url);
		} else {
			// make intent
			YesNoListener yno = new YesNoListener() {

				@Override
				public void performYes() {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				}

				@Override
				public void performNo() {
					// nothing todo
				}
			};
			// confirm about opening browser
			String title = getString(R.string.YesNo_WebBrowserTitle);
			String message = getString(R.string.YesNo_WebBrowserMessage);
			showYesNoDialog(title, message, yno);
		}
	}
}
