/*
 * Abstract base fragment for a contact's detail screen: it shows a header, chat, mail and phone
 * buttons, one row per address item or card entry, an online indicator and a map pin placed from a
 * geocode result. onCreate registers with the default EventBus and lets the subclass read its
 * arguments; onCreateView binds views and starts loading the map; onViewReady hides chat outside
 * company folders and calls the subclass's showInformation. When the presenter delivers a record,
 * onGetDetail binds it, lets the subclass fill listPhone and listMail, then greys out buttons that
 * have nothing to act on. The calendar flow stores link data in the presenter, asks for available
 * functions, and opens either the calendar service or the classic calendar, depending on which
 * callback arrives.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.android.renew.addressbook.AddressBookIds;
import jp.selrerex.android.renew.addressbook.ColorResources;
import jp.selrerex.android.renew.addressbook.DimenResources;
import jp.selrerex.android.renew.addressbook.DrawableResources;
import jp.selrerex.android.renew.addressbook.LayoutResources;
import jp.selrerex.android.renew.addressbook.model.AddressField;
import jp.selrerex.android.renew.addressbook.data.model.event.PresenceEvent;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ServiceLinkHelper;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ServiceType;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ThemeManager;
import jp.selrerex.android.renew.core.data.geocode.model.PlaceResult;
import jp.selrerex.android.renew.core.widget.ScrollGoogleMap;
import jp.selrerex.android.renew.core.widget.TouchListener;
import jp.selrerex.android.renew.core.widget.tagview.TagItem;
import jp.selrerex.android.renew.core.widget.tagview.TagView;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.card.CardConverter;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * T is the record type being shown; the shown code handles AddressRecord and ContactCard by type
 * checks, and other types get no schedule id.
 */
public abstract class BaseDetailFragment<T> extends BaseContactFragment<BaseDetailView<T>, BaseDetailPresenterContract<T>>
        implements BaseDetailView<T>, OnMapReadyCallback {
    /**
     * Argument keys, protected so that subclasses can use the same names.
     */
    protected static final String KEY_BUNDLE_ITEM = "contact_data_item";
    protected static final String KEY_PROVIDER_NO = "providerNo";
    protected static final String KEY_FOLDER_ID = "KEY_FOLDER_ID";
    protected static final String KEY_ONLINE_NOW = "is_online";
    public static final String TAG = BaseDetailFragment.class.getSimpleName();
    /**
     * Sent with every service dialog and used as the default provider when linking to the
     * calendar.
     */
    protected int providerNo;
    protected String folderId;
    /**
     * Compared against presence event ids and passed to the address-type service dialogs.
     */
    protected String contactId;
    protected boolean isOnlineNow;
    protected ImageView imgBackground;
    protected CircleImageView imgAva;
    protected RelativeLayout rlChat, rlMail, rlPhone, rlSchdule;
    protected TextView tvName;
    protected TextView tvStatusMess;
    protected LinearLayout rootContainer;
    protected ScrollView scrollContainer;
    /**
     * Starts empty. onCallPhone hands this list to the dialog as a whole, and
     * handleAnotherServiceControl disables the phone button when it is still empty.
     */
    protected List<String> listPhone = new ArrayList<>();
    /**
     * Same role as listPhone, for mail addresses and the mail button.
     */
    protected List<String> listMail = new ArrayList<>();
    protected LinearLayout llMap;
    /**
     * Child map fragment, looked up in initMapView; geocode callbacks check it and its view for
     * null before touching them.
     */
    protected ScrollGoogleMap mapFragment;
    /**
     * Stays null until onMapReady runs, and onGetGeoCodeSuccess drops any result that arrives
     * before then.
     */
    protected GoogleMap googleMap;
    protected View imgPresence;

    /**
     * Shared click handler. bindView attaches it only to the chat, mail and phone buttons, and a
     * view with any other id does nothing here.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == AddressBookIds.rl_chat_service) {
                onOpenChat();
            } else if (id == AddressBookIds.rl_phone_service) {
                onCallPhone();
            } else if (id == AddressBookIds.rl_mail_service) {
                onSendMail();
            }
        }
    };

    /**
     * Runs in onGetDetail right after bindData and right before handleAnotherServiceControl, which
     * reads listPhone and listMail, so those lists should be filled by the time this returns.
     */
    protected abstract void getListInfoFromObj();

    /**
     * Gives null when the host is not a TimerBaseActivity, so callers must accept a missing
     * session id.
     */
    protected String getSessionId() {
        if (getActivity() instanceof TimerBaseActivity) {
            return ((TimerBaseActivity) getActivity()).getSessionId();
        } else {
            return null;
        }
    }

    /**
     * First step of onGetDetail, fed the record the presenter loaded.
     */
    protected abstract void bindData(final T data);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so presence events reach this fragment for its
        // whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
        // Runs in onCreate, before onCreateView and onViewReady; onViewReady reads folderId, so
        // the subclass must set it here.
        getBundleInfo();
    }

    protected abstract void getBundleInfo();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view comes from the base class; bindView must run before initMapView, whose
        // touch listener uses scrollContainer.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        bindView(rootView);
        initMapView();
        // Scales the whole root, which also covers views outside scrollContainer that bindView did
        // not scale.
        ScalableViewUtil.setTextSizeForTextView((ViewGroup) rootView, ContactViewState.getInstance().getScaleLevel());
        return rootView;
    }

    /**
     * Looks up the header, service buttons, map holder and scroll container by id and wires the
     * click handler onto three buttons.
     */
    private void bindView(final View view) {
        imgBackground = view.findViewById(AddressBookIds.img_background);
        imgAva = view.findViewById(AddressBookIds.img_ava);
        imgPresence = view.findViewById(AddressBookIds.img_presence);
        tvName = view.findViewById(AddressBookIds.tv_name);
        tvStatusMess = view.findViewById(AddressBookIds.tv_status_mess);
        rlChat = view.findViewById(AddressBookIds.rl_chat_service);
        rlMail = view.findViewById(AddressBookIds.rl_mail_service);
        rlPhone = view.findViewById(AddressBookIds.rl_phone_service);
        rlSchdule = view.findViewById(AddressBookIds.rl_schedule_service);
        llMap = view.findViewById(AddressBookIds.ll_map);
        scrollContainer = view.findViewById(AddressBookIds.scroll_container);
        rlChat.setOnClickListener(mClick);
        rlMail.setOnClickListener(mClick);
        rlPhone.setOnClickListener(mClick);
        rootContainer = view.findViewById(AddressBookIds.root_container);

        // Scales the scroll area at once, before any rows are added; rows added later are scaled
        // again by the methods that add them.
        ScalableViewUtil.setTextSizeForTextView(scrollContainer, ContactViewState.getInstance().getScaleLevel());
        // Highlight the focused service button for key navigation
        if (ContactViewState.getInstance().isGalaho()) {
            // Key navigation needs the buttons to take focus even in touch mode, or the focus
            // listeners below would never fire.
            rlChat.setFocusableInTouchMode(true);
            rlMail.setFocusableInTouchMode(true);
            rlPhone.setFocusableInTouchMode(true);
            rlSchdule.setFocusableInTouchMode(true);

            // Each button swaps between a focused oval and its normal colored circle, so the focus
            // drawable matches its own color.
            rlChat.setOnFocusChangeListener((v, hasFocus) -> rlChat.setBackgroundResource(hasFocus ? DrawableResources.bg_focused_oval_orange : DrawableResources.bg_circle_ds_orange));
            rlMail.setOnFocusChangeListener((v, hasFocus) -> rlMail.setBackgroundResource(hasFocus ? DrawableResources.bg_focused_oval_blue : DrawableResources.bg_circle_ds_blue_light));
            rlPhone.setOnFocusChangeListener((v, hasFocus) -> rlPhone.setBackgroundResource(hasFocus ? DrawableResources.bg_focused_oval_green : DrawableResources.bg_circle_ds_green));
            rlSchdule.setOnFocusChangeListener((v, hasFocus) -> rlSchdule.setBackgroundResource(hasFocus ? DrawableResources.bg_focused_oval_red : DrawableResources.bg_circle_ds_red));
        }
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Needs folderId from getBundleInfo and a BaseContactActivity host; the chat button stays
        // visible only for company folders.
        if (!((BaseContactActivity) getActivity()).isFolderCompany(folderId)) {
            rlChat.setVisibility(View.GONE);
        }
        // showInformation runs last, once views are bound and chat visibility is decided.
        setHasOptionsMenu(true);
        showInformation();
    }

    @Override
    protected BaseDetailPresenterContract<T> initPresenter() {
        // Hands back the presenter field held by the base class as it is, without creating a new
        // one.
        return presenter;
    }

    /**
     * Called at the end of onViewReady to start filling the screen.
     */
    protected abstract void showInformation();

    /**
     * Adds one view per item in list order. Null items and the status message item are skipped,
     * items of type "SELECT" become tag groups and all others become name/value rows; the group is
     * rescaled after all rows are in.
     */
    protected void addViewForAddressItem(final ViewGroup viewGroup, List<AddressItem> listData) {
        for (final AddressItem item : listData) {
            if (item != null && !AddressField.statusMessage.getId().equals(item.getId())) {
                if (item.getType().equals("SELECT")) {
                    addViewForSelectItem(viewGroup, item);
                } else {
                    addViewForNormalItem(viewGroup, item);
                }
            }
        }
        ScalableViewUtil.setTextSizeForTextView(viewGroup, ContactViewState.getInstance().getScaleLevel());
    }

    /**
     * Inflated with no parent, so the layout params set in addView are the ones used.
     */
    private void addViewForSelectItem(final ViewGroup viewGroup, final AddressItem item) {
        View rootView = getLayoutInflater().inflate(LayoutResources.item_address_group_detail, null);
        TextView tvName = rootView.findViewById(AddressBookIds.tv_name);
        TagView tagView = rootView.findViewById(AddressBookIds.tag_group);
        tvName.setText(item.getDispName());
        String value = item.getTextValue();
        // One tag per line of the value, each with the theme's primary color; for example
        // "Sales\nTokyo" gives two tags, "Sales" and "Tokyo". An empty value leaves just the
        // header with no tags.
        if (!StringUtils.isEmpty(value)) {
            String[] arrName = value.split("\n");
            if (arrName.length > 0) {
                for (String name : arrName) {
                    tagView.addTag(new TagItem(name, name, ThemeManager.getInstance().getPrimaryColorRes()));
                }
            }
        }
        viewGroup.addView(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds a name/value row with a top margin of dimen_10; a click on the row acts on the item's
     * action string.
     */
    private void addViewForNormalItem(final ViewGroup viewGroup, final AddressItem item) {
        View rootView = getLayoutInflater().inflate(LayoutResources.item_address_detail, null);
        TextView tvName = rootView.findViewById(AddressBookIds.tv_name);
        TextView tvValue = rootView.findViewById(AddressBookIds.tv_value);
        tvName.setText(item.getDispName());
        tvValue.setText(item.getTextValue());
        // In key-navigation mode the row turns the focus color while focused and white otherwise,
        // so the selected row is visible.
        if (ContactViewState.getInstance().isGalaho()) {
            rootView.setFocusableInTouchMode(true);
            rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    rootView.setBackgroundColor(hasFocus ? getResources().getColor(ColorResources.bg_focused) : getResources().getColor(ColorResources.white));
                }
            });
        }

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "phone" opens the phone dialog for this single number, "email" the mail dialog,
                // and "url" opens the browser through the host; any other action leaves a click
                // with no effect.
                if ("phone".equals(item.getAction())) {
                    onCallSinglePhone(item.getTextValue());
                } else if ("email".equals(item.getAction())) {
                    onSendSingleMail(item.getTextValue());
                } else if ("url".equals(item.getAction())) {
                    ((DetailContactActivity) getActivity()).openWebBrowser(item.getTextValue());
                }
            }
        });
        // Rows are full width and wrap their height, set apart by the dimen_10 top margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) getResources().getDimension(DimenResources.dimen_10);
        viewGroup.addView(rootView, params);
    }

    /**
     * Builds one row per card entry; the LinkedHashMap keeps insertion order, so rows appear in
     * the order the entries were put in.
     */
    protected void addViewForCardItem(final ViewGroup viewGroup, final LinkedHashMap<String, String> mapInfo) {
        for (final Map.Entry<String, String> entry : mapInfo.entrySet()) {
            View rootView = getLayoutInflater().inflate(LayoutResources.item_address_detail, null);
            TextView tvName = rootView.findViewById(AddressBookIds.tv_name);
            TextView tvValue = rootView.findViewById(AddressBookIds.tv_value);
            tvName.setText(entry.getKey());
            tvValue.setText(entry.getValue());
            if (ContactViewState.getInstance().isGalaho()) {
                rootView.setFocusableInTouchMode(true);
                rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        rootView.setBackgroundColor(hasFocus ? getResources().getColor(ColorResources.bg_focused) : getResources().getColor(ColorResources.white));
                    }
                });
            }
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry key chooses the action: keys in CardConverter's phone titles dial,
                    // keys in its mail titles send mail, and the URL title opens the browser.
                    String key = entry.getKey();
                    if (CardConverter.listTitlePhone.contains(key)) {
                        onCallSinglePhone(entry.getValue());
                    } else if (CardConverter.listTitleMail.contains(key)) {
                        onSendSingleMail(entry.getValue());
                    } else if (CardConverter.titleUrl.equals(key)) {
                        ((DetailContactActivity) getActivity()).openWebBrowser(entry.getValue());
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) getResources().getDimension(DimenResources.dimen_10);
            viewGroup.addView(rootView, params);
        }
        // Rescales after all card rows are added so they match the current scale level.
        ScalableViewUtil.setTextSizeForTextView(viewGroup, ContactViewState.getInstance().getScaleLevel());
    }

    /**
     * Greys out and disables service buttons that cannot be used. Mail is disabled when there are
     * no addresses or mail is unavailable, phone when no numbers exist, and chat when business
     * chat is unavailable. Nothing here turns a button back on.
     */
    protected void handleAnotherServiceControl() {
        if (listMail.size() == 0 || !ServiceLinkHelper.isAvalableMail((TimerBaseActivity) getActivity())) {
            rlMail.setBackgroundResource(DrawableResources.bg_circle_ds_gray);
            rlMail.setEnabled(false);
            if (ContactViewState.getInstance().isGalaho()) {
                // In key-navigation mode a disabled button also stops taking focus, so navigation
                // skips it.
                rlMail.setFocusable(false);
            }
        }
        if (listPhone.size() == 0) {
            rlPhone.setBackgroundResource(DrawableResources.bg_circle_ds_gray);
            rlPhone.setEnabled(false);
            if (ContactViewState.getInstance().isGalaho()) {
                rlPhone.setFocusable(false);
            }
        }
        if (!ServiceLinkHelper.isAvailableBusinessChat((TimerBaseActivity) getActivity())) {
            rlChat.setBackgroundResource(DrawableResources.bg_circle_ds_gray);
            rlChat.setEnabled(false);
            if (ContactViewState.getInstance().isGalaho()) {
                rlChat.setFocusable(false);
            }
        }
    }

    /**
     * Each service action first asks the host checkAllowRequest and returns without doing anything
     * when it refuses.
     */
    final void onOpenChat() {
        if (!((DetailContactActivity) getActivity()).checkAllowRequest()) {
            return;
        }
        ServiceLinkHelper.startBusinessChatService((TimerBaseActivity) getActivity());
    }

    /**
     * Wraps the single number in a one-item list so that the same choose dialog as the header
     * button is used.
     */
    final void onCallSinglePhone(final String tel) {
        final DetailContactActivity activity = (DetailContactActivity) getActivity();
        if (!activity.checkAllowRequest()) {
            return;
        }
        List<String> phones = new ArrayList<>();
        phones.add(tel);
        // Address-type views call the overload that also takes an empty string and contactId;
        // other views pass only the list and providerNo.
        if (ContactViewState.getInstance().isAddressType()) {
            ServiceLinkHelper.showChooseInfoDialog((TimerBaseActivity) getActivity(), ServiceType.phone, phones, "", contactId, providerNo);
        } else {
            ServiceLinkHelper.showChooseInfoDialog(activity, ServiceType.phone, phones, providerNo);
        }
    }

    /**
     * Mail counterpart of onCallSinglePhone, with the same gate and the same choice between
     * overloads.
     */
    final void onSendSingleMail(final String email) {
        final DetailContactActivity activity = (DetailContactActivity) getActivity();
        if (!activity.checkAllowRequest()) {
            return;
        }
        List<String> mails = new ArrayList<>();
        mails.add(email);
        if (ContactViewState.getInstance().isAddressType()) {
            ServiceLinkHelper.showChooseInfoDialog((TimerBaseActivity) getActivity(), ServiceType.mail, mails, "", contactId, providerNo);
        } else {
            ServiceLinkHelper.showChooseInfoDialog(activity, ServiceType.mail, mails, providerNo);
        }
    }

    /**
     * Header phone button: passes the whole listPhone rather than a copy.
     */
    final void onCallPhone() {
        DetailContactActivity activity = (DetailContactActivity) getActivity();
        if (!activity.checkAllowRequest()) {
            return;
        }
        if (ContactViewState.getInstance().isAddressType()) {
            ServiceLinkHelper.showChooseInfoDialog(activity, ServiceType.phone, listPhone, "", contactId, providerNo);
        } else {
            ServiceLinkHelper.showChooseInfoDialog(activity, ServiceType.phone, listPhone, providerNo);
        }
    }

    /**
     * Header mail button: passes the whole listMail to the dialog.
     */
    final void onSendMail() {
        DetailContactActivity activity = (DetailContactActivity) getActivity();
        if (!activity.checkAllowRequest()) {
            return;
        }
        if (ContactViewState.getInstance().isAddressType()) {
            ServiceLinkHelper.showChooseInfoDialog(activity, ServiceType.mail, listMail, "", contactId, providerNo);
        } else {
            ServiceLinkHelper.showChooseInfoDialog(activity, ServiceType.mail, listMail, providerNo);
        }
    }

    /**
     * The order matters: the record is bound, the lists are filled from it, then button states are
     * worked out from those lists.
     */
    @Override
    public void onGetDetail(final T obj) {
        bindData(obj);
        getListInfoFromObj();
        handleAnotherServiceControl();
    }

    /**
     * Opens the classic week view from the schedule response and the given records.
     */
    @Override
    public void onGetScheduleSuccess(ScheduleResponse response, List<T> listData) {
        ServiceLinkHelper.startCalendarClassicWeekUI((TimerBaseActivity) getActivity(), response, listData);
    }

    /**
     * Overload for the grouped schedule result; it opens the second week view.
     */
    @Override
    public void onGetScheduleSuccess(ScheduleGroup schedule) {
        ServiceLinkHelper.startCalendarClassicWeek2UI((TimerBaseActivity) getActivity(), schedule);
    }

    /**
     * Progress, loading and error calls below are forwarded only when the host is a
     * BaseContactActivity; otherwise they do nothing.
     */
    @Override
    public void hideLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseContactActivity) {
            ((BaseContactActivity) activity).hideProgressDialog();
        }
    }

    @Override
    public void showLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseContactActivity) {
            ((BaseContactActivity) activity).showProgressDialog();
        }
    }

    @Override
    public void showError(String message, String title, boolean finish) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseContactActivity) {
            ((BaseContactActivity) activity).showError(message, title, finish);
        }
    }

    /**
     * decodeFile gives null for a missing or unreadable file, and in that case the current avatar
     * image stays.
     */
    @Override
    public void onGetInfoAvatar(String pathAvatar) {
        Bitmap bitmap = BitmapFactory.decodeFile(pathAvatar);
        if (bitmap != null) {
            imgAva.setImageBitmap(bitmap);
        }

    }

    @Override
    protected int getResourceLayout() {
        return LayoutResources.fragment_detail_contact;
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, closing the window opened in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * No thread mode is given, so EventBus calls this on the thread that posted the event.
     */
    @Subscribe()
    public void onEvent(PresenceEvent event) {
        checkIfOnline(event.getListId());
    }

    private void checkIfOnline(final List<String> listId) {
        // A null id list counts as offline; for example ids ["a","b"] with contactId "b" show the
        // indicator, and ["a"] hides it.
        boolean isOnline = listId != null && listId.contains(contactId);
        imgPresence.setVisibility(isOnline ? View.VISIBLE : View.GONE);
    }

    /**
     * Skipped when the fragment has no host. The touch listener keeps the ScrollView from taking
     * drag gestures away from the map, and getMapAsync later calls onMapReady.
     */
    private void initMapView() {
        if (getActivity() != null) {
            mapFragment = (ScrollGoogleMap) getChildFragmentManager().findFragmentById(AddressBookIds.map);
            mapFragment.setListener(new TouchListener() {

                @Override
                public void onTouch() {
                    scrollContainer.requestDisallowInterceptTouchEvent(true);
                }
            });
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * False in key-navigation mode; otherwise true only when the application has a non-empty API
     * key.
     */
    protected boolean isAllowShowMap() {
        if (ContactViewState.getInstance().isGalaho()) {
            return false;
        }
        return !StringUtils.isEmpty(((DetailContactActivity)getActivity()).getSelrerexApplication().getApiKey());
    }

    @Override
    public void onGetGeoCodeError() {
        // Hides both the map holder and the map's own view when the address could not be geocoded.
        if (mapFragment != null && mapFragment.getView() != null) {
            llMap.setVisibility(View.GONE);
            mapFragment.getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetGeoCodeSuccess(PlaceResult placeResult) {
        // Until onMapReady has stored the map, a geocode result is dropped without showing the
        // map.
        if (googleMap == null) {
            return;
        }
        if (mapFragment != null && mapFragment.getView() != null) {
            llMap.setVisibility(View.VISIBLE);
            mapFragment.getView().setVisibility(View.VISIBLE);
        }
        // Places a marker titled with the formatted address and moves the camera straight to it at
        // zoom 15.
        final LatLng latLng = new LatLng(placeResult.geometry.location.lat, placeResult.geometry.location.lng);

        googleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title(placeResult.formattedAddress));
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                CameraPosition.fromLatLngZoom(latLng, 15)));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Keeps the map for later geocode results; no marker is placed here.
        this.googleMap = googleMap;
    }

    /**
     * Picks the schedule id by record type: federation id for AddressRecord, user id for
     * ContactCard. Any other type, or an empty id, sends no request.
     */
    public void getDataGroupWeekClassic(final String sessionId, final int providerNo, final T info) {
        String id = null;
        if (info instanceof AddressRecord) {
            id = ((AddressRecord) info).getScheduleFederationId();
        } else if (info instanceof ContactCard) {
            id = ((ContactCard) info).getUserIdForSchedule();
        }

        if (!StringUtils.isEmpty(id)) {
            presenter.getScheduleDataWeek(sessionId, providerNo, id);
        }
    }

    public void getDataGroupWeek2Classic(final CalendarScheduleManager calendarScheduleManager, final CalendarAction calendarAction, final ScheduleGroup schedule) {
        // Takes the session id from the host, which must be a TimerBaseActivity.
        presenter.getScheduleDataWeek(((TimerBaseActivity) getActivity()).getSessionId(), calendarScheduleManager, calendarAction, schedule);
    }

    /**
     * Net dialog calls are forwarded only to a BaseActivity host and do nothing otherwise.
     */
    protected void dismissNetDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissNetDialog();
        }
    }

    protected void showNetDialog(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showNetDialog(message);
        }
    }

    /**
     * Needs a non-empty listData, because its first element decides the record type. For
     * AddressRecord a chosen calendar service, if any, replaces the provider and URL and the
     * folder type becomes CALENDAR; for example providerNo 3 with a chosen service of provider 7
     * links with 7. The link data is stored in the presenter before the available functions are
     * requested.
     */
    public void goToCalendarScreen(final FolderType folderType, List<T> listData) {
        int providerToLink = providerNo;
        String urlService = ContactViewState.getInstance().getUrlService();
        boolean isAddressRecord = listData.get(0) instanceof AddressRecord;

        if (isAddressRecord) {
            ServiceItem chosenCalendarService = ContactViewState.getInstance().getChosenCalendarService();
            if (chosenCalendarService != null) {
                providerToLink = chosenCalendarService.getProviderNo();
                urlService = chosenCalendarService.getUri();
            }
        }
        presenter.setDataLinkToCalendar(providerToLink, folderId, isAddressRecord ? FolderType.CALENDAR : folderType, listData, urlService);
        presenter.getAvailableFunction(((TimerBaseActivity) getActivity()).getSessionId());
    }

    /**
     * Stores the functions only when the response and its list are both present, then opens the
     * calendar service either way.
     */
    @Override
    public void onGetAvailableFunctionSuccess(ServiceListResponse serviceListResponse, int providerNo, String urlService, FolderType folderType, List<T> listData) {
        BaseContactActivity activity = (BaseContactActivity) getActivity();
        if (serviceListResponse != null && serviceListResponse.getAvailableFunctions() != null) {
            activity.setServiceAvailableFunctions(providerNo, serviceListResponse.getAvailableFunctions());
        }
        ((BaseContactActivity) getActivity()).goToCalendarService(providerNo, urlService, folderType, listData);
    }

    /**
     * When the function list could not be loaded, falls back to the classic calendar with the same
     * link data.
     */
    @Override
    public void onGetAvailableFunctionError(int providerNo, String urlService, FolderType folderType, List<T> listData) {
        ((BaseContactActivity) getActivity()).goToClassicCalendarService(providerNo, urlService, folderType, listData);
    }
}
