/*
 * Shows global address search results as a list fragment that hands every request to an injected
 * ListGlobalPresenter. The provider number and an optional search field and keyword come from the
 * fragment arguments in onProcessView. onSearchByKeyWord then updates the keyword, and onCallApi
 * reuses it for first pages and load-more pages. The inherited isSearchFieldMode flag decides
 * which presenter search runs, and the avatar, read-only and image-cache hooks do nothing here.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist;

import android.os.Bundle;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.presentation.adapter.base.AddressListListener;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.AlphabetSearchAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.AlphabetViewHolder;
import jp.selrerex.android.renew.addressbook.presentation.adapter.mail.MailAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.mail.MailSectionAdapter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListContactFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListContract;
import jp.selrerex.common.data.mail.MailAddress2;

public class ListGlobalFragment extends
    BaseListContactFragment<String, MailAddress2, MailAdapter, MailSectionAdapter>
    implements AddressListListener<MailAddress2>, ListGlobalView {
  private int mProviderNo;

  @Inject
  ListGlobalPresenter mListGlobalPresenter;

  private String mSearchField;
  private String mCurrentKeywordSearch;

  /**
   * Stores the provider number under "providerNo", the key that onProcessView reads back.
   */
  public static ListGlobalFragment newInstance(int providerNo) {
    final Bundle bundle = new Bundle();
    final ListGlobalFragment listGlobalFragment = new ListGlobalFragment();
    bundle.putInt("providerNo", providerNo);
    listGlobalFragment.setArguments(bundle);
    return listGlobalFragment;
  }

  @Override
  protected void onProcessView(final Bundle arguments) {
    // Without this key, mProviderNo keeps its default of 0.
    if (arguments.containsKey("providerNo")) {
      mProviderNo = arguments.getInt("providerNo");
    }
    // newInstance sets neither of these keys, so both fields stay null unless the caller adds them
    // to the arguments.
    mSearchField = arguments.getString("addressSearchField");
    mCurrentKeywordSearch = arguments.getString("addressSearchKey");
  }

  @Override protected AlphabetSearchAdapter<String, MailAddress2> createQuickIndexAdapter() {
    return new AlphabetSearchAdapter<String, MailAddress2>() {
      // The String section key is shown unchanged as the index letter.
      @Override protected void bindInfoToVH(AlphabetViewHolder holder, String char1) {
        holder.mAlphabet.setText(char1);
      }
    };
  }

  @Override protected BaseListContract initPresenter() {
    // Returns the field set by the members injector, so it is null before injection has run.
    return mListGlobalPresenter;
  }

  @Override public void onCallApi(int pageId, boolean isFetchServer) {
    //pageId = -1 (case fetch new data)
    setLoadMoreMode();
    // When isFetchServer is false, only setLoadMoreMode runs and no request is sent.
    if (isFetchServer) {
      // A pageId of -1 starts a fresh search; any other value, such as 2, is passed to
      // loadMoreSearchListContact as the page to fetch.
      if (pageId == -1) {
        mListGlobalPresenter.searchListContact(getSessionId(), mProviderNo, mCurrentKeywordSearch,
            null, null, true);
      } else {
        mListGlobalPresenter.loadMoreSearchListContact(getSessionId(), mProviderNo,
            mCurrentKeywordSearch, null, null, pageId);
      }
    }
  }

  @Override public void setReadOnlyMode() {

  }

  @Override protected void callApiGetListAvatar(List<MailAdapter> listData) {

  }

  @Override protected void disableRequestListAva() {

  }

  @Override protected void onShowLinkServiceOptions(float x, MailAddress2 y) {

  }

  @Override protected void onCallSearchField() {
    mListGlobalPresenter.searchFieldContact(getSessionId(), mProviderNo, mSearchField,
        mCurrentKeywordSearch, true);
  }

  @Override protected MailSectionAdapter createDumpItemToPadding() {
    // The dump item and the progress item differ only in their id/header string and the last flag,
    // and neither has a listener.
    return new MailSectionAdapter("id_dump_view", "id_dump_view", null, false);
  }

  @Override protected MailSectionAdapter createProgressItem() {
    return new MailSectionAdapter("id_progress_item",
        "id_progress_item", null, true);
  }

  @Override protected void clearAllCacheImage() {

  }

  @Override public void cancelPreviousRequestIfNeed() {
    // Cancels only while the presenter reports a request in flight.
    if (mListGlobalPresenter.isLoadingRequest()) {
      mListGlobalPresenter.cancelAllRequest();
    }
  }

  @Override
  public void onSearchByKeyWord(String keyWord) {
    // Stored before searching so that later load-more calls in onCallApi keep using this keyword.
    mCurrentKeywordSearch = keyWord;
    // Both branches pass false for isFetchServer, unlike onCallSearchField and the first-page call
    // in onCallApi.
    if (isSearchFieldMode) {
      mListGlobalPresenter.searchFieldContact(getSessionId(), mProviderNo, mSearchField,
          mCurrentKeywordSearch, false);
    } else {
      mListGlobalPresenter.searchListContact(getSessionId(), mProviderNo, keyWord, null, null,
          false);
    }
  }

  @Override
  public void onGetAvatarForLoginUser(String avatarUrl) {

  }
}
