package jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist;

import java.util.List;

import jp.selrerex.android.renew.addressbook.presentation.adapter.base.BaseContactItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.BaseGroupItem;
import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.calendar.ScheduleResponse;
import jp.selrerex.common.data.service.ServiceListResponse;

/**
 * Listen on event from {@link BaseListPresenter}.
 *
 * @param <C> - class of contact item in list.
 * @param <T> - class of ContactItem - colable class.
 * @param <H> - class of title group in list.
 * @param <P> - class of parent - GroupItem.
 */

public interface BaseListView<H, T, C extends BaseContactItem<T>, P extends BaseGroupItem<H, T, C>>
        extends LoadingView {

    /**
     * Call when received avatar for {@link jp.selrerex.common.data.mail.AddressSearchResult} in list view.
     *
     * @param avatarBase64 a base64 string of avatar image icon.
     */
    void onGetAvatarInList(String avatarBase64);

    /**
     * Call when received avatar for {@link jp.selrerex.common.data.mail.AddressSearchResult} in personal profile.
     *
     * @param avatarBase64 a base64 string of avatar image icon.
     */
    void onGetAvatarForLoginUser(String avatarBase64);

    /**
     * Call when received information for a {@link jp.selrerex.common.data.mail.AddressSearchResult} contact.
     *
     * @param item a {@link jp.selrerex.common.data.mail.AddressSearchResult} contact.
     */
    void onGetContactInfo(T item);

    /**
     * Call when received list contact success-full.
     *
     * @param datas      a list of data.
     * @param listAppend true if is loading more, false otherwise.
     */
    void onGetListContact(List<P> datas, boolean listAppend);

    /**
     * Get available function to choose corresponding view.
     *
     * @param response      contains list of function in calendar
     * @param providerNo    providerNo select from shared-login
     * @param folderId      folderId
     * @param folderType    folderType
     * @param contactResult choose contact's user of calendar
     */
    void onGetAvailableFunctionSuccess(ServiceListResponse response, int providerNo, String folderId,
                                       FolderType folderType, List<T> contactResult);


    /**
     * Call when received schedule info list contact.
     *
     * @param response response.
     */
    void onGetScheduleSuccess(ScheduleResponse response, List<T> contactResult);

    /**
     * Check list data is searching or not.
     *
     * @return true if data is searching, false otherwise.
     */
    boolean isSearching();

    /**
     * Call back to show or hide the reload button.
     *
     * @param isShow true if reload button is shown, false otherwise.
     */
    void onShowReloadButton(boolean isShow);

    /**
     * Call back when search get no result.
     */
    void onNoResult();

    /**
     * Call back when search some keyword.
     *
     * @param keyword search keyword.
     */
    void onSearchByKeyWord(String keyword);

    /**
     * Show chosen contact to top of list.
     *
     * @param item contact was selected.
     */
    void onShowMyContact(T item);

    /**
     * Set layout in read-only mode.
     */
    void setReadOnlyMode();

    /**
     * Callback get schedule success use case week
     */
    void onGetScheduleSuccess(ScheduleGroup schedulesGroup);
}
