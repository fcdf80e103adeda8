/*
 * Shared fragment for the contact list screens. It owns the group list shown by a ContactAdapter,
 * the quick index strip, the own-contact header and the group/select mode. Subclasses supply the
 * requests: list pages, field search, avatars and link options. Loading starts in onViewReady
 * through getListAddress, which resets the list and then picks field search, keyword search or the
 * folder load. Results return through onGetListContact, which replaces or appends groups,
 * refreshes the index and requests avatars for the new rows. Paging depends on isLoadMoreMode and
 * a placeholder group added by loadMore and removed when a result, no-result or error arrives. The
 * chosen rows live in mChosenList and are passed to the presenter after every change.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.android.renew.addressbook.AddressBookIds;
import jp.selrerex.android.renew.addressbook.LayoutResources;
import jp.selrerex.android.renew.addressbook.R;
import jp.selrerex.android.renew.addressbook.data.model.event.PresenceEvent;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.AddressListListener;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.AlphabetSearchAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.AlphabetSearchListener;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.BaseContactItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.BaseGroupItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.ContactAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.ContactViewHolder;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.GroupExpandListener;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ServiceLinkHelper;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ServiceType;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.OnCompletedListener;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.util.StringUtils;

/**
 * Base of the contact list screens (address book, cards, global address list). It shows the
 * grouped contacts with an index strip, pages further on scrolling, and in group mode collects
 * the chosen contacts for a service (mail, phone, schedule, chat) or, in select mode, returns
 * their mail addresses under "Result-List".
 *
 * @param <H> class of the group title.
 * @param <T> class of a contact.
 * @param <C> class of a contact row.
 * @param <P> class of a group.
 */
public abstract class BaseListContactFragment<H, T, C extends BaseContactItem<T>, P extends BaseGroupItem<H, T, C>>
        extends BaseContactFragment<BaseListView<H, T, C, P>, BaseListContract<H, T, C, P>>
        implements BaseListView<H, T, C, P>, AddressListListener<T>, AlphabetSearchListener<H>,
        GroupExpandListener {

    public static final String TAG = "BaseListContactFragment";

    protected int providerNo;
    protected String folderId = "";
    protected FolderType folderType;
    protected boolean isSearchFieldMode;
    /**
     * True while contacts are being chosen. It is set by chooseServiceWithGroup and by select
     * mode, and cleared by onCloseGroupMode.
     */
    protected boolean isGrouping;

    protected View lLMyContact;
    protected ImageView imgAva;
    protected TextView line1;
    protected TextView line2;
    protected TextView line3;

    protected RecyclerView mRecyclerView;
    protected ContactAdapter<H, T, C, P> mAdapter;
    protected AlphabetSearchAdapter<H, T> mQuickIndexAdapter;

    /**
     * The list handed to mAdapter. Each change to it is followed by mAdapter.setList, so the
     * adapter and this list stay the same.
     */
    private final List<P> mGroups = new ArrayList<>();
    /**
     * The chosen rows, in the order they were tapped. goToService reads them in this order.
     */
    private final List<C> mChosenList = new ArrayList<>();
    /**
     * The service the current group mode was started for. Tapping the same service again sends it
     * to the chosen contacts.
     */
    private ServiceType mGroupService;
    /**
     * Set after a list arrives, on group expand or collapse, or by setLoadMoreMode; cleared when
     * loadMore fires. A single scroll to the end therefore requests at most one page.
     */
    private boolean isLoadMoreMode;
    /**
     * Placeholder group at the end of mGroups while a page loads. While it is non-null, loadMore
     * does nothing.
     */
    private P mProgressItem;
    /**
     * Keeps activity.startCheckPresence to one call per fragment.
     */
    private boolean isPresenceStarted;

    protected abstract void onProcessView(Bundle arguments);

    protected abstract AlphabetSearchAdapter<H, T> createQuickIndexAdapter();

    /**
     * Loads the first page (-1) or the page from the given position.
     */
    public abstract void onCallApi(int pageId, boolean isSearchMode);

    protected abstract void onCallSearchField();

    protected abstract void callApiGetListAvatar(List<C> listData);

    protected abstract void disableRequestListAva();

    protected abstract void onShowLinkServiceOptions(float positionY, T item);

    protected abstract P createDumpItemToPadding();

    protected abstract P createProgressItem();

    protected abstract void clearAllCacheImage();

    public abstract void cancelPreviousRequestIfNeed();

    @Override
    protected int getResourceLayout() {
        return LayoutResources.fragment_address_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. Between the two, onEvent receives PresenceEvent
        // posts.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Avatar requests are stopped before the base class is destroyed.
        disableRequestListAva();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // DetailContactActivity.start makes this window ignore touches until it is back.
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Override
    protected void onViewReady(@Nullable Bundle savedInstanceState) {
        // Subclasses always get a Bundle; an empty one is used when the fragment has no arguments.
        onProcessView(getArguments() != null ? getArguments() : new Bundle());
        // Field-search mode is read once here from the ContactViewState singleton and is not
        // updated later in this class.
        isSearchFieldMode = ContactViewState.getInstance().isSearchMode();

        lLMyContact = rootView.findViewById(R.id.rl_header);
        imgAva = (ImageView) rootView.findViewById(AddressBookIds.img_ava);
        line1 = (TextView) rootView.findViewById(AddressBookIds.tv_line_1);
        line2 = (TextView) rootView.findViewById(AddressBookIds.tv_line_2);
        line3 = (TextView) rootView.findViewById(AddressBookIds.tv_line_3);
        // The header stays hidden until onShowMyContact receives a non-null contact.
        lLMyContact.setVisibility(View.GONE);

        mRecyclerView = (RecyclerView) rootView.findViewById(AddressBookIds.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ContactAdapter<>(mGroups, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                final RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
                if (holder instanceof ContactViewHolder) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickContact(holder.getAdapterPosition());
                        }
                    });
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging.
                if (dy <= 0) {
                    return;
                }
                // Example: with 40 adapter items and item 39 visible, 39 >= 39 holds and loadMore
                // is called.
                if (layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });

        RecyclerView quickIndex = (RecyclerView) rootView.findViewById(R.id.recycler);
        mQuickIndexAdapter = createQuickIndexAdapter();
        mQuickIndexAdapter.setAction(this);
        quickIndex.setLayoutManager(new LinearLayoutManager(getContext()));
        quickIndex.setAdapter(mQuickIndexAdapter);

        presenter.setFabAction(this);
        presenter.setCheckExpandListener(this);
        ListContactActivity activity = getListActivity();
        // Select mode is group mode fixed to mail. The presenter is told before the first load, so
        // the first rows can already be chosen.
        if (activity != null && activity.isSelectedMode()) {
            // Select mode is a group mode that only ever ends with the chosen mail addresses.
            isGrouping = true;
            mGroupService = ServiceType.mail;
            presenter.setGroupingSelectMode(true);
            presenter.setGroupingContact(true);
        }
        getListAddress();
    }

    @Nullable
    private ListContactActivity getListActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof ListContactActivity ? (ListContactActivity) activity : null;
    }

    protected String getSessionId() {
        // The host activity must be a TimerBaseActivity; the cast fails for any other host.
        return ((TimerBaseActivity) getActivity()).getSessionId();
    }

    /**
     * Loads the list from the start: the field search, the keyword search or the folder.
     */
    public void getListAddress() {
        // The subclass cancels earlier requests and the list is emptied before any new request,
        // and the presenter gets the current chosen list first.
        cancelPreviousRequestIfNeed();
        resetData();
        setChosenContact();
        if (isSearchFieldMode) {
            onCallSearchField();
        } else if (isSearching()) {
            onSearchByKeyWord(ContactViewState.getInstance().getKeyWordSearch());
        } else {
            // -1 asks the subclass for the first page of the folder.
            onCallApi(-1, false);
        }
    }

    /**
     * Loads the list again from the start, with the cached avatars dropped.
     */
    public void reloadData() {
        // The subclass drops its cached images before the list is loaded again.
        clearAllCacheImage();
        getListAddress();
    }

    public void resetData() {
        mGroups.clear();
        // Dropping the placeholder reference lets loadMore run again after a reset.
        mProgressItem = null;
        mAdapter.setList(mGroups);
        // The index strip is rebuilt from a copy of the presenter's quick index data.
        mQuickIndexAdapter.setListItems(new ArrayList<>(presenter.getQuickIndexData()));
    }

    /**
     * Lets the next scroll to the end ask for the following page.
     */
    public void setLoadMoreMode() {
        isLoadMoreMode = true;
    }

    public void setChosenContact() {
        presenter.setChosenContactGrouping(mChosenList);
    }

    public boolean isGrouping() {
        return isGrouping;
    }

    /**
     * The contacts of every group, in list order.
     */
    public List<C> getAllCurrentContacts() {
        List<C> result = new ArrayList<>();
        for (P group : mGroups) {
            // Groups whose getSubItems is null add nothing to the result.
            if (group.getSubItems() != null) {
                result.addAll(group.getSubItems());
            }
        }
        return result;
    }

    final void loadMore() {
        // Four guards must all pass: paging is armed, no page is outstanding, the list is not
        // empty, and the presenter reports more to load.
        if (!isLoadMoreMode || mProgressItem != null || mGroups.isEmpty()) {
            return;
        }
        if (!presenter.canLoadMore()) {
            return;
        }
        // Paging is disarmed before the request, so further scroll events cannot request the same
        // page again.
        isLoadMoreMode = false;
        mProgressItem = createProgressItem();
        mGroups.add(mProgressItem);
        mAdapter.setList(mGroups);
        // The offset is the number of contacts shown. Example: groups of 30 and 20 contacts give
        // onCallApi(50, isSearching()).
        onCallApi(getAllCurrentContacts().size(), isSearching());
    }

    private void removeProgressItem() {
        if (mProgressItem != null) {
            mGroups.remove(mProgressItem);
            mProgressItem = null;
        }
    }

    final void onClickContact(int position) {
        // NO_POSITION is returned while a row is being removed; such a tap is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Object object = mAdapter.getObjectFromPosition(position);
        // Header rows and any other non-contact rows are ignored.
        if (!(object instanceof BaseContactItem)) {
            return;
        }
        @SuppressWarnings("unchecked")
        C item = (C) object;
        if (item.isItemLoadMore()) {
            return;
        }
        // In group mode a tap toggles the row's choice. Only that row is redrawn, and the
        // activity's counter shows the new size.
        if (isGrouping) {
            if (mChosenList.contains(item)) {
                mChosenList.remove(item);
                item.setChooseContact(false);
            } else {
                mChosenList.add(item);
                item.setChooseContact(true);
            }
            presenter.setChosenContactGrouping(mChosenList);
            mAdapter.notifyItemChanged(position);
            ListContactActivity activity = getListActivity();
            if (activity != null) {
                activity.onUpdateNumberOfContact(mChosenList.size());
            }
            return;
        }
        T contact = item.getItem();
        // Address records and contact cards open the detail screen with their online state. Any
        // other contact type shows the link options at position 0 instead.
        if (contact instanceof AddressRecord) {
            DetailContactActivity.start(getActivity(), providerNo, folderId, (AddressRecord) contact, item.isOnline());
        } else if (contact instanceof ContactCard) {
            DetailContactActivity.start(getActivity(), providerNo, folderType, (ContactCard) contact, item.isOnline());
        } else {
            onShowLinkServiceOptions(0, contact);
        }
    }

    private void setGroupingToItems(boolean grouping) {
        for (C item : getAllCurrentContacts()) {
            item.setAllowGroup(grouping);
            // Leaving group mode clears every chosen mark. Entering it marks only rows already in
            // mChosenList, which chooseServiceWithGroup empties first.
            item.setChooseContact(grouping && mChosenList.contains(item));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * First tap of a service icon starts choosing contacts for it; the next one sends the service
     * to the chosen contacts.
     */
    public void chooseServiceWithGroup(ServiceType service) {
        // A second tap on the same service while grouping sends it. A different service restarts
        // the choice with an empty list.
        if (isGrouping && service == mGroupService) {
            goToService(service);
            return;
        }
        isGrouping = true;
        mGroupService = service;
        mChosenList.clear();
        presenter.setGroupingContact(true);
        presenter.setChosenContactGrouping(mChosenList);
        setGroupingToItems(true);
        ListContactActivity activity = getListActivity();
        if (activity != null) {
            activity.setToolbarLayout(false, true, false);
            activity.setVisibilityItemMenu(false);
            // Only the chosen service's group icon stays visible; onCloseGroupMode shows all of
            // them again.
            for (ServiceType type : ServiceType.values()) {
                activity.setIconGroupVisible(type, type == service);
            }
            activity.onUpdateNumberOfContact(0);
        }
    }

    /**
     * Leaves group mode; the chosen contacts are forgotten.
     */
    public void onCloseGroupMode() {
        isGrouping = false;
        mGroupService = null;
        mChosenList.clear();
        presenter.setGroupingContact(false);
        presenter.setChosenContactGrouping(mChosenList);
        setGroupingToItems(false);
        ListContactActivity activity = getListActivity();
        if (activity != null) {
            activity.setToolbarLayout(true, false, false);
            activity.setVisibilityItemMenu(true);
            for (ServiceType type : ServiceType.values()) {
                activity.setIconGroupVisible(type, true);
            }
        }
    }

    /**
     * Sends the service to the chosen contacts.
     */
    public void goToService(ServiceType service) {
        // Only the first mail of each chosen row is taken, and only if it is non-empty. Example:
        // three chosen rows, one without mail, give two addresses.
        final List<T> contacts = new ArrayList<>();
        ArrayList<String> mails = new ArrayList<>();
        for (C item : mChosenList) {
            contacts.add(item.getItem());
            List<String> emails = item.getEmailList();
            if (emails != null && !emails.isEmpty() && !StringUtils.isEmpty(emails.get(0))) {
                mails.add(emails.get(0));
            }
        }
        ListContactActivity activity = getListActivity();
        if (activity == null) {
            return;
        }
        // Select mode returns the mails and finishes the activity before the empty check, so an
        // empty choice returns an empty list.
        if (activity.isSelectedMode()) {
            android.content.Intent result = new android.content.Intent();
            result.putExtra("Result-List", mails);
            activity.setResult(android.app.Activity.RESULT_OK, result);
            activity.finish();
            return;
        }
        // Outside select mode, nothing happens when no contact is chosen.
        if (contacts.isEmpty()) {
            return;
        }
        switch (service) {
            case mail:
                if (!mails.isEmpty()) {
                    // The mail screen gets all addresses joined with commas; with no addresses it
                    // is not opened.
                    ServiceLinkHelper.startMailActivity(activity, StringUtils.join(mails.toArray(new String[0]), ","));
                }
                break;
            case chat:
                ServiceLinkHelper.startBusinessChatService(activity);
                break;
            case schedule:
                // For an address book the calendar service is chosen on an action sheet first, and
                // goToCalendar runs only after that completes.
                if (ContactViewState.getInstance().isAddressType()) {
                    activity.showActionSheetCalendarService(new OnCompletedListener() {
                        @Override
                        public void onCompleted() {
                            goToCalendar(contacts);
                        }
                    });
                } else {
                    goToCalendar(contacts);
                }
                break;
            case phone:
                // Phone uses only the first chosen contact.
                onShowLinkServiceOptions(0, contacts.get(0));
                break;
            default:
                break;
        }
    }

    /**
     * Address books link to the chosen calendar service; the available functions of the provider
     * decide between the modern and the classic calendar.
     */
    final void goToCalendar(List<T> contacts) {
        // Starts from this folder's provider and service URL. An address book switches to the
        // chosen calendar service, when there is one, and to the CALENDAR folder type.
        int calendarProviderNo = providerNo;
        String urlService = ContactViewState.getInstance().getUrlService();
        FolderType type = folderType;
        if (ContactViewState.getInstance().isAddressType()) {
            ServiceItem calendar = ContactViewState.getInstance().getChosenCalendarService();
            if (calendar != null) {
                calendarProviderNo = calendar.getProviderNo();
                urlService = calendar.getUri();
            }
            type = FolderType.CALENDAR;
        }
        // The presenter stores the link data first. The reply to getAvailableFunction then arrives
        // in onGetAvailableFunctionSuccess, which opens the calendar.
        presenter.setDataLinkToCalendar(calendarProviderNo, folderId, type, contacts, urlService);
        presenter.getAvailableFunction(getSessionId());
    }

    public <I> void getDataGroupWeekClassic(String sessionId, int providerNo, I record) {
        // The schedule user id depends on the record type. Any other type, or an empty id, sends
        // no request.
        String userId = null;
        if (record instanceof AddressRecord) {
            userId = ((AddressRecord) record).getScheduleFederationId();
        } else if (record instanceof ContactCard) {
            userId = ((ContactCard) record).getUserIdForSchedule();
        }
        if (!StringUtils.isEmpty(userId)) {
            presenter.getScheduleDataWeek(sessionId, providerNo, userId);
        }
    }

    public void getDataGroupWeek2Classic(CalendarScheduleManager manager, CalendarAction action, ScheduleGroup group) {
        presenter.getScheduleDataWeek(getSessionId(), manager, action, group);
    }

    @Subscribe
    public void onEvent(PresenceEvent event) {
        // The presenter gets the online ids even before the adapter exists. Rows are redrawn only
        // when both the adapter and the id list are present.
        presenter.setOnlineIdList(event.getListId());
        if (mAdapter != null && event.getListId() != null) {
            mAdapter.notifyItemPresence(event.getListId());
        }
    }

    @Override
    public void calculateAndShowFab(float positionY, T item) {
        onShowLinkServiceOptions(positionY, item);
    }

    @Override
    public void clickAlphabetSearch(H header) {
        // The index entry is highlighted even when its header is not in the list; the list scrolls
        // only for a position of 0 or more.
        int position = mAdapter.getPositionFromObject(header);
        mQuickIndexAdapter.highlightIndex(header);
        if (position >= 0) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void collapseGroup() {
        // A group expanded or collapsed changes the list length, so paging is armed again.
        isLoadMoreMode = true;
    }

    @Override
    public void expandGroup() {
        isLoadMoreMode = true;
    }

    @Override
    public void onGetListContact(List<P> datas, boolean listAppend) {
        // The placeholder is removed first, so appended groups follow the real ones.
        removeProgressItem();
        if (!listAppend) {
            mGroups.clear();
        }
        if (datas != null) {
            mGroups.addAll(datas);
        }
        // In group mode every row, old and new, is made choosable again.
        if (isGrouping) {
            for (C item : getAllCurrentContacts()) {
                item.setAllowGroup(true);
            }
        }
        mAdapter.setList(mGroups);
        mQuickIndexAdapter.setListItems(new ArrayList<>(presenter.getQuickIndexData()));
        isLoadMoreMode = true;
        // Avatars are requested only for the rows in this response, not for earlier pages.
        List<C> items = new ArrayList<>();
        if (datas != null) {
            for (P group : datas) {
                if (group.getSubItems() != null) {
                    items.addAll(group.getSubItems());
                }
            }
        }
        callApiGetListAvatar(items);
        ListContactActivity activity = getListActivity();
        if (activity != null) {
            activity.changeStatusLoadList(false);
            // Presence checking starts once, and only when the activity reports the folder as a
            // company folder.
            if (!isPresenceStarted && activity.isFolderCompany(folderId)) {
                isPresenceStarted = true;
                activity.startCheckPresence(folderId);
            }
        }
    }

    @Override
    public void onGetAvatarInList(String id) {
        if (mAdapter != null && id != null) {
            mAdapter.notifyItemById(id);
        }
    }

    @Override
    public void onGetContactInfo(T item) {
        onShowMyContact(item);
    }

    @Override
    public void onShowMyContact(T item) {
        // A null contact hides the header. The header's image and text lines are not filled here.
        lLMyContact.setVisibility(item == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onGetAvailableFunctionSuccess(ServiceListResponse response, int providerNo, String folderId,
                                              FolderType folderType, List<T> contactResult) {
        ListContactActivity activity = getListActivity();
        if (activity == null) {
            return;
        }
        // Available functions are stored only when present; the calendar opens either way.
        if (response != null && response.getAvailableFunctions() != null) {
            activity.setServiceAvailableFunctions(providerNo, response.getAvailableFunctions());
        }
        activity.goToCalendarService(providerNo, folderId, folderType, contactResult);
    }

    @Override
    public void onGetScheduleSuccess(ScheduleResponse response, List<T> contactResult) {
        ServiceLinkHelper.startCalendarClassicWeekUI((TimerBaseActivity) getActivity(), response, contactResult);
    }

    @Override
    public void onGetScheduleSuccess(ScheduleGroup schedulesGroup) {
        ServiceLinkHelper.startCalendarClassicWeek2UI((TimerBaseActivity) getActivity(), schedulesGroup);
    }

    @Override
    public boolean isSearching() {
        // Search mode means a non-empty keyword in ContactViewState.
        return !StringUtils.isEmpty(ContactViewState.getInstance().getKeyWordSearch());
    }

    @Override
    public void onShowReloadButton(boolean isShow) {
        ListContactActivity activity = getListActivity();
        if (activity != null) {
            activity.changeStatusLoadList(isShow);
            activity.visibleReloadButton(isShow);
        }
    }

    @Override
    public void onNoResult() {
        // An empty result removes the placeholder and empties the list and the index strip.
        removeProgressItem();
        mGroups.clear();
        mAdapter.setList(mGroups);
        mQuickIndexAdapter.setListItems(new ArrayList<>(presenter.getQuickIndexData()));
    }

    @Override
    public void showLoading() {
        if (getContactActivity() != null) {
            getContactActivity().showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (getContactActivity() != null) {
            getContactActivity().hideLoading();
        }
    }

    @Override
    public void showError(String title, String message, boolean closed) {
        // Removing the placeholder frees loadMore. isLoadMoreMode stays as loadMore left it until
        // setLoadMoreMode, a group expand or collapse, or a new list.
        removeProgressItem();
        if (mAdapter != null) {
            mAdapter.setList(mGroups);
        }
        if (getContactActivity() != null) {
            getContactActivity().showError(title, message, closed);
        }
    }
}
