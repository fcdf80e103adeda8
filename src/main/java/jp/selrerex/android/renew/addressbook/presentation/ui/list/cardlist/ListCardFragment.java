/*
 * Shows the contact cards of one folder and forwards the list's load, load-more and search events
 * to ListCardPresenter. newInstance packs the provider, folder and type into the arguments,
 * onProcessView restores them from a Bundle, and onViewReady passes the folder type to the base
 * class. mFolderType acts as a gate: until it is restored, keyword searches and API calls send
 * nothing. The keyword and search field from one search are kept for later first-page and
 * field-search calls.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist;

import android.os.Bundle;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.presentation.adapter.base.AlphabetSearchAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.AlphabetViewHolder;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.AddressListListener;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact.ContactAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact.ContactSectionAdapter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListContactFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListContract;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.async.CardListHelper;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.ContactCard;

public class ListCardFragment extends
    BaseListContactFragment<String, ContactCard, ContactAdapter,
        ContactSectionAdapter>
  implements AddressListListener<ContactCard>, ListCardView {

  /**
   * Assigned by ListCardFragmentMembersInjector from the same package. initPresenter returns this
   * same instance, so injection has to run first.
   */
  @Inject
  ListCardPresenter mListCardPresenter;

  /**
   * Null until onProcessView finds a "folderType" entry. While it is null, onSearchByKeyWord and
   * onCallApi return without a request.
   */
  private FolderType mFolderType;

  private String mCurrentKeywordSearch;

  private String mSearchField;

  /**
   * Stores providerNo, folderId, folderType and url as arguments. The first three are the keys
   * that onProcessView looks for.
   */
  public static ListCardFragment newInstance(int providerNo, String folderId,
      FolderType type,
      String url) {
    Bundle bundle = new Bundle();

    bundle.putInt("providerNo", providerNo);
    bundle.putString("folderId", folderId);
    bundle.putSerializable("folderType", type);
    bundle.putString("url", url);

    ListCardFragment listCardFragment = new ListCardFragment();
    listCardFragment.setArguments(bundle);

    return listCardFragment;
  }

  /**
   * Left empty, as are the avatar and image-cache hooks further down; the card list requests no
   * avatars from here.
   */
  @Override
  public void onGetAvatarForLoginUser(String bitmap) {

  }

  /**
   * Copies providerNo, folderId and folderType only when their keys exist, so a missing key keeps
   * the field's current value.
   */
  @Override protected void onProcessView(Bundle savedInstanceState) {
    if (savedInstanceState.containsKey("providerNo")) {
      this.providerNo = savedInstanceState.getInt("providerNo");
    }
    if (savedInstanceState.containsKey("folderId")) {
      this.folderId = savedInstanceState.getString("folderId");
    }
    if (savedInstanceState.containsKey("folderType")) {
      this.mFolderType =
          (FolderType) savedInstanceState.getSerializable("folderType");
    }
    // The search keys are read without a check, and Bundle.getString gives null for an absent key,
    // which clears any earlier field or keyword.
    mSearchField = savedInstanceState.getString("addressSearchField");

    mCurrentKeywordSearch = savedInstanceState.getString("addressSearchKey");
  }

  @Override protected void onViewReady(Bundle savedInstanceState) {
    super.onViewReady(savedInstanceState);
    // Runs after the base setup and copies the restored type into the inherited folderType field.
    folderType = this.mFolderType;
  }

  @Override public void onSearchByKeyWord(String keyWord) {
    if (mFolderType == null) {
      return;
    }
    this.mCurrentKeywordSearch = keyWord;
    // The inherited isSearchFieldMode flag chooses between a search within one field and a search
    // of the current folder. Both calls pass false for the loading indicator.
    if (isSearchFieldMode) {
      mListCardPresenter.searchFieldContact(getSessionId(),
          providerNo, mSearchField, mCurrentKeywordSearch, false);
    } else {
      mListCardPresenter.searchListContact(getSessionId(),
          providerNo, folderId, mFolderType, keyWord, false);
    }
  }

  /**
   * A page of -1 is a first load. Any other value is passed on as the start offset of a load-more,
   * and in both cases the page size comes from CardListHelper.getAsyncPaging for this provider.
   */
  @Override
  public void onCallApi(int page, boolean isSearchMode) {
    if (mFolderType != null) {
      // GAL folders are only fetched through a search, so a plain listing request stops here.
      if (mFolderType == FolderType.GALCONTACT && !isSearchMode) {
        return;
      }
      setLoadMoreMode();
      // -1 marks the first load
      if (page == -1) {
        if (!isSearchMode) {
          BaseActivity baseActivity = (BaseActivity) getActivity();
          int asyncPaging =
              CardListHelper.getAsyncPaging(baseActivity, providerNo);
          mListCardPresenter.getListContact(getSessionId(),
              providerNo, folderId, mFolderType, asyncPaging);
        } else {
          // A search first load repeats the stored keyword with the loading indicator on.
          mListCardPresenter.searchListContact(getSessionId(),
              providerNo, folderId, mFolderType, mCurrentKeywordSearch, true);
        }
        return;
      }
      BaseActivity baseActivity = (BaseActivity) getActivity();
      int asyncPaging = CardListHelper.getAsyncPaging(baseActivity, providerNo);
      // Past the first page, search mode sends nothing from here. For a plain list, page 50 with
      // paging 50 asks for 50 cards starting at 50.
      if (!isSearchMode) {
        mListCardPresenter.loadMoreListContact(getSessionId(), providerNo,
            folderId, mFolderType, page, asyncPaging);
      }
    }
  }

  /**
   * Repeats the field search with the stored field and keyword, this time with loading shown.
   */
  @Override protected void onCallSearchField() {
    mListCardPresenter.searchFieldContact(getSessionId(),
        providerNo, mSearchField, mCurrentKeywordSearch, true);
  }

  @Override
  protected void callApiGetListAvatar(List<ContactAdapter> contactCardList) {

  }

  @Override
  protected void disableRequestListAva() {

  }

  @Override protected void clearAllCacheImage() {

  }

  /**
   * The host must be a ListContactActivity, or the cast fails.
   */
  @Override
  public void onShowLinkServiceOptions(float positionY, ContactCard contact) {
    ((ListContactActivity) getActivity()).showLinkServiceFragment(positionY,
        contact);
  }

  @Override
  protected ContactSectionAdapter createDumpItemToPadding() {
    // Padding section with a fixed id and header, no listener and false as the last flag.
    // createProgressItem passes true instead.
    return new ContactSectionAdapter("id_dump_view", "id_dump_view", null,
        false);
  }

  @Override public void cancelPreviousRequestIfNeed() {
    // Cancels only while a request is loading, so an idle presenter is left alone.
    if (mListCardPresenter.isLoadingRequest()) {
      mListCardPresenter.cancelAllRequest();
    }
  }

  @Override protected AlphabetSearchAdapter<String, ContactCard> createQuickIndexAdapter() {
    return new AlphabetSearchAdapter<String, ContactCard>() {
      @Override protected void bindInfoToVH(AlphabetViewHolder holder,
          String item) {
        holder.mAlphabet.setText(item);
      }
    };
  }

  @Override protected ContactSectionAdapter createProgressItem() {
    return new ContactSectionAdapter("id_progress_item", "id_progress_item",
        null, true);
  }

  @Override public void setReadOnlyMode() {
    //Nothing to do here
  }

  @Override
  protected BaseListContract initPresenter() {
    return mListCardPresenter;
  }
}
