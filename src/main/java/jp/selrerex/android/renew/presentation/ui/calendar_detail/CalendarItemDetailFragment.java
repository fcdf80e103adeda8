/*
 * Shows one calendar schedule in detail. The schedule id, provider number, target date, other-user
 * flag and user id are read from the fragment arguments. The presenter is asked for a cached copy
 * first, and whatever arrives is rendered through fillData; fresh details are then fetched unless
 * the cached item is hidden. The toolbar menu opens the modify screen or a delete confirmation,
 * and a successful delete clears the memory cache, pops back and posts an event. An EventBus
 * subscription, alive from onCreate to onDestroy, keeps scheduleId in step when schedule ids
 * change, so later reloads in onResume and answer-state updates use the current id.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import jp.selrerex.android.renew.ColorRes;
import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.LayoutResourceIds;
import jp.selrerex.android.renew.MiscResourceIds;
import jp.selrerex.android.renew.R2;
import jp.selrerex.android.renew.StringRes2;
import jp.selrerex.android.renew.StyleRes2;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.FragmentUtil;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.base.util.SingleOptionDialog;
import jp.selrerex.android.renew.core.cache.MemoryCache;
import jp.selrerex.android.renew.core.data.geocode.model.PlaceResult;
import jp.selrerex.android.renew.core.listener.LoadingView;
import jp.selrerex.android.renew.core.html.HtmlCallback;
import jp.selrerex.android.renew.core.widget.ScrollGoogleMap;
import jp.selrerex.android.renew.core.widget.TouchListener;
import jp.selrerex.android.renew.core.widget.tagview.TagChooseListener;
import jp.selrerex.android.renew.core.widget.tagview.TagItem;
import jp.selrerex.android.renew.core.widget.tagview.TagView;
import jp.selrerex.android.renew.data.viewmodel.BaseCalendarFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.di.CalendarItemDetailPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.di.CalendarItemDetailPresenterContract;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.di.CalendarItemDetailView;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.presentation.utils.AppConfig;
import jp.selrerex.android.renew.presentation.utils.EventBusUtils;
import jp.selrerex.android.renew.presentation.utils.ThemeManager;
import jp.selrerex.android.renew.presentation.utils.event.EventIdDate;
import jp.selrerex.android.renew.presentation.utils.event.ScheduleUpdate;
import jp.selrerex.android.renew.presentation.widget.scheduleedititemview.CalendarClassifyLeftView;
import jp.selrerex.android.renew.presentation.widget.scheduleedititemview.CalendarDetailClassifyRightView;
import jp.selrerex.android.ui.ActivityScreen;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.WebLinkActionHelper;
import jp.selrerex.android.ui.helper.actions.LinkActionHelper;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.util.SchemeUrlUtil;
import jp.selrerex.android.ui.util.UriSchemeHandler;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.calendar.AnswerState;
import jp.selrerex.common.data.calendar.ContactMenu;
import jp.selrerex.common.data.calendar.DateUtil;
import jp.selrerex.common.data.calendar.Participant;
import jp.selrerex.common.data.calendar.ScheduleEditItem;
import jp.selrerex.common.data.calendar.ScheduleIdChange;
import jp.selrerex.common.data.calendar.ScheduleItem;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.TimeZoneHelper;

import org.joda.time.DateTime;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as both the view the presenter calls back and the ready-callback of the embedded map
 * fragment. The injected presenter is handed to the base class through initPresenter.
 */
public class CalendarItemDetailFragment extends BaseCalendarFragment<CalendarItemDetailView, CalendarItemDetailPresenterContract>
        implements OnMapReadyCallback, LoadingView, CalendarItemDetailView {

    /**
     * Extra keys for the contact menu list screen started in onGetContactMenuSuccess;
     * VIEW_MODE_KEY is always sent there with the value 1.
     */
    public static final String VIEW_MODE_KEY = "VIEW_MODE_KEY";
    public static final String FOLDER_DATA_KEY = "FolderResponse";
    public static final String ADDRESS_SEARCH_FIELD = "addressSearchField";
    public static final String ADDRESS_SEARCH_KEY = "addressSearchKey";
    /**
     * Argument keys written in newInstance and read back in handleArguments; both sides must use
     * these same constants or the values come back as defaults.
     */
    private static final String BUNDLE_KEY_PROVIDER_NO = "BUNDLE_KEY_PROVIDER_NO";
    private static final String BUNDLE_KEY_SCHEDULE_ID = "BUNDLE_KEY_SCHEDULE_ID";
    private static final String BUNDLE_KEY_TARGET_DATE = "BUNDLE_KEY_TARGET_DATE";
    private static final String BUNDLE_KEY_IS_OTHER = "BUNDLE_KEY_IS_OTHER";
    private static final String BUNDLE_KEY_USER_ID = "BUNDLE_KEY_USER_ID";

    /**
     * Holds the last loaded schedule (getSchedulesData), which menu handling, delete and onResume
     * read, and the reload flag checked in onResume.
     */
    @Inject
    CalendarItemDetailPresenter calendarItemDetailPresenter;

    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.tvCreator)
    TextView tvCreator;
    @BindView(R2.id.tvLocation)
    TextView tvLocation;
    @BindView(R2.id.tvTimeStart)
    TextView tvTimeStart;
    @BindView(R2.id.tvTimeEnd)
    TextView tvTimeEnd;
    @BindView(R2.id.tvComment)
    TextView tvComment;
    @BindView(R2.id.grid_layout)
    GridLayout gridLayout;
    @BindView(R2.id.layout_loading_main)
    View loadingView;

    @BindView(R2.id.iv_search_organizer)
    ImageView ivSearchOrganizer;
    @BindView(R2.id.iv_location)
    ImageView ivLocation;
    @BindView(R2.id.tag_view_group)
    TagView tagViewGroup;
    @BindView(R2.id.tag_view_answer_state)
    TagView tagViewAnswerState;
    @BindView(R2.id.tag_view_resource)
    TagView tagViewResource;
    @BindView(R2.id.tv_group_label)
    TextView tvGroupLabel;
    @BindView(R2.id.tv_resource_group_label)
    TextView tvResourceGroupLabel;
    @BindView(R2.id.layout_member)
    View layoutMember;
    @BindView(R2.id.iv_member)
    ImageView ivMember;
    @BindView(R2.id.layout_comment)
    View layoutComment;
    @BindView(R2.id.iv_comment)
    ImageView ivComment;
    @BindView(R2.id.layout_location)
    View layoutLocation;
    @BindView(R2.id.layout_state)
    View layoutState;
    @BindView(R2.id.iv_state)
    ImageView ivState;
    @BindView(R2.id.tv_timezone_start)
    TextView tvTimezoneStart;
    @BindView(R2.id.tv_timezone_end)
    TextView tvTimezoneEnd;
    @BindView(R2.id.layout_timezone)
    View layoutTimezone;
    @BindView(R2.id.iv_timezone)
    ImageView ivTimezone;

    /**
     * Filled from the arguments in handleArguments; scheduleId can later be replaced by
     * onMessageEvent when the schedule's id changes.
     */
    int providerNo;
    String scheduleId;
    String userId;

    private WebLinkActionHelper weblinkNetDelegate;

    /**
     * Records only the views inserted by addEditItemView, so removeEditItemsViews can take out
     * exactly those and leave the grid's layout-defined rows in place.
     */
    private List<View> scheduleEditItemViewList = new ArrayList<>();
    private Calendar targetDate;
    /**
     * mapFragment stays null when isGalaho is true, because initMapView is then skipped; googleMap
     * is set only once onMapReady fires, and geocode results before that are dropped.
     */
    private ScrollGoogleMap mapFragment;
    private GoogleMap googleMap;
    /**
     * Always assigned in handleArguments from getBoolean, which yields true when the argument is
     * missing.
     */
    private Boolean isOther;
    /**
     * Created in onViewReady and shown or dismissed by showLoadingDialog and hideLoadingDialog,
     * separate from the inline loading overlay.
     */
    private AlertDialog progressDialog;

    /**
     * Puts all five values into the arguments bundle so they come back in handleArguments when the
     * fragment is re-created; the Calendar is stored as a Serializable.
     */
    public static CalendarItemDetailFragment newInstance(String scheduleId, int providerNo,
                                                         Calendar calendar, boolean isOther,String userId) {
        CalendarItemDetailFragment calendarItemDetailFragment = new CalendarItemDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        bundle.putString(BUNDLE_KEY_SCHEDULE_ID, scheduleId);
        bundle.putSerializable(BUNDLE_KEY_TARGET_DATE, calendar);
        bundle.putBoolean(BUNDLE_KEY_IS_OTHER, isOther);
        bundle.putString(BUNDLE_KEY_USER_ID, userId);
        calendarItemDetailFragment.setArguments(bundle);
        return calendarItemDetailFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than with the view keeps the ScheduleUpdate subscriber
        // live while the view is torn down, for example while the modify screen is on top.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Can run twice per load, first with the cached item and then with the fresh details, so each
     * section sets its visibility both ways and clears old tags or rows before adding new ones.
     */
    private void fillData(final ScheduleItem scheduleItem) {
        // Hidden items lose the delete entry; hidden or uneditable items lose edit. Entries are
        // only ever hidden in this method, nothing here makes them visible again.
        if (!scheduleItem.isVisible()) {
            getCalendarActivity().getToolbar().getMenu().findItem(IdRes.action_menu_delete).setVisible(false);
        }
        if (scheduleItem.isUneditable() || !scheduleItem.isVisible()) {
            getCalendarActivity().getToolbar().getMenu().findItem(IdRes.menu_edit).setVisible(false);
        }
        final ContactMenu organizer = scheduleItem.getOrganizer();
        // With a null organizer the creator text and search icon keep whatever state they had
        // before.
        if (organizer != null) {
            if (organizer.getUserName() != null) {
                tvCreator.setText(organizer.getUserName());
            }
            // The search icon appears only when both the address search field and key are
            // non-empty, since every action built in prepareAddressSelectorActionSheet passes
            // both.
            if (!StringUtils.isEmpty(organizer.getAddressSearchField()) && !StringUtils.isEmpty(organizer.getAddressSearchKey())) {
                ivSearchOrganizer.setVisibility(View.VISIBLE);
                ivSearchOrganizer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        prepareAddressSelectorActionSheet(organizer);
                    }
                });
            } else {
                ivSearchOrganizer.setVisibility(View.GONE);
            }

        }
        tvTitle.setText(scheduleItem.getSubject());
        final String memo = scheduleItem.getMemo();
        if (memo == null || memo.isEmpty()) {
            layoutComment.setVisibility(View.GONE);
            ivComment.setVisibility(View.GONE);
        } else {
            // The memo section becomes visible only inside the callback. When the converted text
            // contains an anchor, links are turned into clickable spans routed to onClickAbleLink,
            // and LinkMovementMethod is what lets taps reach those spans.
            replaceStrToHtmlFormat(memo, new HtmlCallback() {
                @Override
                public void onSuccess(String text, boolean isContainA) {
                    layoutComment.setVisibility(View.VISIBLE);
                    ivComment.setVisibility(View.VISIBLE);
                    tvComment.setText(isContainA ? getSpannableStringBuilder(text, url -> onClickAbleLink(url)) : text);
                    if (isContainA) {
                        tvComment.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            });
        }
        // Null and empty places both hide the location row and its icon.
        if (scheduleItem.getPlace() == null || scheduleItem.getPlace().isEmpty()) {
            layoutLocation.setVisibility(View.GONE);
            ivLocation.setVisibility(View.GONE);
        } else {
            layoutLocation.setVisibility(View.VISIBLE);
            ivLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(scheduleItem.getPlace());
        }
        // The time zone row needs both begin and end zone ids; if either is empty the whole row is
        // hidden.
        if (StringUtils.isEmpty(scheduleItem.getmEndTimezoneId()) || StringUtils.isEmpty(scheduleItem.getmBeginTimezoneId())) {
            layoutTimezone.setVisibility(View.GONE);
            ivTimezone.setVisibility(View.GONE);
        } else {
            layoutTimezone.setVisibility(View.VISIBLE);
            ivTimezone.setVisibility(View.VISIBLE);
            fillTimezoneData(scheduleItem);
        }
        // Start and end times are always shown, whether or not the time zone row is visible.
        tvTimeStart.setText(DateUtil.toReadableString(scheduleItem.getBegin()));
        tvTimeEnd.setText(DateUtil.toReadableString(scheduleItem.getEnd()));

        // Old edit rows are removed first, so a second fillData call does not stack a second copy
        // of them in the grid.
        removeEditItemsViews();
        List<ScheduleEditItem> scheduleEditItemList = scheduleItem.getmScheduleEditItemList();
        if (scheduleEditItemList != null && !scheduleEditItemList.isEmpty()) {
            for (ScheduleEditItem scheduleEditItem : scheduleEditItemList) {
                addEditItemView(scheduleEditItem);
            }
        }
        // Persons go to the group tags and all other participants to the resource tags; each
        // section's label hides when its list ends up empty, so three persons and no resources
        // show only the group section. With an empty participant list the tags are not cleared,
        // only the whole member area is hidden.
        List<Participant> participantList = scheduleItem.getParticipantList();
        if (participantList != null && !participantList.isEmpty()) {
            tagViewGroup.getTags().clear();
            tagViewResource.getTags().clear();
            for (Participant participant : participantList) {
                TagItem tagItem = new TagItem(participant.getUserID(), participant.getUserName(), false,
                        ThemeManager.getInstance().getPrimaryColorRes(), AppConfig.getInstance().isGalaho());
                if (participant.isPerson()) {
                    tagViewGroup.addTag(tagItem);
                } else {
                    tagViewResource.addTag(tagItem);
                }
            }
            ivMember.setVisibility(View.VISIBLE);
            layoutMember.setVisibility(View.VISIBLE);
            if (tagViewGroup.getTags().isEmpty()) {
                tvGroupLabel.setVisibility(View.GONE);
                tagViewGroup.setVisibility(View.GONE);
            } else {
                tvGroupLabel.setVisibility(View.VISIBLE);
                tagViewGroup.setVisibility(View.VISIBLE);
            }
            if (tagViewResource.getTags().isEmpty()) {
                tvResourceGroupLabel.setVisibility(View.GONE);
                tagViewResource.setVisibility(View.GONE);
            } else {
                tvResourceGroupLabel.setVisibility(View.VISIBLE);
                tagViewResource.setVisibility(View.VISIBLE);
            }
        } else {
            ivMember.setVisibility(View.GONE);
            layoutMember.setVisibility(View.GONE);
        }
        List<AnswerState> answerStateList = scheduleItem.getAnswerStateList();
        if (answerStateList != null && !answerStateList.isEmpty()) {
            tagViewAnswerState.getTags().clear();
            for (AnswerState answerState : answerStateList) {
                // The tag id is the answer state's value, which the tap listener below passes to
                // updateAnswerState.
                TagItem tagItem = new TagItem(answerState.getValue(), answerState.getDisplayName(), ColorRes.theme_blue_primary, ColorRes.white, ColorRes.theme_blue_primary, AppConfig.getInstance().isGalaho(), true);
                tagViewAnswerState.addTag(tagItem);
            }
            ivState.setVisibility(View.VISIBLE);
            layoutState.setVisibility(View.VISIBLE);
            tagViewAnswerState.setVisibility(tagViewAnswerState.getTags().isEmpty() ? View.GONE : View.VISIBLE);
            tagViewAnswerState.setOnTagChooseListener(new TagChooseListener() {
                @Override
                public void onTagTapped(TagView view, TagItem tagItem, int index) {
                    // Reads the scheduleId field at tap time, so an id changed by onMessageEvent
                    // is the one sent.
                    calendarItemDetailPresenter.updateAnswerState(getCalendarActivity().getSessionId(), scheduleId, tagItem.id);
                }
            });
        } else {
            ivState.setVisibility(View.GONE);
            layoutState.setVisibility(View.GONE);
        }

        // The overlay is hidden here, at the end of rendering, whether the data came from cache or
        // from the server.
        if (getCalendarActivity() != null) {
            getCalendarActivity().setTitle(scheduleItem.getSubject());
        }
        hideLoading();
    }


    /**
     * TimeZoneHelper turns each schedule zone id into a UTC offset text and a zone id.
     * TimeZone.getTimeZone returns GMT for ids it does not know, so comparing the ids tells
     * whether Java recognized the zone. Only then is the label expanded; for "Asia/Tokyo" it
     * becomes the default-locale display name followed by the offset text and "Asia/Tokyo" in
     * parentheses. Otherwise only the offset text is shown.
     */
    private void fillTimezoneData(ScheduleItem scheduleItem) {
        String utcBegin = TimeZoneHelper.getUTC(scheduleItem.getmBeginTimezoneId());
        String utcEnd = TimeZoneHelper.getUTC(scheduleItem.getmEndTimezoneId());
        String strStartTimeZone = TimeZoneHelper.getID(scheduleItem.getmBeginTimezoneId());
        TimeZone timeZoneBegin = TimeZone.getTimeZone(strStartTimeZone);
        String beginString = utcBegin;
        if (strStartTimeZone.equals(timeZoneBegin.getID())) {
            beginString = timeZoneBegin.getDisplayName(Locale.getDefault()) + " (" + utcBegin + " " + timeZoneBegin.getID() + ")";
        }
        String strEndTimeZone = TimeZoneHelper.getID(scheduleItem.getmEndTimezoneId());
        TimeZone timeZoneEnd = TimeZone.getTimeZone(strEndTimeZone);
        String endString = utcEnd;
        if (strEndTimeZone.equals(timeZoneEnd.getID())) {
            endString = timeZoneEnd.getDisplayName(Locale.getDefault()) + " (" + utcEnd + " " + timeZoneEnd.getID() + ")";
        }

        tvTimezoneStart.setText(beginString);
        tvTimezoneEnd.setText(endString);
    }

    /**
     * Confirm removes the schedule whose id is in the presenter's loaded data, not the scheduleId
     * field, passing userId and the current time; cancel only closes the dialog. The result
     * arrives in onRemoveEventSuccess.
     */
    private void handleDeleteEvent() {
        DialogUtil.showConfirmDialog(getCalendarActivity(),
                ResourceHelper.getString(StringRes2.confirm),
                ResourceHelper.getString(StringRes2.confirm_delete_event),
                ResourceHelper.getString(StringRes2.ok),
                ResourceHelper.getString(StringRes2.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        calendarItemDetailPresenter.removeEvent(getCalendarActivity().getSessionId(), calendarItemDetailPresenter.getSchedulesData().getScheduleID(),userId, Calendar.getInstance());
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                }, false, null, ThemeManager.getInstance().getDialogDatePickerTheme());
    }

    /**
     * Each edit item fills one grid row, label first and value after it. Display positions start
     * at 1: in a two-column grid, position 3 gives a starting index of (3 - 1) * 2 = 4, so the
     * views go in at child indices 4 and 5. The computed index must not exceed the grid's current
     * child count, and items are inserted in list order.
     */
    private void addEditItemView(ScheduleEditItem scheduleEditItem) {
        int startingIndex = (scheduleEditItem.getDisplayPosition() - 1) * gridLayout.getColumnCount();

        Context context = getContext();
        CalendarClassifyLeftView leftView = new CalendarClassifyLeftView(context);

        GridLayout.LayoutParams paramLeft = new GridLayout.LayoutParams();
        paramLeft.setGravity(Gravity.CENTER);
        gridLayout.addView(leftView, startingIndex, paramLeft);
        // These views are created after onViewReady scaled the view tree, so each one needs the
        // scale level applied on its own.
        ScalableViewUtil.setTextSizeForTextView(leftView, getScaleLevel());
        scheduleEditItemViewList.add(leftView);

        CalendarDetailClassifyRightView rightView = new CalendarDetailClassifyRightView(context, scheduleEditItem);
        GridLayout.LayoutParams paramRight = new GridLayout.LayoutParams();
        paramRight.setGravity(Gravity.FILL_HORIZONTAL);
        gridLayout.addView(rightView, startingIndex + 1, paramRight);
        ScalableViewUtil.setTextSizeForTextView(rightView, getScaleLevel());
        scheduleEditItemViewList.add(rightView);
    }

    /**
     * Clearing the list afterwards keeps it matching the grid, so the next call does not try to
     * remove views that are already gone.
     */
    private void removeEditItemsViews() {
        for (View view : scheduleEditItemViewList) {
            gridLayout.removeView(view);
        }
        scheduleEditItemViewList.clear();
    }

    /**
     * The map is a child fragment inside a NestedScrollView. Touching it asks the scroll container
     * not to intercept, so map gestures pan the map instead of scrolling the page. The map starts
     * hidden and is shown only when a geocode succeeds.
     */
    private void initMapView() {
        if (getActivity() != null) {
            final NestedScrollView scrollContainer = (NestedScrollView) rootView.findViewById(IdRes.scroll_container);
            mapFragment = (ScrollGoogleMap) getChildFragmentManager().findFragmentById(IdRes.map);
            mapFragment.setListener(new TouchListener() {
                @Override
                public void onTouch() {
                    scrollContainer.requestDisallowInterceptTouchEvent(true);
                }
            });
            mapFragment.getMapAsync(this);
            invisibleMapView();
        }
    }

    /**
     * Does nothing when the map was never set up or its view is not created yet.
     */
    private void invisibleMapView() {
        if (mapFragment != null && mapFragment.getView() != null) {
            mapFragment.getView().setVisibility(View.GONE);
        }
    }

    /**
     * Init data.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The order matters here: the presenter gets the provider number and API key before the
        // cache request, which answers through onGetSchedulesDataFromCache and may lead straight
        // into a server fetch.
        if (!AppConfig.getInstance().isGalaho()) {
            initMapView();
        }
        // The overlay is semi-transparent white, and the click binding on it swallows taps on the
        // views beneath.
        loadingView.setBackgroundResource(ColorRes.white_transparent);
        progressDialog = DialogUtil.getProgressDialog(getCalendarActivity(), ThemeManager.getInstance().getDialogDatePickerTheme());
        calendarItemDetailPresenter.setProviderNo(providerNo);
        calendarItemDetailPresenter.setApiKey(getCalendarActivity().getSelrerexApplication().getApiKey());
        calendarItemDetailPresenter.getSchedulesDataFromCache(userId, scheduleId, targetDate);

        // Scales the text of the whole view tree once; views added later by addEditItemView are
        // scaled on their own.
        ScalableViewUtil.setTextSizeForTextView((ViewGroup) getView(), getScaleLevel());

        weblinkNetDelegate = new WebLinkActionHelper((TimerBaseActivity) getActivity());
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        scheduleId = arguments.getString(BUNDLE_KEY_SCHEDULE_ID);
        providerNo = arguments.getInt(BUNDLE_KEY_PROVIDER_NO, 0);
        targetDate = (Calendar) arguments.getSerializable(BUNDLE_KEY_TARGET_DATE);
        isOther = arguments.getBoolean(BUNDLE_KEY_IS_OTHER, true);
        userId = arguments.getString(BUNDLE_KEY_USER_ID);
    }

    /**
     * @return Layout Resource.
     */
    @Override
    protected int getResourceLayout() {
        return LayoutResourceIds.fragment_event_detail;
    }

    @Override
    protected int getMenuResource() {
        return MiscResourceIds.schedule_detail;
    }

    /**
     * Init presenter.
     *
     * @return BaseContract Presenter object.
     */
    @Override
    protected CalendarItemDetailPresenterContract initPresenter() {
        return calendarItemDetailPresenter;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == IdRes.menu_edit && calendarItemDetailPresenter.getSchedulesData() != null) {
            FragmentUtil.pushFragment(getActivity(), CalendarModifyFragment.newInstance("",
                    providerNo, userId, calendarItemDetailPresenter.getSchedulesData(), null), null);
        } else if (item.getItemId() == IdRes.action_menu_delete && calendarItemDetailPresenter.getSchedulesData() != null) {
            handleDeleteEvent();
        }
        return true;
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String title, String message, boolean handleCallBack) {
        if (getCalendarActivity() != null) {
            getCalendarActivity().showError(title, message, handleCallBack);
        }
    }

    @Override
    public void showLoadingDialog() {
        DialogUtil.showSimply(progressDialog);
    }

    @Override
    public void hideLoadingDialog() {
        DialogUtil.dismissQuietly(progressDialog);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.googleMap = map;
    }

    @Override
    public void onGetScheduleDetailSuccess(ScheduleItem scheduleItem) {
        fillData(scheduleItem);
    }

    @Override
    public void onGetSchedulesDataFromCache(ScheduleItem schedulesData) {
        if (schedulesData != null) {
            fillData(schedulesData);
        }
        if (schedulesData == null || schedulesData.isVisible()) {
            calendarItemDetailPresenter.getScheduleDetail(getCalendarActivity().getSessionId(), userId, scheduleId, targetDate, isOther);
        }
    }

    @Override
    public void onGetScheduleDetailError(String title, String message, boolean handleCallBack) {
        if (getCalendarActivity() != null) {
            getCalendarActivity().showError(title, message, handleCallBack, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    getCalendarActivity().popBackStack();
                }
            });
        }
    }

    @Override
    public void onGetGeoCodeSuccess(PlaceResult placeResult) {
        if (googleMap != null) {
            if (mapFragment != null && mapFragment.getView() != null) {
                mapFragment.getView().setVisibility(View.VISIBLE);
            }
            LatLng latLng = new LatLng(placeResult.geometry.location.lat, placeResult.geometry.location.lng);
            googleMap.addMarker(new MarkerOptions().position(latLng).title(placeResult.formattedAddress));
            googleMap.moveCamera(CameraUpdateFactory
                    .newCameraPosition(CameraPosition.fromLatLngZoom(latLng, 15.0F)));
        }
    }

    @Override
    public void onGetGeoCodeError() {
        invisibleMapView();
    }

    @Override
    public void onGetContactMenuSuccess(MenuResponse menuResponse, ContactMenu contactMenu) {
        List<FolderItem> listFolderResponse = menuResponse.getMenus();
        if (listFolderResponse == null || listFolderResponse.size() != 1) {
            Intent intent = new Intent(getContext(), getCalendarActivity().getSelrerexApplication().dispatchActivity(ActivityScreen.CONTACT_MENU_LIST_ACTIVITY));
            intent.putExtra(FOLDER_DATA_KEY, menuResponse);
            intent.putExtra(VIEW_MODE_KEY, 1);
            intent.putExtra(ADDRESS_SEARCH_FIELD, contactMenu.getAddressSearchField());
            intent.putExtra(ADDRESS_SEARCH_KEY, contactMenu.getAddressSearchKey());
            startActivity(intent);
        } else {
            getCalendarActivity().startCardModernUISearchMode(menuResponse.getProviderNo(),
                    FolderType.CONTACT, menuResponse.getUrl(),
                    contactMenu.getAddressSearchField(), contactMenu.getAddressSearchKey());
        }
    }

    @Override
    public void onClickAbleLink(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        TimerBaseActivity activity = (TimerBaseActivity) getActivity();
        SelrerexApplication selrerexApplication = activity.getSelrerexApplication();
        String urlScheme = selrerexApplication.getCustomSchemeUrl();
        if (SchemeUrlUtil.isSchemeUrl(urlScheme, url)) {
            if (UriSchemeHandler.isValid(activity.getServiceList(), activity.getAccountList(), urlScheme, url)) {
                UriSchemeHandler.setUrlScheme(url);
                getCalendarActivity().finish();
            }
            return;
        }
        // tel, mail, file and web links, each only when its action is enabled
        if (url.startsWith("tel:") && selrerexApplication.isTelLinkActionFlag()) {
            LinkActionHelper.shouldOverrideUrlLoadingTel(url, activity);
            return;
        }
        if (url.startsWith("mailto:") && selrerexApplication.isMailLinkActionFlag()) {
            LinkActionHelper.shouldOverrideUrlLoadingMail(url, activity);
            return;
        }
        if (LinkActionHelper.isFolderFile(url) && selrerexApplication.isFolderFileLinkActionFlag()) {
            getCalendarActivity().shouldOverrideUrlLoadingFileLink(url);
            return;
        }
        if (LinkActionHelper.isUrlLinkActionFlag(url, selrerexApplication)) {
            calendarItemDetailPresenter.webLinkClick(activity.getSessionId(), url, weblinkNetDelegate);
        }
    }

    /**
     * Builds one action for each service whose URI is "Address.do". Global address and contact
     * list actions are added when this provider's URI is "Exchange.do" or "Notes.do", and a card
     * action when "Card.do" is active. With no actions nothing happens, one action fires at once,
     * and more open a chooser; one address service plus an active card service gives two entries
     * and a dialog.
     */
    final void prepareAddressSelectorActionSheet(final ContactMenu organizer) {
        final CalendarActivity calendarActivity = getCalendarActivity();
        final ServiceItem serviceItem = calendarActivity.getServiceItem(providerNo);
        boolean isMsoffice = "Exchange.do".equals(serviceItem.getUri()) || "Notes.do"
                .equals(serviceItem.getUri());
        boolean hasCard = calendarActivity.isServiceActive("Card.do");
        List<ActionItem> actionItems = new ArrayList<>();
        for (final ServiceItem item : calendarActivity.getServiceList()) {
            if (item.getUri().equals("Address.do")) {
                ActionItem addressSearchAction = new ActionItem(item.getName());
                addressSearchAction.setActinListener(new ActionListener() {
                    @Override
                    public void onActionFired() {
                        calendarActivity
                                .startAddressModernUISearchMode(item.getProviderNo(), organizer.getAddressSearchField(),
                                        organizer.getAddressSearchKey());
                    }
                });
                actionItems.add(addressSearchAction);
            }
        }
        if (isMsoffice) {
            ActionItem galSearchAction = new ActionItem(getString(jp.selrerex.android.res.StringRes.MailEdit_GlobalAddressAction));
            galSearchAction.setActinListener(new ActionListener() {
                @Override
                public void onActionFired() {
                    calendarActivity.startCardModernUISearchMode(providerNo,
                            FolderType.GALCONTACT, serviceItem.getUri(),
                            organizer.getAddressSearchField(), organizer.getAddressSearchKey());
                }
            });
            actionItems.add(galSearchAction);
        }
        if (isMsoffice) {
            ActionItem ContactSearchAction = new ActionItem(getString(jp.selrerex.android.res.StringRes.MailEdit_ContactListAction));
            ContactSearchAction.setActinListener(new ActionListener() {
                @Override
                public void onActionFired() {
                    // This action goes through the presenter, and its result comes back in
                    // onGetContactMenuSuccess.
                    calendarItemDetailPresenter.getContactMenu(serviceItem, getCalendarActivity().getSessionId(),
                            providerNo, organizer);
                }
            });
            actionItems.add(ContactSearchAction);
        }
        if (hasCard) {
            ActionItem cardSearchAction = new ActionItem(getString(jp.selrerex.android.res.StringRes.MailEdit_CardListAction));
            cardSearchAction.setActinListener(new ActionListener() {
                @Override
                public void onActionFired() {
                    calendarActivity.startCardModernUISearchMode(providerNo,
                            FolderType.CONTACT,
                            serviceItem.getUri(),
                            organizer.getAddressSearchField(),
                            organizer.getAddressSearchKey());
                }
            });
            actionItems.add(cardSearchAction);
        }

        if (actionItems.size() <= 0) {
            return;
        } else if (actionItems.size() == 1) {
            actionItems.get(0).fireAction();
        } else {
            SingleOptionDialog selectorDialog = new SingleOptionDialog(getContext(), actionItems,
                    StyleRes2.TransparentDialog, getScaleLevel());
            selectorDialog.show();
        }
    }

    @OnClick(R2.id.layout_loading_main)
    void onLoadingViewClick() {
        //do nothing. prevent user touch view beneath.
    }

    @Override
    public void onRemoveEventSuccess(String eventId, DateTime eventResult) {
        MemoryCache.getInstance().clearCache();
        getCalendarActivity().popBackStack();
        EventBusUtils.post(new EventIdDate(eventId, eventResult));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScheduleUpdate event) {
        List<ScheduleIdChange> updateScheduleList = event.updateScheduleList;
        for (ScheduleIdChange scheduleIdChange : updateScheduleList) {
            if (scheduleId.equals(scheduleIdChange.getOldScheduleID())) {
                scheduleId = scheduleIdChange.getNewScheduleID();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getCalendarActivity() != null) {
            getCalendarActivity().setNeedShowToggleTitle(false);
            getCalendarActivity().setNeedShowBack(true);
            getCalendarActivity().setExpandEnabled(false);
            getCalendarActivity().setFloatActionButtonVisible(false);
            if (calendarItemDetailPresenter.getSchedulesData() != null) {
                getCalendarActivity().setTitle(calendarItemDetailPresenter.getSchedulesData().getSubject());
            }
        }

        // The reload uses the current scheduleId. The flag is cleared even when there is no
        // activity, and in that case the reload is skipped.
        if (calendarItemDetailPresenter.isNeedReload()) {
            if (getCalendarActivity() != null) {
                calendarItemDetailPresenter.getScheduleDetail(getCalendarActivity().getSessionId(), userId, scheduleId, targetDate, isOther);
            }
            calendarItemDetailPresenter.setNeedReload(false);
        }
    }
}
