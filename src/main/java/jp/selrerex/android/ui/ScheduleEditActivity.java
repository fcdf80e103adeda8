/*
 * Lets the user create a new schedule entry or edit an existing one, then sends it to the backend
 * chosen by the folder's URL. onCreate reads the item, the edit flags and the context from the
 * launching Intent and from global objects, and wires each field's edit button to a modal
 * activity; onActivityResult writes each returned value into mData and its view. The registration
 * type, user group and resource group are held as id strings, and refreshScheduleView uses them to
 * rebuild the selector labels and the checkbox lists. Saving runs doSaveSchedule, then
 * startNetAccess, then doNetAccess and saveSchedule, and postNetAccess stores the response
 * globally and finishes. Field state survives recreation through a CalendarActivityState kept by
 * the application object.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.file.CalendarActivityState;
import jp.selrerex.android.data.file.FolderInfo;
import jp.selrerex.android.data.file.ScheduleIndex;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.DoubleTapDetector;
import jp.selrerex.android.ui.view.DoubleTapListener;
import jp.selrerex.android.ui.view.NameValueEntry;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.calendar.CalendarDay;
import jp.selrerex.common.data.calendar.CalendarRegistrationType;
import jp.selrerex.common.data.calendar.CalendarType;
import jp.selrerex.common.data.calendar.DateUtil;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.data.calendar.Participant;
import jp.selrerex.common.data.calendar.RabbitDataAccess;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleGroupList;
import jp.selrerex.common.data.calendar.ScheduleGroupUtil;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.calendar.ScheduleRegistration;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.calendar.ScheduleService;
import jp.selrerex.common.data.calendar.UserCalendar;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

//スケジュール登録・編集Activity
public class ScheduleEditActivity extends TimerBaseActivity {


    /**
     * Intent extra keys read in onCreate. SCHEDULE_DATA_KEY carries a ScheduleItem; if it is
     * absent, or its schedule id is empty, the screen runs in new-registration mode.
     */
    public static final String SCHEDULE_DATA_KEY = "SchedulesData";
    public static final String EDITABLE_KEY = "Editable";
    public static final String CALENDAR_TYPE_KEY = "CalendarType";
    public static final String ACTION_KEY = "Action";
    public static final String USER_KEY = "User";
    public static final String GROUP_KEY = "Group";
    public static final String DATE_CALENDAR_KEY = "DateCalendar";
    // ラジオ選択の結果コード
    public static final int RESULT_FOR_USERGROUP = 100;
    public static final int RESULT_FOR_RESOURCEGROUP = 101;
    public static final int RESULT_FOR_REGISTTYPE = 102;

    /**
     * Request codes for the time and text modals. showTextBoxModal maps 30, 40 and 50 to a
     * ParamKey and opens nothing for any other code.
     */
    public static final int RESULT_FOR_BEGIN = 10;
    public static final int RESULT_FOR_END = 20;
    public static final int RESULT_FOR_SUBJECT = 30;
    public static final int RESULT_FOR_PLACE = 40;
    public static final int RESULT_FOR_MEMO = 50;

    //スケジュール保存
    public static final int STATUS_SAVE_SCHEDULE = 100;

    /*******************
     *   private       *
     *******************/
    ScheduleItem mData;

    /**
     * Comes from ACTION_KEY. It supplies the provider number and folder id for the request, and
     * the URL string that saveSchedule uses to pick the backend API.
     */
    private FolderInfo mAction;

    private TextView mBeginDateView;
    private TextView mBeginTimeView;
    private TextView mEndDateView;
    private TextView mEndTimeView;
    private TextView mSubjectView;
    private TextView mPlaceView;
    private TextView mMemoView;
    private TextView mUserGroupName;
    private TextView mResourceGroupName;
    private ViewGroup mUserGroupContainer;
    private ViewGroup mResourceGroupContainer;
    /**
     * Each list container holds one CheckBox per entry of the matching member list, in the same
     * order; getCheckedIdList depends on child i describing member i.
     */
    private ViewGroup mUserListContainer;
    private ViewGroup mResourceListContainer;
    private TextView mUserGroupTitle;
    private TextView mResourceGroupTitle;
    private TextView mRegistTypeName;
    private ViewGroup mRegistTypeGroupContainer;

    /**
     * Option lists handed to RadioModalActivity, where the checked flag marks the current choice.
     * The user and resource lists are rebuilt whenever the registration type changes.
     */
    ArrayList<NameValueEntry> mRegistTypeSelector;
    ArrayList<NameValueEntry> mUserGroupSelector;
    ArrayList<NameValueEntry> mResourceGroupSelector;

    private LayoutInflater mInflater;

    /**
     * Schedule list taken from the global "ScheduleList" object; it is used only by getBaseDate to
     * find the request's base date.
     */
    private ScheduleResponse mGlobalData;
    /**
     * True for a new item. It hides or shows the type, user and resource selectors, and
     * initListContainer fills the checkbox lists only in this mode.
     */
    private boolean mModeNew = false;
    private boolean mEditable = false;
    private CalendarType mCalendarType;

    /**
     * Owner user id from the Intent. After a save, postNetAccess builds the index from this user's
     * calendar, and in edit mode it becomes the single id in the request.
     */
    private String mUserId;
    /**
     * Holds CalendarRegistrationType.toString() of the chosen type and is always compared as a
     * string. onCreate overwrites the empty start value with the first listed type, or with null
     * when no "ScheduleGroupList" global exists.
     */
    private String mRegistTypeId = "";
    private String mUserGroupId = "";
    private String mResourceGroupId = "";
    /**
     * Every group from the global "ScheduleGroupList"; it is null when that global is absent. User
     * and resource groups are both filtered out of it on demand.
     */
    private List<ScheduleGroup> mGroupList;
    /**
     * initListContainer clears and refills these lists in place, so the same list object keeps
     * matching its container's checkboxes.
     */
    private List<GroupMember> mMemberList = new ArrayList<GroupMember>();
    private List<GroupMember> mResourceList = new ArrayList<GroupMember>();

    /**
     * Date from DATE_CALENDAR_KEY. It is sent as the registration's date and saved as the state's
     * base.
     */
    private Calendar mDate;

    /**
     * Group id from GROUP_KEY; doSaveSchedule puts it on the request only when it is non-empty.
     */
    private String mRequestGroupId;

    /*******************
     *   protected     *
     *******************/
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.schedule_edit);
        setInstanceDataName();
        //スケジュールデータ取得
        mGlobalData = (ScheduleResponse)getGlobalObject("ScheduleList");

        Intent intent = getIntent();
        // Items that do not implement Serializable cannot arrive here. The cast accepts only a
        // ScheduleItem or null.
        mData = (ScheduleItem)intent.getSerializableExtra(SCHEDULE_DATA_KEY);

        // データなし、またはスケジュールIDなしの場合は新規登録
        if (null == mData) {
            mModeNew = true;
            mData = new ScheduleItem();
        }
        else {
            // An item that arrives with no schedule id still counts as new, but its prefilled
            // fields, such as a preset begin, are kept.
            if (StringUtils.isEmpty(mData.getScheduleID())){
                mModeNew = true;
            }
        }

        // The caller must supply this extra, because the result is unboxed straight into a
        // boolean.
        mEditable = (Boolean)intent.getSerializableExtra(EDITABLE_KEY);
        mCalendarType = (CalendarType)intent.getSerializableExtra(CALENDAR_TYPE_KEY);
        mAction = (FolderInfo)intent.getSerializableExtra(ACTION_KEY);
        mUserId = intent.getStringExtra(USER_KEY);
        mRequestGroupId = intent.getStringExtra(GROUP_KEY);
        mDate = (Calendar)intent.getSerializableExtra(DATE_CALENDAR_KEY);
        // Read before the views are wired, because the resource group button check below needs the
        // group list.
        mGroupList = getScheduleGroupList();

        mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        TextView textView;
        ImageButton imageButton;

        //開始日時
        textView = (TextView)findViewById(IdRes.ScheduleEdit_Begin)
            .findViewById(IdRes.DateTimeView_Title);
        textView.setText(StringRes2.Schedule_Begin);
        mBeginDateView = (TextView)findViewById(IdRes.ScheduleEdit_Begin)
            .findViewById(IdRes.DateTimeView_DateLabel);
        mBeginTimeView = (TextView)findViewById(IdRes.ScheduleEdit_Begin)
            .findViewById(IdRes.DateTimeView_TimeLabel);
        imageButton = (ImageButton)findViewById(IdRes.ScheduleEdit_Begin)
            .findViewById(IdRes.DateTimeView_EditBtn);
        // The flags set above decide isRegistable. In read-only edit mode no listeners are
        // attached, so every edit button stays inert.
        if (isRegistable()) {
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String title = getString(StringRes2.Schedule_Begin);
                    Calendar value = mData.getBegin();
                    if (value == null) {
                        // 日付指定されてない時は 現在時刻以降で直近の30分単位の時刻をセットする。
                        value = Calendar.getInstance();
                        value.set(Calendar.SECOND, 0);
                        value.set(Calendar.MILLISECOND, 0);
                        // Rounds up to the next half hour. For example, 10:12 becomes 10:30 and
                        // 10:45 becomes 11:00, with seconds and milliseconds zeroed.
                        if (value.get(Calendar.MINUTE) < 30) {
                            value.set(Calendar.MINUTE, 30);
                        } else {
                            value.set(Calendar.MINUTE, 0);
                            value.add(Calendar.HOUR_OF_DAY, 1);
                        }
                    }
                    showTimeBoxModal(title, value, RESULT_FOR_BEGIN);
                }
            });
        }

        //終了日時
        textView = (TextView)findViewById(IdRes.ScheduleEdit_End)
            .findViewById(IdRes.DateTimeView_Title);
        textView.setText(StringRes2.Schedule_End);
        mEndDateView = (TextView)findViewById(IdRes.ScheduleEdit_End)
            .findViewById(IdRes.DateTimeView_DateLabel);
        mEndTimeView = (TextView)findViewById(IdRes.ScheduleEdit_End)
            .findViewById(IdRes.DateTimeView_TimeLabel);
        imageButton = (ImageButton)findViewById(IdRes.ScheduleEdit_End)
            .findViewById(IdRes.DateTimeView_EditBtn);
        if (isRegistable()) {
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String title = getString(StringRes2.Schedule_End);
                    Calendar value = mData.getEnd();
                    if (value == null) {
                        // When a begin time exists, a clone is used so that rounding the suggested
                        // end does not change the begin time stored in mData.
                        Calendar bgn = mData.getBegin();
                        if (bgn == null) {
                            // 開始日時が未設定の場合は現在時刻を基準にする
                            value = Calendar.getInstance();
                        } else {
                            // 開始日時を設定済の場合、開始日時を基準にする
                            value = (Calendar)bgn.clone();
                        }
                        value.set(Calendar.SECOND, 0);
                        value.set(Calendar.MILLISECOND, 0);
                        // The suggestion is the rounded half hour plus one hour. A base of 10:12
                        // sets the minute to 30 and adds 1, giving 11:30; a base of 10:45 sets the
                        // minute to 0 and adds 2, giving 12:00.
                        int add = 2;
                        if (value.get(Calendar.MINUTE) < 30) {
                            add = 1;
                            value.set(Calendar.MINUTE, 30);
                        } else {
                            value.set(Calendar.MINUTE, 0);
                        }
                        value.add(Calendar.HOUR_OF_DAY, add);
                    }
                    // The computed value only seeds the modal; mData changes only when the modal
                    // returns RESULT_OK.
                    showTimeBoxModal(title, value, RESULT_FOR_END);
                }
            });
        }

        //件名
        textView = (TextView)findViewById(IdRes.ScheduleEdit_Subject)
            .findViewById(IdRes.InputTextView_Title);
        textView.setText(StringRes2.Schedule_Subject);
        mSubjectView = (TextView)findViewById(IdRes.ScheduleEdit_Subject)
            .findViewById(IdRes.InputTextView_Content);
        imageButton = (ImageButton)findViewById(IdRes.ScheduleEdit_Subject)
            .findViewById(IdRes.InputTextView_EditBtn);
        if (isRegistable()) {
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String title = getString(StringRes2.Schedule_Subject);
                    String value = mData.getSubject();
                    // The subject's current value is passed so the modal opens prefilled; a
                    // cancelled modal leaves the subject unchanged.
                    showTextBoxModal(title, value, RESULT_FOR_SUBJECT);
                }
            });
        }

        //場所
        textView = (TextView)findViewById(IdRes.ScheduleEdit_Place)
            .findViewById(IdRes.InputTextView_Title);
        textView.setText(StringRes2.Schedule_Place);
        mPlaceView = (TextView)findViewById(IdRes.ScheduleEdit_Place)
            .findViewById(IdRes.InputTextView_Content);
        imageButton = (ImageButton)findViewById(IdRes.ScheduleEdit_Place)
            .findViewById(IdRes.InputTextView_EditBtn);
        if (isRegistable()) {
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String title = getString(StringRes2.Schedule_Place);
                    String value = mData.getPlace();
                    showTextBoxModal(title, value, RESULT_FOR_PLACE);
                }
            });
        }

        //メモ
        textView = (TextView)findViewById(IdRes.ScheduleEdit_Memo)
            .findViewById(IdRes.InputTextView_Title);
        textView.setText(StringRes2.Schedule_Memo);
        mMemoView = (TextView)findViewById(IdRes.ScheduleEdit_Memo)
            .findViewById(IdRes.InputTextView_Content);
        imageButton = (ImageButton)findViewById(IdRes.ScheduleEdit_Memo)
            .findViewById(IdRes.InputTextView_EditBtn);
        if (isRegistable()) {
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String label = getString(StringRes2.Schedule_Memo);
                    String value = mData.getMemo();
                    // RESULT_FOR_MEMO makes showTextBoxModal open a multi-line input instead of a
                    // single line.
                    showTextBoxModal(label, value, RESULT_FOR_MEMO);
                }
            });
        }
        {
            // メモの文字リンク対応
            mMemoView.setClickable(true);
            // The memo view is made clickable and given a double-tap handler even when editing is
            // off, so a read-only memo can still open its linked view.
            DoubleTapDetector gl = new DoubleTapDetector();

            gl.setOnDoubleTapPerform(new DoubleTapListener(){
                @Override
                public void onDoubleTap() {
                    showLinkedMemoView();
                }
            });
            // The GestureDetector feeds every touch event to the DoubleTapDetector, and that
            // detector calls onDoubleTap on a double tap.
            final GestureDetector gestureDetector
                = new GestureDetector(gl);
            mMemoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false for all other events lets the view keep its normal
                    // single-tap handling.
                    if (gestureDetector.onTouchEvent(event)) {
                        // return trueの場合はダブルタップイベントを処理済み
                        return true;
                    }
                    // シングルタップイベントの処理
                    return false;
                }
            });
        }

        // This must run before the selectors and initScheduleView, because isRegistAsAttendee and
        // the labels read mRegistTypeId.
        mRegistTypeId = getDefaultCalendarRegistType();
        //スケジュール種別
        mRegistTypeGroupContainer = (ViewGroup)findViewById(IdRes.ScheduleEdit_RegistTypeContainer);
        mRegistTypeName = (TextView)findViewById(IdRes.ScheduleEdit_RegistTypeName);
        imageButton = (ImageButton)findViewById(IdRes.ScheduleEdit_RegistTypeBtn);
        if (isRegistable()) {
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String label = getString(StringRes2.Schedule_RegistTypeTitle);
                    Intent intent = new Intent(ScheduleEditActivity.this, RadioModalActivity.class);
                    intent.putExtra("Title", label);
                    intent.putExtra("SelectItemList", mRegistTypeSelector);
                    // RadioModalActivity returns the chosen NameValueEntry under "ResultValue",
                    // and onActivityResult reads it from there.
                    startActivityForResult(intent, RESULT_FOR_REGISTTYPE);
                }
            });
        }

        //ユーザーグループ
        mUserGroupTitle = (TextView)findViewById(IdRes.ScheduleEdit_UserGroupTitle);
        mUserGroupContainer = (ViewGroup)findViewById(IdRes.ScheduleEdit_UserGroupContainer);
        mUserGroupName = (TextView)findViewById(IdRes.ScheduleEdit_UserGroupName);
        mUserListContainer = (ViewGroup)findViewById(IdRes.ScheduleEdit_UserListContainer);
        imageButton = (ImageButton)findViewById(IdRes.ScheduleEdit_UserGroupBtn);
        if (isRegistable()) {
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title is computed at click time, so it follows the registration type
                    // chosen at that moment.
                    String label = getUserGroupLabel();
                    Intent intent = new Intent(ScheduleEditActivity.this, RadioModalActivity.class);
                    intent.putExtra("Title", label);
                    intent.putExtra("SelectItemList", mUserGroupSelector);
                    startActivityForResult(intent, RESULT_FOR_USERGROUP);
                }
            });
        }

        //リソースグループ
        mResourceGroupTitle = (TextView)findViewById(IdRes.ScheduleEdit_ResourceGroupTitle);
        mResourceGroupContainer = (ViewGroup)findViewById(IdRes.ScheduleEdit_ResourceGroupContainer);
        mResourceGroupName = (TextView)findViewById(IdRes.ScheduleEdit_ResourceGroupName);
        mResourceListContainer = (ViewGroup)findViewById(IdRes.ScheduleEdit_ResourceListContainer);
        imageButton = (ImageButton)findViewById(IdRes.ScheduleEdit_ResourceGroupBtn);
        // The resource button is wired only when at least one resource group exists; the first
        // such group then becomes the default selection.
        if (isRegistable() && !ScheduleGroupUtil.getResourceGroupList(mGroupList).isEmpty()){
            mResourceGroupId = getDefaultResourceGroupId();
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String label = getResourceGroupLabel();
                    Intent intent = new Intent(ScheduleEditActivity.this, RadioModalActivity.class);
                    intent.putExtra("Title", label);
                    intent.putExtra("SelectItemList", mResourceGroupSelector);
                    startActivityForResult(intent, RESULT_FOR_RESOURCEGROUP);
                }
            });
        }

        ViewGroup organizerView = (ViewGroup)findViewById(IdRes.ScheduleEdit_OrganizerContainer);
        TextView organizerNameView = (TextView)findViewById(IdRes.ScheduleEdit_OrganizerName);
        ViewGroup participantsView = (ViewGroup)findViewById(IdRes.ScheduleEdit_ParticipantsContainer);
        ViewGroup participantsListView = (ViewGroup)findViewById(IdRes.ScheduleEdit_ParticipantsListContainer);

        // 画面の主催者、参加者を設定する
        // 新規登録モード時の場合非表示にする。
        if (isSupportOrganizer()) {
            // This runs only when isSupportOrganizer has confirmed an organizer object exists.
            organizerNameView.setText(mData.getOrganizer().getUserName());
        }
        else {
            organizerView.setVisibility(View.GONE);
        }

        if (isSupportParticipants()) {
            // Only participants beyond the existing child count are added. With an empty container
            // and three participants, three TextViews are inflated and appended.
            int index = participantsListView.getChildCount();
            List<Participant> list = mData.getParticipantList();
            int size = list.size();
            while (index < size) {
                Participant p = list.get(index);
                // 参加者のテキストビューを追加
                TextView v = (TextView)mInflater.inflate(LayoutIds.schedule_member, participantsListView, false);
                v.setText(p.getUserName());
                participantsListView.addView(v);
                index++;
            }
        }
        else {
            participantsView.setVisibility(View.GONE);
            participantsListView.setVisibility(View.GONE);
        }

        // The selectors are built before initScheduleView, because that call runs
        // refreshScheduleView, which fills the checkbox lists from the current ids.
        initRegistTypeSelector();
        initUserGroupSelector();
        initResourceGroupSelector();
        initScheduleView();

        // The save button is added only in registrable mode, so a read-only screen has no save
        // action.
        setToolbarItem();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Each branch requires RESULT_OK, so a cancelled modal leaves every field unchanged; super
        // is still called for every result.
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_FOR_USERGROUP) {
            NameValueEntry selected = (NameValueEntry)data.getSerializableExtra("ResultValue");
            String selectedGroupId = selected.getValue();

            // The selector's checked flags move to the chosen id before the members are looked up,
            // so they change even when the lookup returns null.
            updateUserGroupSelector(selectedGroupId);

            List<ScheduleGroup> groupList = getUserGroupList(mGroupList);
            // Outside attendee mode, isEditableMemberOnly limits the lookup to members the user is
            // allowed to edit.
            List<GroupMember> memberList = ScheduleGroupUtil.getScheduleGroupMemberList(groupList, selectedGroupId, isEditableMemberOnly());

            // メンバー取得できない場合は画面も変更しない
            if (memberList != null) {
                // The group id and member list change only together, then initUserListContainer
                // rebuilds the checkboxes for the new group.
                mMemberList = memberList;
                mUserGroupId = selectedGroupId;
                initUserListContainer();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == RESULT_FOR_RESOURCEGROUP) {
            NameValueEntry selected = (NameValueEntry)data.getSerializableExtra("ResultValue");
            String selectedGroupId = selected.getValue();

            updateResourceGroupSelector(selectedGroupId);
            List<ScheduleGroup> resourceGroupList = ScheduleGroupUtil.getResourceGroupList(mGroupList);
            List<GroupMember> resourceList = ScheduleGroupUtil.getScheduleGroupMemberList(resourceGroupList, selectedGroupId, isEditableMemberOnly());
            // メンバー取得できない場合は画面も変更しない
            if (resourceList != null) {
                mResourceList = resourceList;
                mResourceGroupId = selectedGroupId;
                initResourceListContainer();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == RESULT_FOR_REGISTTYPE) {
            NameValueEntry selected = (NameValueEntry)data.getSerializableExtra("ResultValue");
            // Choosing a different type clears the user group and resets the resource group to the
            // first one; choosing the same type keeps both.
            if(!mRegistTypeId.equals(selected.getValue())) {
                // 種別が変わった場合はグループの選択状態を初期化する
                mUserGroupId = "";
                mResourceGroupId = getDefaultResourceGroupId();
            }
            mRegistTypeId = selected.getValue();
            // The user and resource selectors are rebuilt for the new type, and
            // refreshScheduleView updates visibility, labels and both checkbox lists.
            updateRegistTypeSelector();
            initUserGroupSelector();
            initResourceGroupSelector();
            refreshScheduleView();
        } else if (resultCode == Activity.RESULT_OK && requestCode == RESULT_FOR_BEGIN) {
            // No order check happens here. doSaveSchedule later rejects an end that is not after
            // the begin.
            Calendar begin = (Calendar)data.getSerializableExtra("ResultCal");
            setDateTimeView(mBeginDateView, mBeginTimeView, begin);
            mData.setBegin(begin);
        } else if (resultCode == Activity.RESULT_OK && requestCode == RESULT_FOR_END) {
            Calendar end = (Calendar)data.getSerializableExtra("ResultCal");
            setDateTimeView(mEndDateView, mEndTimeView, end);
            mData.setEnd(end);
        } else if (resultCode == Activity.RESULT_OK && requestCode == RESULT_FOR_SUBJECT) {
            // The text modal returns its value under "Result-String", and the view is updated to
            // match mData.
            String subject = data.getStringExtra("Result-String");
            mData.setSubject(subject);
            mSubjectView.setText(subject);
        } else if (resultCode == Activity.RESULT_OK && requestCode == RESULT_FOR_PLACE) {
            String place = data.getStringExtra("Result-String");
            mData.setPlace(place);
            mPlaceView.setText(place);
        } else if (resultCode == Activity.RESULT_OK && requestCode == RESULT_FOR_MEMO) {
            String memo = data.getStringExtra("Result-String");
            mData.setMemo(memo);
            mMemoView.setText(memo);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean onBackActionFired() {
        // Returning false keeps the screen open while the confirm dialog decides; the dialog's yes
        // button finishes it.
        if (isUpdated()) {
            showUnsaveConfirmDialog();
            return false;
        } else {
            return super.onBackActionFired();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Hardware back follows the same rule as the toolbar back action. Returning early
            // without calling super stops the default handling from closing the screen.
            boolean isUpdated = isUpdated();
            if (isUpdated) {
                showUnsaveConfirmDialog();
                return false;
            }
            break;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The state comes from the application object, keyed by this class, not from the Bundle;
        // if nothing was saved, the values from onCreate stay.
        CalendarActivityState state = (CalendarActivityState)mApplication.restoreInstance(getClass());
        if (state != null) {
            mData = state.getData();
            mCalendarType = state.getCalendarType();
            mAction = state.getAction();
            mUserId = state.getUserId();
            mUserGroupId = state.getGroupId();
            mResourceGroupId = state.getResourceGroupId();
            mRegistTypeId = state.getRegistTypeId();
            mModeNew = state.isModeNew();
            mEditable = state.isEditable();
            mDate = state.getBase();
            mRequestGroupId = state.getRequestGroupId();

            // Re-renders the fields and the selection lists from the restored values.
            initScheduleView();
        }
    }

    /**
     * Guards against stacking linked memo screens. onResume resets it, so a double tap after
     * returning opens the screen again.
     */
    private boolean mShowLinkedView = false;
    @Override
    protected void onResume()
    {
        super.onResume();
        mShowLinkedView = false;
    }
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Saves the same fields that onRestoreInstanceState reads back, into the application
        // object; outState itself receives none of them.
        CalendarActivityState state = new CalendarActivityState();
        state.setAction(mAction);
        state.setCalendarType(mCalendarType);
        state.setData(mData);
        state.setGroupId(mUserGroupId);
        state.setResourceGroupId(mResourceGroupId);
        state.setRegistTypeId(mRegistTypeId);
        state.setUserId(mUserId);
        state.setModeNew(mModeNew);
        state.setEditable(mEditable);
        state.setBase(mDate);
        state.setRequestGroupId(mRequestGroupId);
        mApplication.saveInstance(getClass(), state);
        super.onSaveInstanceState(outState);
    }

    /**
     * Handles the save call id and leaves every other id to the base class.
     */
    @Override
    protected ApiResponse doNetAccess(int callId, ApiRequest req) throws NetAccessException
    {
        ApiResponse res = null;
        switch (callId) {
        case STATUS_SAVE_SCHEDULE:
            res = saveSchedule((ScheduleRegistration)req);
            break;
        default:
            res = super.doNetAccess(callId, req);
            break;
        }
        return res;
    }


    @Override
    protected boolean postNetAccess(int callId, ApiResponse res)
    {
        // If the base class rejects the response, this returns false at once, without finishing or
        // dismissing the dialog.
        if (!super.postNetAccess(callId, res)) { return false; }
        switch (callId) {
        case STATUS_SAVE_SCHEDULE:
            //スケジュール一覧とインデックスを保存
            ScheduleResponse scheduleRes = (ScheduleResponse)res;
            // The shared index is rebuilt from the owner's calendar in the save response, then the
            // index and schedule list globals are replaced so the caller sees fresh data.
            ScheduleIndex scheduleIndex = (ScheduleIndex)getGlobalObject("ScheduleIndexMap");
            // 自分のカレンダーを抽出し,インデックスを作る
            scheduleIndex.createScheduleIndexMap(DateUtil.getUserCalendar(scheduleRes.getCalendar(), mUserId));
            setGlobalObject("ScheduleIndexMap", scheduleIndex);
            setGlobalObject("ScheduleList", scheduleRes);
            setResult(Activity.RESULT_OK);
            finish();
            break;
        }
        // The progress dialog is dismissed for every call id that gets this far.
        dismissNetDialog();
        return true;
    }


    /*******************
     *   private       *
     *******************/

    // スケジュール保存
    final void doSaveSchedule()
    {
        // 更新されていない場合はそのまま終了
        if (!isUpdated()) {
            // isUpdated looks only at subject, place and memo. An item whose dates were set but
            // whose text fields are all empty is silently not saved.
            return;
        }

        Calendar begin = mData.getBegin();
        Calendar end = mData.getEnd();
        if (begin == null || end == null) {
            showAlert(getString(StringRes2.Alert_InputErrorTitle),
                getString(StringRes2.Alert_InvalidDateFormat));
            return;
        }
        // The end must be strictly after the begin, so 10:00 to 10:00 is rejected as an order
        // error.
        if (!end.after(begin)) {
            showAlert(getString(StringRes2.Alert_InputErrorTitle),
                getString(StringRes2.Alert_InvalidDateOrder));
            return;
        }

        // In new mode the recipients are the checked user rows. In edit mode the list is replaced
        // by one owner id: mUserId, or the owner found in the group list.
        List<String> userIdList = getCheckedUserIdList();
        // 新規登録時はユーザーリストは必須チェック
        // 新規登録時のユーザー―リストはユーザーグループなので複数チェック可能
        if (mModeNew) {
            userIdList = getCheckedUserIdList();
        }
        // 編集時はリストはないので　0か1
        else {
            String ownerUserId = mUserId;
            if (StringUtils.isEmpty(ownerUserId)) {
                ownerUserId = ScheduleGroupUtil.getOwnerUserId(mGroupList);
            }
            if (!StringUtils.isEmpty(ownerUserId)) {
                userIdList = new ArrayList<String>(1);
                userIdList.add(ownerUserId);
            }
        }
        // With no recipient the save stops without an alert.
        if (userIdList == null || userIdList .size() == 0) {
            return;
        }

        List<String> resourceIdList = new ArrayList<String>();
        // Resources apply only to a new registration as attendee; otherwise an empty list is sent.
        if (isRegistAsAttendee() && mModeNew) {
            resourceIdList = getCheckedResourceIdList();
        }

        String sid = getSessionId();
        int pno = mAction.getProviderNo();
        String fid = mAction.getFolderId();

        // The text comes from the views, which onActivityResult keeps equal to mData's subject,
        // place and memo.
        String subject = mSubjectView.getText().toString();
        String place = mPlaceView.getText().toString();
        String memo = mMemoView.getText().toString();
        // For example, a memo of "a\nb" is sent as "a\r\nb".
        if (!StringUtils.isEmpty(memo)) {
            // 改行コードを置き換える
            memo = memo.replaceAll("\n", "\r\n");
        }
        Calendar base = getBaseDate();
        String scheduleId = mData.getScheduleID();

        // 新規作成・修正を同じリクエストで行う
        ScheduleRegistration data = new ScheduleRegistration(sid, pno, fid, base, mCalendarType);
        // The same request serves create and update; an empty schedule id marks a new item.
        data.setDate(mDate);
        data.setBegin(mData.getBegin());
        data.setEnd(mData.getEnd());
        // An empty group id is left off the request instead of being sent blank.
        if (!StringUtils.isEmpty(mRequestGroupId)) {
            data.setGroupID(mRequestGroupId);
        }

        data.setScheduleSubject(subject);
        data.setSchedulePlace(place);
        data.setScheduleMemo(memo);
        data.setScheduleID(scheduleId);
        data.setUserIdList(userIdList);
        // The type is resolved from the mRegistTypeId string.
        data.setCalendarRegistrationType(getCalendarRegistRationType());
        // 選択されたリソースを設備と会議室に振り分ける
        List<String> resourceId = new ArrayList<String>();
        List<String> rooms      = new ArrayList<String>();
        // Each checked id is looked up in the current resource group. Resources go to one list and
        // rooms to another, and a member that is neither is dropped.
        for (String id : resourceIdList) {
            List<ScheduleGroup> resourceGroupList = ScheduleGroupUtil.getResourceGroupList(mGroupList);
            GroupMember member = ScheduleGroupUtil.getGroupMember(resourceGroupList, mResourceGroupId, id);
            if (member.isResource()) {
                resourceId.add(id);
            } else if (member.isRoom()) {
                rooms.add(id);
            }
        }
        data.setResourceIdList(resourceId);
        data.setRoomIdList(rooms);
        // The dialog opens before the request starts; postNetAccess dismisses it.
        showNetDialog(getString(StringRes2.NetDialog_SaveSchedule));
        startNetAccess(STATUS_SAVE_SCHEDULE, data);
    }

    /**
     * Uses the response's start date. If that is null, it falls back to the first day of the first
     * user calendar in the same response.
     */
    private Calendar getBaseDate() {
        Calendar result = null;

        result = mGlobalData.getStartdate();
        if (result != null) {
            return result;
        }

        // 念のため 先頭のカレンダーの先頭の日付を使う
        UserCalendar userCalendar = mGlobalData.getCalendar().get(0);
        CalendarDay calendarDay = userCalendar.getCalendar().get(0);
        result = calendarDay.getDate();

        return result;
    }

    /**
     * Returns null when no "ScheduleGroupList" global exists.
     */
    private List<CalendarRegistrationType> getCalendarRegistTypeList() {
        List<CalendarRegistrationType> result = null;

        ScheduleGroupList data = (ScheduleGroupList) getGlobalObject("ScheduleGroupList");
        if (data != null) {
            result = data.getCalendarRegistrationTypeList();
        }

        return result;
    }

    private List<String> getCheckedUserIdList() {
        return getCheckedIdList(mUserListContainer, mMemberList);
    }

    private List<String> getCheckedResourceIdList() {
        return getCheckedIdList(mResourceListContainer, mResourceList);
    }

    /**
     * Pairs checkbox i with items.get(i). For example, with rows 0 and 2 checked out of three, the
     * ids of items 0 and 2 are returned. The result is never null but may be empty.
     */
    private List<String> getCheckedIdList(ViewGroup container, List<GroupMember> items) {
        List<String> result = null;

        // チェックボックスにチェックされているものから抽出
        int size = container.getChildCount();
        List<String> idList = new ArrayList<String>(size);
        for (int i = 0; i < size; i++) {
            CheckBox cb = (CheckBox)container.getChildAt(i);
            if (cb.isChecked()) {
                GroupMember item = items.get(i);
                idList.add(item.getUserID());
            }
        }
        result = idList;

        return result;
    }

    /**
     * Scans the types for one whose string matches mRegistTypeId and returns its label, or "" when
     * none matches.
     */
    private String getCurrentRegistTypeLabel() {

        String result = "";
        List<CalendarRegistrationType> data = getCalendarRegistTypeList();
        for (int i = 0; i < data.size(); i++) {
            CalendarRegistrationType registType = data.get(i);
            if (registType.toString().equals(mRegistTypeId)) {
                result = getRegistTypeLabel(registType);
                break;
            }
        }

        return result;
    }

    /**
     * The first listed type is the default, stored as its string form; the result is null without
     * the global.
     */
    private String getDefaultCalendarRegistType() {
        String result = null;
        ScheduleGroupList data = (ScheduleGroupList) getGlobalObject("ScheduleGroupList");
        if (data != null) {
            List<CalendarRegistrationType> types = data.getCalendarRegistrationTypeList();
            result = types.get(0).toString();
        }
        return result;
    }

    /**
     * Returns the first resource group's id, or null when there is none.
     */
    private String getDefaultResourceGroupId() {
        String result = null;
        List<ScheduleGroup> groups = ScheduleGroupUtil.getResourceGroupList(mGroupList);
        if (groups != null && groups.size() != 0) {
            result = groups.get(0).getGroupID();
        }
        return result;
    }

    /**
     * Only delegate and attendee types have labels; any other type yields "".
     */
    private String getRegistTypeLabel(CalendarRegistrationType type) {
        int labelResource = 0;
        if (type == CalendarRegistrationType.BYDELEGATE) {
            labelResource = StringRes2.ScheduleRegistType_ByDelegate;
        } else if (type == CalendarRegistrationType.ASATTENDEE) {
            labelResource = StringRes2.ScheduleRegistType_AsAttendee;
        } else {
            // 該当なし
            return "";
        }

        return getString(labelResource);
    }

    final String getResourceGroupLabel() {
        return getString(StringRes2.Schedule_ResourceGroupSelectorLabel);
    }

    /**
     * Returns null when no "ScheduleGroupList" global exists; callers then work with a null group
     * list.
     */
    private List<ScheduleGroup> getScheduleGroupList() {
        List<ScheduleGroup> result = null;

        ScheduleGroupList data = (ScheduleGroupList) getGlobalObject("ScheduleGroupList");
        if (data != null) {
            result = data.getGroup();
        }

        return result;
    }

    // 本来の意味とは異なるが、「個人を選択させるグループ」の「ラベル」という意味合い。
    final String getUserGroupLabel() {
        // Attendee registration shows the user group selector label; every other type shows the
        // plain group label.
        int resource = StringRes2.Schedule_UserGroupSelectorLabel;
        if (!isRegistAsAttendee()) {
            resource = StringRes2.Schedule_Group;
        }
        return getString(resource);
    }

    /**
     * Attendee registration narrows the groups to user groups; other types offer every group.
     */
    private List<ScheduleGroup> getUserGroupList(List<ScheduleGroup> sourceList) {
        List<ScheduleGroup> result = sourceList;
        if (isRegistAsAttendee()) {
            result = ScheduleGroupUtil.getUserGroupList(sourceList);
        }

        return result;
    }

    /**
     * Appends one entry per group, checked when its id equals currentId, to the given list. The
     * list is not cleared first, so callers pass a fresh list.
     */
    private void initGroupSelector(List<ScheduleGroup> groupList, ArrayList<NameValueEntry> selector,
            String currentId) {
        for (ScheduleGroup group: groupList) {
            String id =  group.getGroupID();
            String name = group.getName();
            boolean selected = (group.getGroupID().equals(currentId));
            NameValueEntry entry = new NameValueEntry(name, id, selected);
            selector.add(entry);
        }
    }

    /**
     * Fills the container with one checkbox per member of the group and sets each box's state and
     * fixed-check behaviour. The group's name is written to labelView.
     */
    private void initListContainer(List<ScheduleGroup> groupList,
            List<GroupMember> memberList,
            ViewGroup container, TextView labelView, String groupId) {

        // In edit mode the member list and the checkboxes are left exactly as they are.
        if (!mModeNew) {
            // 新規登録時以外は変更しない
            return;
        }

        // Cleared and refilled in place, so the caller's field still refers to the list that
        // matches the checkboxes.
        memberList.clear();
        List<GroupMember> members = ScheduleGroupUtil.getScheduleGroupMemberList(
                groupList, groupId, isEditableMemberOnly());
        if (members != null) {
            memberList.addAll(members);
        }
        // メンバーがいなければリストを初期化
        if (memberList.size() == 0) {
            container.removeAllViews();
        }

        // If groupId is missing from groupList, for example "" after a type change, every row is
        // removed and the label keeps its old text.
        ScheduleGroup userGroup = ScheduleGroupUtil.getScheduleGroupFromId(groupList, groupId);
        if (userGroup == null) {
            // グループが見つからない場合はリストを空にして終了
            container.removeViews(0, container.getChildCount());
            return;
        }

        labelView.setText(userGroup.getName());

        {
            // 選択要素とリストが合うように調整
            int oldSize = container.getChildCount();
            // Resizes to match the members while reusing rows. With 5 rows and 3 members, 2 rows
            // are removed from index 3; with 2 rows and 4 members, 2 rows are inflated.
            int newSize = memberList.size();
            if (newSize < oldSize) {
                container.removeViews(newSize, oldSize - newSize);
            } else if (newSize > oldSize) {
                for (int i = oldSize; i < newSize; i++) {
                    CheckBox cb = (CheckBox)mInflater.inflate(LayoutIds.schedule_grouprow, container, false);
                    container.addView(cb);
                }
            }
        }

        // リストの各要素を変更
        CompoundButton.OnCheckedChangeListener onForced = new CompoundButton.OnCheckedChangeListener() {
            // Any change to an owner row is turned straight back to checked, so the owner can
            // never be deselected.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // オーナーは常にチェック状態固定
                buttonView.setChecked(true);
            }
        };
        // Any change to a row that cannot be selected is turned straight back to unchecked.
        CompoundButton.OnCheckedChangeListener onForbidden = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 選択不可のメンバーは常に未チェック固定
                buttonView.setChecked(false);
            }
        };
        // Every row's listener is dropped before setChecked and then replaced, because reused
        // rows may still carry the forced or forbidden listener from an earlier group.
        for (int i = 0; i < memberList.size(); i++) {
            GroupMember member = memberList.get(i);
            CheckBox cb = (CheckBox)container.getChildAt(i);
            cb.setText(member.getUserName());
            cb.setOnCheckedChangeListener(null);
            // The box is checked before the forcing listener is attached, so the setup itself does
            // not fire it.
            if (member.ismOwner()) {
                cb.setChecked(true);
                cb.setOnCheckedChangeListener(onForced);
            } else if (!isMemberSelectable(member)) {
                cb.setChecked(false);
                cb.setOnCheckedChangeListener(onForbidden);
            } else {
                cb.setChecked(false);
                cb.setOnCheckedChangeListener(null);
            }
        }
    }

    /**
     * Shows both date-times and the text fields from mData, then refreshScheduleView applies the
     * selection state.
     */
    private void initScheduleView() {
        setDateTimeView(mBeginDateView, mBeginTimeView, mData.getBegin());
        setDateTimeView(mEndDateView, mEndTimeView, mData.getEnd());
        mSubjectView.setText(mData.getSubject());
        mPlaceView.setText(mData.getPlace());
        String memo = mData.getMemo();
        mMemoView.setText(memo);
        refreshScheduleView();
    }

    /**
     * Rebuilds the type options from the global list, checking the entry whose string equals
     * mRegistTypeId. The list must exist here.
     */
    private void initRegistTypeSelector() {
        List<CalendarRegistrationType> data = getCalendarRegistTypeList();
        mRegistTypeSelector = new ArrayList<NameValueEntry>(data.size());
        for (int i = 0; i < data.size(); i++) {
            CalendarRegistrationType registType = data.get(i);
            String name = getRegistTypeLabel(registType);
            String value = registType.toString();
            boolean isChecked = value.equals(mRegistTypeId);
            NameValueEntry entry = new NameValueEntry(name, value, isChecked);
            mRegistTypeSelector.add(entry);
        }
    }

    /**
     * Outside attendee mode the resource selector is not rebuilt and keeps its previous value,
     * which may be null; updateGroupSelector tolerates null.
     */
    private void initResourceGroupSelector() {

        if (!isRegistAsAttendee()) {
            return;
        }

        List<ScheduleGroup> group = ScheduleGroupUtil.getResourceGroupList(mGroupList);
        mResourceGroupSelector = new ArrayList<NameValueEntry>(group.size());
        initGroupSelector(group, mResourceGroupSelector, mResourceGroupId);
    }

    /**
     * Outside attendee mode every resource row is removed, so no resource id stays checked.
     */
    private void initResourceListContainer() {

        if (!isRegistAsAttendee()) {
            mResourceListContainer.removeAllViews();
            return;
        }

        List<ScheduleGroup> resourceGroupList =ScheduleGroupUtil.getResourceGroupList(mGroupList);
        initListContainer(resourceGroupList,
                          mResourceList,
                          mResourceListContainer,
                          mResourceGroupName,
                          mResourceGroupId);
    }

    /**
     * Uses getUserGroupList, so the options follow the current type.
     */
    private void initUserGroupSelector() {
        List<ScheduleGroup> group = getUserGroupList(mGroupList);
        mUserGroupSelector = new ArrayList<NameValueEntry>(group.size());
        initGroupSelector(group, mUserGroupSelector, mUserGroupId);
    }

    private void initUserListContainer() {
        List<ScheduleGroup> userGroupList =getUserGroupList(mGroupList);
        initListContainer(userGroupList, mMemberList, mUserListContainer, mUserGroupName, mUserGroupId);
    }

    // 参加者としての登録以外では編集可能なメンバーのみを対象にする
    private boolean isEditableMemberOnly() {
        return !isRegistAsAttendee();
    }

    /**
     * Attendee registration makes every member selectable; other types allow only editable
     * members.
     */
    private boolean isMemberSelectable(GroupMember member) {
        boolean result = false;
        if (member.isEditable() || isRegistAsAttendee()) {
            result = true;
        }
        return result;
    }

    /**
     * スケジュール登録可能な状態か問う。
     */
    private boolean isRegistable() {
        // A new item can always be entered; an existing one needs the EDITABLE_KEY flag.
        return mModeNew || mEditable;
    }

    // スケジュール更新されてるかどうか
    private boolean isUpdated()
    {
        // 編集権限がない場合は更新されていない
        if (!isRegistable()) {
            // For example, a new item with subject "" and place "Room" counts as updated; one with
            // all three empty does not.
            return false;
        }
        // 件名、場所、メモのどれかに値が設定されていれば更新された判定とする
        if (!StringUtils.isEmpty(mData.getSubject())) {
            return true;
        }
        else if (!StringUtils.isEmpty(mData.getPlace())) {
            return true;
        }
        else if (!StringUtils.isEmpty(mData.getMemo())) {
            return true;
        }
        return false;
    }

    // 画面表示更新
    private void refreshScheduleView() {

        // Edit mode hides all selection widgets; new mode shows them, with the resource widgets
        // only for attendee registration.
        if (!mModeNew) {
            // 編集時は種別、ユーザー、リソースの選択欄を非表示
            mRegistTypeGroupContainer.setVisibility(View.GONE);
            mUserGroupContainer.setVisibility(View.GONE);
            mUserListContainer.setVisibility(View.GONE);
            mResourceGroupContainer.setVisibility(View.GONE);
            mResourceListContainer.setVisibility(View.GONE);
        } else {
            mRegistTypeGroupContainer.setVisibility(View.VISIBLE);
            mUserGroupContainer.setVisibility(View.VISIBLE);
            mUserListContainer.setVisibility(View.VISIBLE);
            if (isRegistAsAttendee()) {
                mResourceGroupContainer.setVisibility(View.VISIBLE);
                mResourceListContainer.setVisibility(View.VISIBLE);
            } else {
                mResourceGroupContainer.setVisibility(View.GONE);
                mResourceListContainer.setVisibility(View.GONE);
            }
        }

        mUserGroupTitle.setText(getUserGroupLabel());
        mResourceGroupTitle.setText(getResourceGroupLabel());
        mRegistTypeName.setText(getCurrentRegistTypeLabel());

        // An unknown or empty user group id shows an empty name.
        ScheduleGroup userGroup = ScheduleGroupUtil.getScheduleGroupFromId(getUserGroupList(mGroupList), mUserGroupId);
        if (userGroup != null) {
            mUserGroupName.setText(userGroup.getName());
        } else {
            mUserGroupName.setText("");
        }

        if (isRegistAsAttendee()) {
            ScheduleGroup resourceGroup = ScheduleGroupUtil.getScheduleGroupFromId(ScheduleGroupUtil.getResourceGroupList(mGroupList), mResourceGroupId);
            if (resourceGroup != null) {
                mResourceGroupName.setText(resourceGroup.getName());
            } else {
                mResourceGroupName.setText("");
            }
        }

        // The checkbox lists are rebuilt last, from the ids the labels above were computed from.
        initUserListContainer();
        initResourceListContainer();
    }

    private ScheduleResponse saveSchedule(ScheduleRegistration reg)
            throws HttpException, ServerException {

        // The folder URL picks the API. A URL other than the three known values returns null.
        String delegateType = mAction.getUrl();
        ScheduleResponse result = null;

        if (delegateType.equals("Exchange.do")) {
            ExchangeApi api = getDataAccessInstance(ExchangeApi.class);
            result = api.saveSchedule(reg);
        } else if (delegateType.equals("Notes.do")) {
            NotesApi api = getDataAccessInstance(NotesApi.class);
            result = api.saveSchedule(reg);
        } else if (delegateType.equals("Rabbit.do")) {
            // The instance is requested as RabbitDataAccess and used through ScheduleService.
            ScheduleService api = (ScheduleService)getDataAccessInstance(RabbitDataAccess.class);
            result = api.saveSchedule(reg);
        }

        return result;
    }

    private void setDateTimeView(TextView dateView, TextView timeView, Calendar value) {

        if (value == null) {
            dateView.setText("");
            timeView.setText("");
        } else {
            // 日付表記
            String fmt = getString(StringRes2.Schedule_DateStr);
            // Calendar.MONTH counts from zero, so a March value of 2 is shown as 3.
            String date = String.format(fmt,
                value.get(Calendar.YEAR),
                value.get(Calendar.MONTH) + 1,
                value.get(Calendar.DAY_OF_MONTH));
            // 時刻表記
            fmt = getString(StringRes2.Schedule_TimeStr);
            String time = String.format(fmt,
                value.get(Calendar.HOUR_OF_DAY),
                value.get(Calendar.MINUTE));
            dateView.setText(date);
            timeView.setText(time);
        }
    }

    private void setToolbarItem() {
        // A toolbar with three slots: the first two stay null, and the third holds the save button
        // when editing is allowed.
        final ToolbarItem[] items = new ToolbarItem[3];
        //ツールバーアイテム設定
        // なし
        items[0] = null;

        // なし
        items[1] = null;

        // 保存
        if (isRegistable()) {
            items[2] = new ToolbarItem("Save", getResources().getDrawable(DrawableRes2.toolbar_exec_save));
            items[2].setActionListener(new ToolbarActionListener() {
                @Override
                public void onActionFired() {
                    doSaveSchedule();
                }
            });
        }

        addToolbarItems(items);
    }

    // 結果種別に応じて入力項目の種類を切り替える
    final void showTextBoxModal(String label, String value, int resultFor) {
        // The memo key is only the starting value; each known code sets its own key, and any other
        // code returns without opening a modal.
        ParamKey paramKey = ParamKey.scheduleMemo;
        switch (resultFor) {
        case RESULT_FOR_SUBJECT :
            paramKey = ParamKey.scheduleSubject;
            break;
        case RESULT_FOR_PLACE :
            paramKey = ParamKey.schedulePlace;
            break;
        case RESULT_FOR_MEMO :
            paramKey = ParamKey.scheduleMemo;
            break;
        default:
            // 対象外
            return;
        }

        // 1: 単一行, 2: 複数行
        int inputAreaMode = 1;
        if (resultFor == RESULT_FOR_MEMO) {
            inputAreaMode = 2;
        }
        Intent intent = new Intent(this, TextBoxModalActivity.class);
        intent.putExtra("InitialValue", value);
        intent.putExtra("PropertyType", paramKey);
        intent.putExtra("TitleLabel", label);
        intent.putExtra("InputAreaMode", inputAreaMode);

        startActivityForResult(intent, resultFor);
    }

    final void showTimeBoxModal(String label, Calendar value, int resultFor) {
        // The time modal returns the chosen date-time under "ResultCal", which onActivityResult
        // reads.
        Intent intent = new Intent(this, TimeBoxModalActivity.class);
        intent.putExtra("InitValue", value);
        intent.putExtra("TitleLabel", label);
        intent.putExtra("Mode", 2);
        startActivityForResult(intent, resultFor);
    }

    private void showUnsaveConfirmDialog() {
        String title = getString(StringRes2.YesNo_NoticeTitle);
        String message = getString(StringRes2.YesNo_CancelBeforeSave);
        // Yes closes the screen and discards the edits; no leaves the screen as it was.
        showYesNoDialog(title, message, new YesNoListener() {
            @Override
            public void performYes() {
                ScheduleEditActivity.this.finish();
            }

            @Override
            public void performNo() {
                // Nothing to do
            }
        });
    }

    /**
     * Checks only the entry whose value equals selectedId; a null list or id changes nothing.
     */
    private void updateGroupSelector(ArrayList<NameValueEntry> selector, String selectedId) {
        if (selector != null && selectedId != null) {
            for (NameValueEntry entry : selector) {
                boolean isChecked = (selectedId.equals(entry.getValue()));
                entry.setChecked(isChecked);
            }
        }
    }

    /**
     * Same marking as updateGroupSelector, applied to the type list with mRegistTypeId.
     */
    private void updateRegistTypeSelector() {
        if(mRegistTypeSelector != null && mRegistTypeId != null) {
            for (NameValueEntry entry : mRegistTypeSelector) {
                boolean isChecked = (mRegistTypeId.equals(entry.getValue()));
                entry.setChecked(isChecked);
            }
        }
    }
    private void updateResourceGroupSelector(String selectedId) {
        updateGroupSelector(mResourceGroupSelector, selectedId);
    }

    private void updateUserGroupSelector(String selectedId) {
        updateGroupSelector(mUserGroupSelector, selectedId);
    }

    // 参加者として登録する種別が選択されているか
    public boolean isRegistAsAttendee() {
        // A string comparison; a null mRegistTypeId yields false.
        return CalendarRegistrationType.ASATTENDEE.toString().equals(mRegistTypeId);
    }

    public CalendarRegistrationType getCalendarRegistRationType() {
        // Turns the stored string back into the enum value for the request.
        return CalendarRegistrationType.getRegistrationType(mRegistTypeId);
    }

    // 主催者を表示対象とするか
    public boolean isSupportOrganizer() {
        // 新規作成時以外で主催者が設定されている場合のみ
        return (!mModeNew && (mData.getOrganizer() != null));

    }

    // 参加者を表示対象とするか
    boolean isSupportParticipants() {
        // 新規作成時以外で参加者が設定されている場合のみ
        return (!mModeNew && (mData.getParticipantList() != null));
    }

    // メモの内容をリンク表示する画面を開く
    public void showLinkedMemoView () {
        // The link screen shows mData's memo, not the view's text; an empty memo opens nothing.
        Log.v(getClass().getSimpleName(), "showLinkedMemo");
        String memo = mData.getMemo();
        // リンクはメモの内容からとってくる
        if (!StringUtils.isEmpty(memo)) {
            // A second double tap before onResume runs does not start another link screen.
            if (mShowLinkedView) return;
            // 表示中に重ねて起動させないための処理
            mShowLinkedView = true;
            Intent intent = new Intent(this, LinkifyTextViewActivity.class);
            intent.putExtra("Mail_Body", memo);
            startActivity(intent);
        }
    }
}
