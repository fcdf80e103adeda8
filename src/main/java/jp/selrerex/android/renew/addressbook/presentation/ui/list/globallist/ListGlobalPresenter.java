/*
 * Runs global address searches for the global list fragment and turns the results into sectioned
 * mail rows. Search, field search and load-more calls go to GlobalSearchInteractor through the
 * inherited fetch. filterSortListContact merges raw MailAddress2 results into the inherited
 * contacts list and passes them to ListFilterSortGlobalUseCase. convertResponseToGroupID builds
 * MailSectionAdapter sections from grouped contacts; both methods override hooks of
 * BaseListPresenter.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.model.wrapper.ContactGroup;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GlobalSearchInteractor;
import jp.selrerex.android.renew.addressbook.usecase.ListFilterSortGlobalUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.adapter.mail.MailAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.mail.MailSectionAdapter;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListPresenter;
import jp.selrerex.common.data.mail.MailAddress2;
import jp.selrerex.common.util.StringUtils;

public class ListGlobalPresenter
    extends BaseListPresenter<String, MailAddress2, MailAdapter, MailSectionAdapter>
    implements ListGlobalPresenterContract {
  private final GlobalSearchInteractor mSearchGAddressUseCase;
  private final ListFilterSortGlobalUseCase mFilterSortGlobalUseCase;

  @Inject
  public ListGlobalPresenter(GlobalSearchInteractor searchGlobalUseCase,
      ListFilterSortGlobalUseCase filterSortGlobalUseCase, ScheduleUseCase scheduleUseCase,
      AvailableFunctionUseCase availableFunctionUseCase) {
    super(scheduleUseCase, availableFunctionUseCase);

    mSearchGAddressUseCase = searchGlobalUseCase;
    mFilterSortGlobalUseCase = filterSortGlobalUseCase;

    // The search use case gets its action response once, at construction, from the URL service of
    // the ContactViewState singleton.
    mSearchGAddressUseCase.setActionResponse(ContactViewState.getInstance().getUrlService());
  }

  @Override public void getInfoAvatar(String apiSession, int typeId, String ids,
      String serviceFilter, String userInfoFilter, boolean isFetchServer) {

  }

  @Override
  protected void filterSortListContact(List<MailAddress2> contactGroups, boolean isFetchServer,
      boolean isLoadMore) {
    // A new search replaces the accumulated contacts, while load-more appends: with 20 kept and 20
    // more loaded, 40 go to the filter-sort use case.
    if (!isLoadMore) {
      contacts.clear();
    }
    contacts.addAll(contactGroups);

    // The whole accumulated list, not only the new page, is filtered and sorted together with
    // onlineIdList.
    fetch(mFilterSortGlobalUseCase.getListFilterSortGlobal(contacts, onlineIdList, isLoadMore),
        getResultFilterListener(isFetchServer, isLoadMore));
  }

  @Override
  protected List<MailSectionAdapter> convertResponseToGroupID(
      List<ContactGroup<String, MailAddress2>> contactGroups) {
    List<MailSectionAdapter> boxList = new ArrayList<>();
    for (ContactGroup<String, MailAddress2> group : contactGroups) {
      // Groups with a null id, header or contact list are dropped, so the result can have fewer
      // sections than the input.
      if (group.getId() != null && group.getHeader() != null && group.getContactList() != null) {
        String mGroupId = group.getId();
        MailSectionAdapter mailBox =
            new MailSectionAdapter(mGroupId, group.getHeader(), listener, false);

        List<MailAdapter> itemList = new ArrayList<>();
        List<MailAddress2> addressList = group.getContactList();
        for (int i = 0, size = addressList.size(); i < size; i++) {
          MailAddress2 mailAddress = addressList.get(i);
          // Row ids join the group id and the mail: group "A" with mail "m1" gives "Am1", so the
          // same address in two groups gets two ids.
          MailAdapter item = new MailAdapter(mGroupId + mailAddress.getMail(), mailAddress, action);
          item.setAllowGroup(isGrouping);
          item.setSelectMode(selectMode);
          // Chosen and online state are restored from chosenList and onlineIdList, and the online
          // check uses the combined row id.
          item.setChooseContact(chosenList.contains(item));
          List<String> listEmail = new ArrayList<>();
          // The email list holds the single mail when it is non-empty; otherwise it stays empty.
          if (!StringUtils.isEmpty(mailAddress.getMail())) {
            listEmail.add(mailAddress.getMail());
          }
          item.setEmailList(listEmail);
          // Only the first row of each section is marked as first.
          if (i == 0) {
            item.setFirstItem(true);
          }
          if (onlineIdList.contains(item.getId())) {
            item.setOnline(true);
          }
          itemList.add(item);
        }
        mailBox.addAllContact(itemList);
        boxList.add(mailBox);
      }
    }
    return boxList;
  }

  @Override public boolean canLoadMore() {
    // Returns false once the view is detached, even if the use case has more pages.
    return isViewAttached() && mSearchGAddressUseCase.canLoadMore();
  }

  public void loadMoreSearchListContact(final String apiSession, final int typeId,
      final String ids, String serviceFilter, String userInfoFilter, final int pageId) {
    // Uses the same listener flags as searchListContact, except that the second and third are
    // fixed to true.
    fetch(mSearchGAddressUseCase.loadMoreSearchGlobal(apiSession, typeId, ids, serviceFilter,
        userInfoFilter, pageId), getResultListenerGlobal(true, true, true));
  }

  public void searchListContact(final String apiSession, final int typeId, final String ids,
      String serviceFilter, String userInfoFilter, boolean isFetchServer) {
    fetch(mSearchGAddressUseCase.searchGlobal(apiSession, typeId, ids, serviceFilter,
        userInfoFilter), getResultListenerGlobal(true, false, isFetchServer));
  }

  public void searchFieldContact(final String apiSession, final int typeId, final String field,
      final String value, boolean isFetchServer) {
    // Searches by one field and value instead of the id string, with the same listener flags as
    // searchListContact.
    fetch(mSearchGAddressUseCase.searchFieldGlobal(apiSession, typeId, field, value),
        getResultListenerGlobal(true, false, isFetchServer));
  }
}
