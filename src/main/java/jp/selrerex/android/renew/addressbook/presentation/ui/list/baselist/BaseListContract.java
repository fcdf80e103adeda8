package jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist;

import java.util.List;

import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.android.renew.addressbook.model.wrapper.ContactGroup;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.AddressListListener;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.BaseContactItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.BaseGroupItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.GroupExpandListener;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.schedule.CalendarAction;

/**
 * Base interface of all {@link BaseListPresenter}.
 *
 * @param <T> - class of ContactItem - colable class.
 * @param <C> - class of contact item in list.
 * @param <H> - class of title group in list.
 * @param <P> - class of parent - GroupItem.
 */
public interface BaseListContract<H, T, C extends BaseContactItem<T>, P extends BaseGroupItem<H, T, C>>
        extends Presenter<BaseListView<H, T, C, P>> {

    /**
     * load-more camp ability.
     *
     * @return true if more data can be loaded, false otherwise.
     */
    boolean canLoadMore();

    /**
     * Get available function of contact.
     *
     * @param onlineId ID cloud server.
     */
    void getAvailableFunction(String onlineId);

    /**
     * The arguments are positional: onlineId, a number, email, two strings and a flag.
     * BaseListPresenter names the fourth and fifth screenName and name, so callers must keep this
     * order.
     */
    void getInfoAvatar(String onlineId, int serviceId, String email, String url, String screenName, boolean updateUI);


    /**
     * Get quick-index data of current list, it is useful to scroll via alphabet.
     *
     * @return a list of group data.
     */
    List<ContactGroup<H, T>> getQuickIndexData();

    /**
     * Get all schedule of calendar one week.
     *
     * @param date a date in the week.
     */
    void getScheduleDataWeek(String date, int calendarProviderNo, String calendarFolderId);

    /**
     * Get all schedule of calendar from server api.
     *
     * @param date               key find
     * @param calendarManager    Convert schedule data into a common for display
     * @param calendarAction     Call api schedule, get a list schedule in a week
     * @param calendarEventGroup List store Group outline from schedule group list
     */
    void getScheduleDataWeek(String date, CalendarScheduleManager calendarManager,
                             CalendarAction calendarAction,
                             ScheduleGroup calendarEventGroup);

    /**
     * Listen on click expand/collapse of group item.
     *
     * @param listener call-back
     */
    void setCheckExpandListener(GroupExpandListener listener);

    /**
     * A list of contact was choses on select mode.
     *
     * @param chosenList a list of chosen contact item.
     */
    void setChosenContactGrouping(List<C> chosenList);


    /**
     * Set list available folder and contact
     *
     * @param providerNo  providerNo select from shared-login
     * @param folderId    folderId
     * @param folderType  folderType
     * @param datas       list contact
     * @param actionCheck response of action
     */
    void setDataLinkToCalendar(int providerNo, String folderId, FolderType folderType,
                               List<T> datas, String actionCheck);

    /**
     * Action use to FAB event click for {@link jp.selrerex.common.data.mail.AddressSearchResult} contact.
     *
     * @param action action
     */
    void setFabAction(AddressListListener<T> action);

    /**
     * Set indicator that, data precessed in thr presenter is grouping or not.
     *
     * @param isGrouping true if data was grouped, false otherwise.
     */
    void setGroupingContact(boolean isGrouping);

    /**
     * Set indicator that, data precessed in thr presenter is in select mode or not.
     *
     * @param selectMode true if search mode was choose, false otherwise.
     */
    void setGroupingSelectMode(boolean selectMode);

    /**
     * Set list online-ID, use on select mode, for checking in the list is selected or not.
     *
     * @param onlineIds a list of online-ID.
     */
    void setOnlineIdList(List<String> onlineIds);
}
