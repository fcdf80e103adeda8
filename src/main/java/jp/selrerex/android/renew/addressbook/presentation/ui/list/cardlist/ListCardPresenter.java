/*
 * Loads contact cards for ListCardFragment and turns them into grouped list sections. Plain lists
 * go through CardListUseCase, and keyword or field searches go through CardSearchInteractor. Each
 * request goes to the inherited fetch with a result listener whose three flags mark a search, a
 * load-more and whether to show loading. Grouped results become ContactSectionAdapter objects. The
 * inherited contacts list is filtered and sorted through ListFilterSortCardUseCase, and only the
 * newest filter job is kept alive.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import jp.selrerex.android.renew.addressbook.model.wrapper.ContactGroup;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.CardListUseCase;
import jp.selrerex.android.renew.addressbook.usecase.CardSearchInteractor;
import jp.selrerex.android.renew.addressbook.usecase.ListFilterSortCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact.ContactAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact.ContactSectionAdapter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListPresenter;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.util.StringUtils;

public class ListCardPresenter extends
    BaseListPresenter<String, ContactCard, ContactAdapter,
        ContactSectionAdapter>
    implements ListCardPresenterContract {

  private CardListUseCase mListCardUseCase;

  private CardSearchInteractor mSearchCardUseCase;

  private ListFilterSortCardUseCase mFilterSortCardUseCase;

  /**
   * Handle of the filter job in flight, kept so that the next filter call can dispose it.
   */
  private Disposable filterDisposable;

  @Inject
  public ListCardPresenter(CardListUseCase mListCardUseCase,
      CardSearchInteractor mSearchCardUseCase,
      ListFilterSortCardUseCase mFilterSortCardUseCase,
      ScheduleUseCase scheduleDataUseCase,
      AvailableFunctionUseCase availableFunctionUseCase) {
    super(scheduleDataUseCase, availableFunctionUseCase);
    this.mListCardUseCase = mListCardUseCase;
    this.mSearchCardUseCase = mSearchCardUseCase;
    this.mFilterSortCardUseCase = mFilterSortCardUseCase;
    // The URL service is read once from the shared ContactViewState and given to both the list and
    // the search use case.
    ContactViewState viewState = ContactViewState.getInstance();
    String urlService = viewState.getUrlService();
    mListCardUseCase.setActionResponse(urlService);
    mSearchCardUseCase.setActionResponse(urlService);
  }

  @Override
  public void getInfoAvatar(String url, int providerNo, String folderId,
      String userId, String userName, boolean isForLoginUser) {
    // Do nothing here
  }

  @Override
  public boolean canLoadMore() {
    // False when no view is attached. Otherwise the search interactor answers while the view is
    // searching, and the list use case answers for plain listing.
    return isViewAttached() && (getView().isSearching()
        ? mSearchCardUseCase.canLoadMore()
        : mListCardUseCase.canLoadMore());
  }

  public void getListContact(String sessionId, int providerNo, String folderId,
      FolderType folderType, int countItemFistLoad) {
    // A first load cancels all pending requests before fetching. Its listener flags mark neither a
    // search nor a load-more, with no loading shown.
    cancelAllRequest();
    fetch(mListCardUseCase.getListCard(sessionId, providerNo, folderId,
        folderType, countItemFistLoad), getResultListenerCard(false, false, false));
  }

  public void loadMoreListContact(String sessionId, int providerNo,
      String folderId, FolderType folderType, int fromNumber,
      int countItemLoadMore) {
    // Fetches countItemLoadMore cards from offset fromNumber without cancelling earlier requests.
    fetch(mListCardUseCase.getLoadMoreListCard(sessionId, providerNo, folderId,
        folderType, fromNumber, countItemLoadMore),
        getResultListenerCard(false, true, false));
  }

  public void searchListContact(String sessionId, int providerNo,
      String folderId, FolderType folderType,
      @Nullable String searchString, boolean showLoading) {
    // searchString may be null, and showLoading becomes the listener's loading flag.
    fetch(mSearchCardUseCase.searchCard(sessionId, providerNo, folderId,
        folderType, searchString), getResultListenerCard(true, false, showLoading));
  }

  public void loadMoreSearchListContact(String sessionId, int providerNo,
      String folderId, FolderType folderType,
      @Nullable String searchString, int fromNumber,
      int countItemLoadMore) {
    // Search load-more always passes true for search, load-more and loading.
    fetch(mSearchCardUseCase.loadMoreSearchCard(sessionId, providerNo, folderId,
        folderType, searchString, fromNumber, countItemLoadMore),
        getResultListenerCard(true, true, true));
  }

  public void searchFieldContact(String sessionId, int providerNo,
      String searchField, String searchValue,
      boolean showLoading) {
    // Searches one named field for the whole provider; no folder or folder type is sent.
    fetch(mSearchCardUseCase.searchFieldCard(sessionId, providerNo,
        searchField, searchValue), getResultListenerCard(true, false, showLoading));
  }

  @Override public List<ContactSectionAdapter> convertResponseToGroupID(
      List<ContactGroup<String, ContactCard>> data) {
    List<ContactSectionAdapter> sectionAdapterList = new ArrayList<>();
    for (ContactGroup<String, ContactCard> contactGroup : data) {
      // Only groups with a non-null id, header and contact list become sections, in input order,
      // and an empty input gives an empty list. Each card becomes a ContactAdapter carrying the
      // grouping, select-mode, chosen, first-item and online flags plus its non-empty emails.
      if (contactGroup.getId() != null && contactGroup.getHeader() != null
          && contactGroup.getContactList() != null) {
        String id = contactGroup.getId();
        ContactSectionAdapter section =
            new ContactSectionAdapter(id, contactGroup.getHeader(), listener,
                false);
        List<ContactAdapter> tempList = new ArrayList<>();
        List<ContactCard> tmp = contactGroup.getContactList();

        ContactAdapter contactAdapter;
        for (int operator = 0, size = tmp.size(); operator < size;
            operator++) {
          ContactCard contact = tmp.get(operator);
          String idInfo;
          // A card with an empty contact id gets the group id plus its index. For example, the
          // third card of group "A" becomes "A2".
          if (!StringUtils.isEmpty(contact.getContactId())) {
            idInfo = contact.getContactId();
          } else {
            idInfo = id + operator;
          }
          contactAdapter = new ContactAdapter(idInfo, contact, action);
          contactAdapter.setAllowGroup(isGrouping);
          contactAdapter.setSelectMode(this.selectMode);

          // The chosen state is restored by looking the new adapter up in chosenList.
          boolean isChosen = this.chosenList.contains(contactAdapter);
          contactAdapter.setChooseContact(isChosen);

          List<String> emailList = new ArrayList<>();
          // Only non-empty emails are kept, in field order. With email1 and email3 set and email2
          // empty, the list is email1, email3.
          if (!StringUtils.isEmpty(contact.getEmail1())) {
            emailList.add(contact.getEmail1());
          }
          if (!StringUtils.isEmpty(contact.getEmail2())) {
            emailList.add(contact.getEmail2());
          }
          if (!StringUtils.isEmpty(contact.getEmail3())) {
            emailList.add(contact.getEmail3());
          }
          contactAdapter.setEmailList(emailList);
          if (operator == 0) {
            contactAdapter.setFirstItem(true);
          }
          // Online state is matched on the adapter id, so a card without a contact id is matched
          // on its derived id, such as "A2".
          if (onlineIdList.contains(contactAdapter.getId())) {
            contactAdapter.setOnline(true);
          }
          tempList.add(contactAdapter);
        }
        section.addAllContact(tempList);
        sectionAdapterList.add(section);
      }
    }
    return sectionAdapterList;
  }

  @Override protected void filterSortListContact(
      List<ContactCard> contactGroupList, boolean online, boolean forceReset) {
    // With forceReset false, the stored contacts are replaced by the new list; with true, the new
    // list is appended. The whole stored list is then filtered and sorted with the current online
    // ids.
    if (!forceReset) {
      this.contacts.clear();
    }
    this.contacts.addAll(contactGroupList);
    // Disposes a filter job that is still running, so only the newest result reaches the filter
    // listener.
    if (this.filterDisposable != null && !this.filterDisposable.isDisposed()) {
      this.filterDisposable.dispose();
    }
    this.filterDisposable = fetch(
        mFilterSortCardUseCase.getListFilterSortCard(contacts, onlineIdList,
            online), getResultFilterListener(online, forceReset));
  }
}
