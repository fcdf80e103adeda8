/*
 * Shows a panel of action buttons for mail, phone, chat and calendar beside a tapped contact, for
 * either an address-book record or a contact card. onCreate reads the factory arguments, and
 * onCreateView then picks one of two button layouts, places it at the tapped Y position and
 * assigns roles to the buttons. onViewReady collects phone numbers and email addresses and greys
 * out buttons that have nothing to act on. Clicks go to ServiceLinkHelper dialogs or, for
 * calendar, to the presenter, whose callbacks open a week schedule or hand the contact to the
 * activity's calendar service. Whether the contact is an address record comes from the shared
 * ContactViewState singleton, and actions close the fragment through the hosting
 * ListContactActivity.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.link;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.AddressBookIds;
import jp.selrerex.android.renew.addressbook.ColorResources;
import jp.selrerex.android.renew.addressbook.DimenResources;
import jp.selrerex.android.renew.addressbook.DrawableResources;
import jp.selrerex.android.renew.addressbook.LayoutResources;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ServiceLinkHelper;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ServiceType;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.OnCompletedListener;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.data.file.AddressBookSorter;
import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceListResponse;

import static jp.selrerex.common.util.StringUtils.isEmpty;

/**
 * Implements LinkServiceView so the presenter can report loading, errors and schedule or function
 * results back to this fragment.
 */
public class LinkServiceFragment
        extends BaseContactFragment<LinkServiceView, LinkServicePresenterContract>
        implements LinkServiceView {
    public static final String TAG = LinkServiceFragment.class.getSimpleName();
    /**
     * Bundle keys written by the newInstance factories and read back in getBundle; a key absent
     * from the bundle leaves its field at the value getBundle reset it to.
     */
    private static final String ARGS_CARD = "ARGS_CARD";
    private static final String ARGS_ADDRESS = "ARGS_ADDRESS";
    private static final String ARGS_COORDINATE_Y = "ARGS_COORDINATE_Y";
    /**
     * Read from ContactViewState in getBundle, not from the arguments; true selects the
     * address-record path (bindDataAddress, addressHolderList), false the card path (bindDataCard,
     * cardItemList).
     */
    boolean isAddressType;
    /**
     * Filled by injection and handed to the base class through initPresenter.
     */
    @Inject
    LinkServicePresenter mLinkServicePresenter;
    private RelativeLayout mRlRoot;
    private FloatingActionButton mFabTel;
    private FloatingActionButton mFabMail;
    private FloatingActionButton mFabChat;
    private FloatingActionButton mFabCalendar;
    /**
     * Background view around the button panel; bindView makes a tap on it close the fragment.
     */
    private View mViewDump;
    /**
     * Filled in onViewReady in source order with duplicates kept; an empty list disables the
     * matching button in handleVisibilityFabControl.
     */
    private List<String> mListAddressMail = new ArrayList<>();
    private List<String> mListPhoneNumber = new ArrayList<>();
    /**
     * Y position passed by the caller; getTopMargin compares it with the display height to place
     * the panel.
     */
    private float mCoorY;
    AddressRecord mAddressItem;
    ContactCard mCardItem;
    FolderType mFolderType;
    /**
     * Stays 0 when the arguments carry no provider number.
     */
    private int mProviderNo;
    private String mContactId;
    private static final String ARGS_PROVIDER_NO = "ARGS_PROVIDER_NO";
    private static final String ARGS_FOLDER_ID = "ARGS_FOLDER_ID";
    private static final String ARGS_FOLDER_TYPE = "ARGS_FOLDER_TYPE";
    /**
     * Selectors for setupFab; an unknown value falls into the chat branch there.
     */
    private static final int FAB_CHAT = 1;
    private static final int FAB_MAIL = 2;
    private static final int FAB_PHONE = 3;
    private static final int FAB_CALENDAR = 4;
    /**
     * Null unless a factory taking a folder id was used; read by isFolderCompany and
     * setDataLinkToCalendar. getBundle does not reset it.
     */
    private String mFolderId;
    /**
     * Starts the business chat service and then closes the fragment.
     */
    private View.OnClickListener mClickChat = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ServiceLinkHelper.startBusinessChatService((TimerBaseActivity) getActivity());
            ((ListContactActivity)getActivity()).closeLinkServiceFragment();
        }
    };
    /**
     * Requests the mail chooser dialog, then closes the fragment straight away, so the dialog is
     * shown without this panel.
     */
    private View.OnClickListener mClickMail = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gotoMailService();
            ((ListContactActivity)getActivity()).closeLinkServiceFragment();
        }
    };
    /**
     * Same flow as the mail listener, using the phone chooser.
     */
    private View.OnClickListener mClickPhone = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            gotoPhoneService();
            ((ListContactActivity)getActivity()).closeLinkServiceFragment();
        }
    };
    /**
     * Calendar button: a GAL contact card goes straight to the schedule request, and anything else
     * first asks the user to pick a calendar service.
     */
    private View.OnClickListener mClickCalendar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the two-folder card factory sets mFolderType, so this direct path needs that
            // factory and a non-null card.
            if (FolderType.GALCONTACT == mFolderType && null != mCardItem) {
                // Refills the field, not a local, so onGetScheduleSuccess and
                // onGetAvailableFunctionSuccess later pass this same one-card list.
                cardItemList = new ArrayList<>();
                cardItemList.add(mCardItem);
                goToGroupWeekScreen();
            } else {
                ((BaseContactActivity) getActivity()).showActionSheetCalendarService(new OnCompletedListener() {
                    @Override
                    public void onCompleted() {
                        if (isAddressType) {
                            // Stored in the field so the presenter callbacks, which pick
                            // addressHolderList when isAddressType, send this record on.
                            addressHolderList = new ArrayList<>();
                            addressHolderList.add(mAddressItem);
                            chooseCalendarServiceComplete(addressHolderList);
                        } else {
                            List<ContactCard> cardHolderList = new ArrayList<>();
                            cardHolderList.add(mCardItem);
                            chooseCalendarServiceComplete(cardHolderList);
                        }
                    }
                });
            }
        }
    };
    /**
     * One-contact lists handed to the calendar screens. The address list is used when
     * isAddressType is true, the card list otherwise, and both start empty.
     */
    List<AddressRecord> addressHolderList = new ArrayList<>();
    List<ContactCard> cardItemList = new ArrayList<>();

    /**
     * Card factory without folder data, so mFolderId and mFolderType stay unset and the GAL
     * contact checks fail.
     */
    public static LinkServiceFragment newInstance(float boundY, int providerNo,
                                                  ContactCard card) {
        Bundle bundle = new Bundle();
        LinkServiceFragment linkServiceFragment = new LinkServiceFragment();
        bundle.putFloat(ARGS_COORDINATE_Y, boundY);
        bundle.putInt(ARGS_PROVIDER_NO, providerNo);
        bundle.putSerializable(ARGS_CARD, card);
        linkServiceFragment.setArguments(bundle);
        return linkServiceFragment;
    }

    /**
     * Card factory with folder id and type; the only one that sets mFolderType, which enables the
     * GAL contact layout and the direct calendar path.
     */
    public static LinkServiceFragment newInstance(float boundY, int providerNo, String folderID, FolderType folderType, ContactCard card) {
        Bundle bundle = new Bundle();
        LinkServiceFragment linkServiceFragment = new LinkServiceFragment();
        bundle.putFloat(ARGS_COORDINATE_Y, boundY);
        bundle.putInt(ARGS_PROVIDER_NO, providerNo);
        bundle.putString(ARGS_FOLDER_ID, folderID);
        bundle.putSerializable(ARGS_CARD, card);
        bundle.putSerializable(ARGS_FOLDER_TYPE, folderType);
        linkServiceFragment.setArguments(bundle);
        return linkServiceFragment;
    }

    /**
     * Address-record factory; mCardItem stays null, so the card checks in
     * handleVisibilityFabControl are skipped.
     */
    public static LinkServiceFragment newInstance(float boundY, int providerNo, String folderID, AddressRecord addressItem) {
        Bundle bundle = new Bundle();
        LinkServiceFragment linkServiceFragment = new LinkServiceFragment();
        bundle.putFloat(ARGS_COORDINATE_Y, boundY);
        bundle.putInt(ARGS_PROVIDER_NO, providerNo);
        bundle.putString(ARGS_FOLDER_ID, folderID);
        bundle.putSerializable(ARGS_ADDRESS, addressItem);
        linkServiceFragment.setArguments(bundle);
        return linkServiceFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read here because onCreate runs before onCreateView, and the layout choice
        // and position depend on isAddressType and mCoorY.
        super.onCreate(savedInstanceState);
        getBundle();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // Both views must be found before calculatePositionDynamicView, which adds the panel to
        // mRlRoot and, through bindView, sets a listener on mViewDump.
        mRlRoot = (RelativeLayout) result.findViewById(AddressBookIds.rl_root);
        mViewDump = result.findViewById(AddressBookIds.view_dump);

        calculatePositionDynamicView();

        return result;
    }

    /**
     * Inflates the button panel, sizes it from dimension resources, right-aligns it under mRlRoot
     * at the computed top margin, then binds the buttons.
     */
    private void calculatePositionDynamicView() {
        ListContactActivity listContactActivity = ((ListContactActivity) getActivity());
        int layoutResource;
        // This test must pick the same case as bindView. Search mode, or an address record without
        // a calendar service, uses the contact layout, which bindView's first inner branch
        // expects; every other case uses the card layout.
        if ((isAddressType && !listContactActivity.isCalendarServiceAvailable()) || listContactActivity.isInSearchFieldMode()) {
            layoutResource = LayoutResources.layout_fab_contact;
        } else {
            layoutResource = LayoutResources.layout_fab_card;
        }
        // Inflated with no parent; the layout params are supplied when the view is added below.
        View view = LayoutInflater.from(getContext()).inflate(layoutResource, null);

        Resources resources = getResources();
        int width = resources.getDimensionPixelSize(DimenResources.width_of_address_services);
        int height = resources.getDimensionPixelSize(DimenResources.height_of_address_services);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // The top margin can be negative when the tap is near the top; getTopMargin does not clamp
        // it.
        params.topMargin = getTopMargin();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        mRlRoot.addView(view, params);
        bindView(view);
    }

    /**
     * Assigns button roles to layout ids according to record type, search mode, calendar
     * availability and company folder. setupFab sets colours, icons and listeners, and
     * handleVisibilityFabControl later decides which buttons are enabled.
     */
    private void bindView(View view) {
        ListContactActivity listContactActivity = ((ListContactActivity) getActivity());
        boolean isSearchMode = listContactActivity.isInSearchFieldMode();
        if (isAddressType || isSearchMode) {
            // No calendar button in this branch: mFabCalendar stays null, and
            // handleVisibilityFabControl checks for that.
            if (!listContactActivity.isCalendarServiceAvailable() || isSearchMode) {

                mFabTel = (FloatingActionButton) view.findViewById(AddressBookIds.fab_2);
                // Outside a company folder, chat is hidden and gets no setupFab call, so it has no
                // click listener. In a company folder, chat moves to fab_1 and mail to fab_3.
                if (!listContactActivity.isFolderCompany(mFolderId)) {
                    mFabMail = (FloatingActionButton) view.findViewById(AddressBookIds.fab_1);
                    mFabChat = (FloatingActionButton) view.findViewById(AddressBookIds.fab_3);
                    mFabChat.setVisibility(View.GONE);
                } else {
                    mFabMail =  (FloatingActionButton) view.findViewById(AddressBookIds.fab_3);
                    mFabChat = (FloatingActionButton) view.findViewById(AddressBookIds.fab_1);
                    setupFab(mFabChat, FAB_CHAT);
                }
            } else {

                // Calendar service available: the calendar takes fab_2 and the other roles move
                // along to fab_1, fab_3 and fab_4.
                this.mFabCalendar =  (FloatingActionButton) view.findViewById(AddressBookIds.fab_2);
                if (!listContactActivity.isFolderCompany(mFolderId)) {
                    mFabMail = (FloatingActionButton) view.findViewById(AddressBookIds.fab_1);
                    mFabTel = (FloatingActionButton) view.findViewById(AddressBookIds.fab_3);
                    mFabChat = (FloatingActionButton) view.findViewById(AddressBookIds.fab_4);
                    mFabChat.setVisibility(View.GONE);
                } else {
                    mFabChat = (FloatingActionButton) view.findViewById(AddressBookIds.fab_1);
                    mFabMail =  (FloatingActionButton) view.findViewById(AddressBookIds.fab_3);
                    mFabTel =  (FloatingActionButton) view.findViewById(AddressBookIds.fab_4);
                    setupFab(mFabChat, FAB_CHAT);
                }
                setupFab(mFabCalendar, FAB_CALENDAR);
            }
        } else {
            // Card outside search mode: mail is always fab_1 and chat is hidden at fab_4.
            mFabMail = (FloatingActionButton) view.findViewById(AddressBookIds.fab_1);
            mFabChat = (FloatingActionButton) view.findViewById(AddressBookIds.fab_4);
            mFabChat.setVisibility(View.GONE);

            // A GAL contact folder shows the calendar at fab_2 with phone at fab_3. Other folders
            // put phone at fab_2 and hide the calendar at fab_3 with no listener.
            if (FolderType.GALCONTACT == mFolderType) {
                mFabTel = (FloatingActionButton) view.findViewById(AddressBookIds.fab_3);
                mFabCalendar = (FloatingActionButton) view.findViewById(AddressBookIds.fab_2);
                setupFab(mFabCalendar, FAB_CALENDAR);
            } else {
                mFabTel = (FloatingActionButton) view.findViewById(AddressBookIds.fab_2);
                mFabCalendar = (FloatingActionButton) view.findViewById(AddressBookIds.fab_3);
                mFabCalendar.setVisibility(View.GONE);
            }
        }

        // Mail and phone are set up in every branch, so both are non-null by the time
        // handleVisibilityFabControl runs.
        setupFab(mFabMail, FAB_MAIL);
        setupFab(mFabTel, FAB_PHONE);

        mViewDump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListContactActivity)getActivity()).closeLinkServiceFragment();
            }
        });
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Data must be collected before handleVisibilityFabControl, which reads the list sizes to
        // enable or grey out buttons.
        if (isAddressType) {
            bindDataAddress();
        } else {
            bindDataCard();
        }
        handleVisibilityFabControl();
    }

    /**
     * Collects values whose action is "phone" or "email", skipping null items and empty values.
     * For example, items (phone,""), (email,"a"), null, (phone,"b") give phones [b] and mails [a];
     * other actions are ignored.
     */
    private void bindDataAddress() {
        if (null != mAddressItem) {
            List<AddressItem> listItem = mAddressItem.getItems();
            // With no item list it returns before mContactId is set, so mContactId stays null and
            // both lists stay empty.
            if (null == listItem) {
                return;
            }
            mContactId = mAddressItem.getContactId();
            for (AddressItem item : listItem) {
                if (null == item) {
                    continue;
                }
                String action = item.getAction();
                String value = item.getTextValue();
                if ("phone".equals(action)) {
                    if (isEmpty(value)) {
                        continue;
                    }
                    mListPhoneNumber.add(value);
                } else if ("email".equals(action)) {
                    if (isEmpty(value)) {
                        continue;
                    }
                    mListAddressMail.add(value);
                }
            }
        }
    }

    /**
     * Copies up to three phones and three emails from fixed card slots in slot order, skipping
     * empty ones; for example, phone1 empty and phone2 "x" give the phone list [x].
     */
    private void bindDataCard() {
        if (mCardItem == null) {
            return;
        }
        mContactId = mCardItem.getContactId();
        if (!isEmpty(mCardItem.getPhone1())) {
            mListPhoneNumber.add(mCardItem.getPhone1());
        }
        if (!isEmpty(mCardItem.getPhone2())) {
            mListPhoneNumber.add(mCardItem.getPhone2());
        }
        if (!isEmpty(mCardItem.getPhone3())) {
            mListPhoneNumber.add(mCardItem.getPhone3());
        }
        if (!isEmpty(mCardItem.getEmail1())) {
            mListAddressMail.add(mCardItem.getEmail1());
        }
        if (!isEmpty(mCardItem.getEmail2())) {
            mListAddressMail.add(mCardItem.getEmail2());
        }
        if (!isEmpty(mCardItem.getEmail3())) {
            mListAddressMail.add(mCardItem.getEmail3());
        }
    }

    /**
     * return top margin for RelativeLayout
     */
    private int getTopMargin() {
        // Margin is the tap Y minus one item's height, sticky header and padding. With heights of
        // 100, 40 and 10 the sum is 150, so a tap at 600 gives 450. Taps lower than the limit from
        // getLimitOfItemHeightWindow are raised by a further dimen_50.
        Resources res = getResources();
        int header_height = res.getDimensionPixelSize(DimenResources.contact_item_height);
        int sticky_header_height = res.getDimensionPixelSize(DimenResources.sticky_header_height);
        int padding = res.getDimensionPixelSize(DimenResources.contact_item_padding);
        int itemHeight = header_height + sticky_header_height + padding;
        int limeHeight = getLimitOfItemHeightWindow();
        int height;
        // A tap exactly at the limit still takes the first branch. The float Y is truncated to an
        // int before the subtraction here, but not in the other branch.
        if (mCoorY <= limeHeight) {
            height = (int) mCoorY - itemHeight;
        } else {
            height = (int) (mCoorY - itemHeight - getResources().getDimensionPixelSize(DimenResources.dimen_50));
        }
        return height;
    }

    /**
     * Limit is the full display height minus one contact item height; for example, 1920 minus 100
     * gives 1820, so only taps in the bottom item-height band get the extra offset.
     */
    private int getLimitOfItemHeightWindow() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Needs an attached activity for its window manager.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int H = metrics.heightPixels;
        int disServiceH = getResources().getDimensionPixelSize(DimenResources.contact_item_height);
        H = H - disServiceH;
        return H;
    }

    @Override
    public void showLoading() {
        // This and the next two view callbacks forward to BaseContactActivity only when the host
        // is one; with any other host they do nothing.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseContactActivity) {
            ((BaseContactActivity) activity).showProgressDialog();
        }
    }

    @Override
    public void hideLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseContactActivity) {
            ((BaseContactActivity) activity).hideProgressDialog();
        }
    }

    @Override
    public void showError(String errMsg, String errCode, boolean isLogout) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseContactActivity) {
            ((BaseContactActivity) activity).showError(errMsg, errCode, isLogout);
        }
    }

    @Override
    protected int getResourceLayout() {
        return LayoutResources.fragment_link_service;
    }

    @Override
    protected LinkServicePresenterContract initPresenter() {
        // Returns the injected field rather than building a presenter here.
        return mLinkServicePresenter;
    }

    @Override
    public void onGetScheduleSuccess(ScheduleResponse response) {
        ((ListContactActivity)getActivity()).closeLinkServiceFragment();

        // A raw List so that either the address list or the card list can be passed, chosen by
        // isAddressType.
        List items = isAddressType ? addressHolderList : cardItemList;

        ServiceLinkHelper.startCalendarClassicWeekUI((TimerBaseActivity) getActivity(),
                response,
                items);
    }

    @Override
    public void onGetScheduleSuccess(ScheduleGroup result) {
        ((ListContactActivity)getActivity()).closeLinkServiceFragment();
        // Group variant: only the schedule group is passed, with no contact list.
        ServiceLinkHelper.startCalendarClassicWeek2UI((TimerBaseActivity) getActivity(),
                result);
    }

    @Override
    public void onGetAvailableFunctionSuccess(ServiceListResponse availableFunctions, int providerNo, String folderId, FolderType folderType) {
        // Stores the functions on the activity only when both the response and its list are
        // non-null, but goToCalendarService is called in every case.
        BaseContactActivity activity = (BaseContactActivity) getActivity();
        if (availableFunctions  != null && availableFunctions.getAvailableFunctions() != null) {
            activity.setServiceAvailableFunctions(providerNo, availableFunctions.getAvailableFunctions());
        }
        ((BaseContactActivity)getActivity()).goToCalendarService(providerNo, folderId,
                folderType, isAddressType ? addressHolderList : cardItemList);
    }

    /**
     * For an address record, the dialog also gets the value found under "name" among the items and
     * the contact id; for a card, only the list and provider number. Both paths use the same
     * singleton flag as isAddressType.
     */
    final void gotoMailService() {
        TimerBaseActivity activity = ((TimerBaseActivity) getActivity());
        if (ContactViewState.getInstance().isAddressType()) {
            ServiceLinkHelper.showChooseInfoDialog(activity, ServiceType.mail, mListAddressMail,
                    AddressBookSorter.findValue("name", mAddressItem.getItems()), mContactId, mProviderNo);
        } else {
            ServiceLinkHelper.showChooseInfoDialog(activity, ServiceType.mail, mListAddressMail, mProviderNo);
        }
    }

    /**
     * Same shape as gotoMailService, using the phone list and ServiceType.phone.
     */
    final void gotoPhoneService() {
        TimerBaseActivity activity = ((TimerBaseActivity) getActivity());
        if (ContactViewState.getInstance().isAddressType()) {
            ServiceLinkHelper.showChooseInfoDialog(activity, ServiceType.phone, mListPhoneNumber,
                    AddressBookSorter.findValue("name", mAddressItem.getItems()), mContactId, mProviderNo);
        } else {
            ServiceLinkHelper.showChooseInfoDialog(activity, ServiceType.phone, mListPhoneNumber, mProviderNo);
        }
    }

    /**
     * Disabled buttons are tinted gray, disabled and made non-focusable, which also keeps their
     * focus listener from repainting the gray. In the Galaho skin, each enabled button requests
     * focus in order (mail, phone, chat, calendar), so the last enabled one ends up with focus.
     */
    private void handleVisibilityFabControl() {
        boolean isGalAhoSkin = ContactViewState.getInstance().isGalaho();

        // Mail needs at least one address and ServiceLinkHelper reporting mail as available; phone
        // below needs only one number.
        if (mListAddressMail.size() == 0 || !ServiceLinkHelper.isAvalableMail((TimerBaseActivity) getActivity())) {
            mFabMail.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
            mFabMail.setEnabled(false);
            mFabMail.setFocusable(false);
        } else {
            if (isGalAhoSkin && mFabMail != null) {
                mFabMail.requestFocus();
            }
        }

        if (mListPhoneNumber.size() == 0) {
            mFabTel.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
            mFabTel.setEnabled(false);
            mFabTel.setFocusable(false);
        } else {
            if (isGalAhoSkin && mFabTel != null) {
                mFabTel.requestFocus();
            }
        }

        // Chat is judged only by business chat availability, including when the button is hidden.
        if (!ServiceLinkHelper.isAvailableBusinessChat((TimerBaseActivity) getActivity())) {
            mFabChat.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
            mFabChat.setEnabled(false);
            mFabChat.setFocusable(false);
        } else {
            if (isGalAhoSkin && mFabChat != null) {
                mFabChat.requestFocus();
            }
        }

        // The calendar is disabled when the card has no valid schedule user id or the address
        // record has an empty schedule federation id; a null mFabCalendar is skipped in both
        // cases.
        if (((mCardItem != null && !mCardItem.isUserIDForScheduleValid()) && mFabCalendar != null) ||
                ((mAddressItem != null && isEmpty(mAddressItem.getScheduleFederationId())) && mFabCalendar != null)) {
            mFabCalendar.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
            mFabCalendar.setEnabled(false);
            mFabCalendar.setFocusable(false);
        } else {
            if (isGalAhoSkin && mFabCalendar != null) {
                mFabCalendar.requestFocus();
            }
        }
    }

    /**
     * Applies the role's base tint, icon and click listener, then installs the focus colour swap
     * with the matching focused colour.
     */
    private void setupFab(FloatingActionButton fab, int serviceType) {
        int colorBladResId;
        int colorFcsOnChangedResId;
        switch (serviceType) {
            case FAB_CHAT:
            // Default shares the chat branch, so both colour ids are assigned on every path before
            // changeBackgroundFocusedFAB reads them.
            default:
                colorBladResId = ColorResources.ds_orange;
                fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorBladResId)));
                fab.setImageResource(DrawableResources.ic_message_white_flip);
                fab.setOnClickListener(mClickChat);
                colorFcsOnChangedResId = ColorResources.theme_amber_primary;
                break;
            case FAB_MAIL:
                colorBladResId = ColorResources.ds_blue_light;
                fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorBladResId)));
                fab.setImageResource(DrawableResources.ic_mail_white);
                fab.setOnClickListener(mClickMail);
                colorFcsOnChangedResId = ColorResources.theme_blue_primary;
                break;
            case FAB_PHONE:
                colorBladResId = ColorResources.ds_green;
                fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorBladResId)));
                fab.setImageResource(DrawableResources.ic_phone_white_flip);
                fab.setOnClickListener(mClickPhone);
                colorFcsOnChangedResId = ColorResources.theme_lightgreen_primary;
                break;
            case FAB_CALENDAR:
                colorBladResId = ColorResources.ds_red;
                fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorBladResId)));
                fab.setImageResource(DrawableResources.ic_contact_white);
                fab.setOnClickListener(mClickCalendar);
                colorFcsOnChangedResId = ColorResources.theme_red_primary;
                break;
        }
        changeBackgroundFocusedFAB(fab, colorFcsOnChangedResId, colorBladResId);
    }

    private void changeBackgroundFocusedFAB(FloatingActionButton imb, int colorFcsOnChagneResId, int colorBladResId) {
        // Focus gained applies the focused colour and focus lost restores the base colour; this
        // replaces any focus listener set earlier on the button.
        imb.setOnFocusChangeListener((view, b) -> imb.setBackgroundTintList(
                ColorStateList.valueOf(ContextCompat.getColor(getContext(), !b ? colorBladResId : colorFcsOnChagneResId))));
    }

    final <T> void chooseCalendarServiceComplete(List<T> selectedItems) {
        // Continues to goToGroupWeekScreen only when ContactViewState holds a chosen calendar
        // service; otherwise the panel stays open and nothing is requested.
        ServiceItem serviceItem = ContactViewState.getInstance().getChosenCalendarService();
        if (null == serviceItem) {
            return;
        }
        goToGroupWeekScreen();
    }

    public void getDataGroupWeek2Classic(CalendarScheduleManager manager, CalendarAction action, ScheduleGroup scheduleGroup) {
        // Uses the hosting TimerBaseActivity's session id for the group-week schedule request.
        String sessionId = ((TimerBaseActivity) getActivity()).getSessionId();
        presenter.getScheduleDataWeek(sessionId, manager, action, scheduleGroup);
    }

    public <T> void getDataGroupWeekClassic(String sessionId, int providerNo, T addressItem) {
        // Takes the schedule user id from an AddressRecord or a ContactCard; any other type leaves
        // it null, and a null or empty id sends no request.
        String userId = null;
        if (addressItem instanceof AddressRecord) {
            userId = ((AddressRecord) addressItem).getScheduleFederationId();
        } else if (addressItem instanceof ContactCard) {
            userId = ((ContactCard) addressItem).getUserIdForSchedule();
        }

        if (!isEmpty(userId)) {
            presenter.getScheduleDataWeek(sessionId, providerNo, userId);
        }
    }

    final void goToGroupWeekScreen() {
        // Defaults to the argument provider number and the singleton's service URL; for an address
        // record, a chosen calendar service overrides both.
        int providerNo = mProviderNo;
        String urlService = ContactViewState.getInstance().getUrlService();

        if (isAddressType) {
            ServiceItem calendarItem = ContactViewState.getInstance().getChosenCalendarService();
            if (null != calendarItem) {
                providerNo = calendarItem.getProviderNo();
                urlService = calendarItem.getUri();
            }
        }

        // Address records always use FolderType.CALENDAR; cards pass mFolderType, which is null
        // after the factory without folder data. The link data is set before getAvailableFunction
        // is called.
        presenter.setDataLinkToCalendar(providerNo, mFolderId, isAddressType ? FolderType.CALENDAR : mFolderType, urlService);

        String sessionId = ((TimerBaseActivity) getActivity()).getSessionId();

        presenter.getAvailableFunction(sessionId);
    }

    private void getBundle() {
        // Card, address, provider number and Y are reset before reading, while folder id and
        // folder type are not, so they keep any earlier values when their keys are absent.
        Bundle b = getArguments();
        mCardItem = null;
        mAddressItem = null;
        mProviderNo = 0;
        mCoorY = 0;
        if (b != null) {
            if (b.containsKey(ARGS_COORDINATE_Y)) {
                mCoorY = b.getFloat(ARGS_COORDINATE_Y);
            }
            if (b.containsKey(ARGS_CARD)) {
                mCardItem = (ContactCard) b.getSerializable(ARGS_CARD);
            }
            if (b.containsKey(ARGS_ADDRESS)) {
                mAddressItem = (AddressRecord) b.getSerializable(ARGS_ADDRESS);
            }
            if (b.containsKey(ARGS_PROVIDER_NO)) {
                mProviderNo = b.getInt(ARGS_PROVIDER_NO);
            }
            if (b.containsKey(ARGS_FOLDER_ID)) {
                mFolderId = b.getString(ARGS_FOLDER_ID);
            }
            if (b.containsKey(ARGS_FOLDER_TYPE)) {
                mFolderType = (FolderType) b.getSerializable(ARGS_FOLDER_TYPE);
            }
        }

        // Taken from the singleton after the arguments are read, whichever factory built the
        // fragment.
        isAddressType = ContactViewState.getInstance().isAddressType();
    }
}
