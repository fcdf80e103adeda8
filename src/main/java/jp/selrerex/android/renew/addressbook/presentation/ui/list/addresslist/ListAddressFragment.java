/*
 * Shows one folder of address records in the shared contact list screen by filling the hooks of
 * BaseListContactFragment and handing every data request to the injected ListAddressPresenter.
 * newInstance packs the folder settings into a serializable ListAddressParams and adds the search
 * field and keyword as strings in the arguments Bundle. onProcessView reads them back into
 * folderId, providerNo, mSearchField and mCurrentKeywordSearch, and the list, load-more and search
 * calls later pass these values on. Avatars are looked up in MemoryCache under a prefix plus
 * member id, and the cached value is decoded as an image file path. The own-contact header and the
 * read-only state read the address response held in MemoryCache.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.ColorResources;
import jp.selrerex.android.renew.addressbook.model.AddressField;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.AddressListListener;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.AlphabetSearchAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.AlphabetViewHolder;
import jp.selrerex.android.renew.addressbook.presentation.adapter.items.ContactGroupItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.items.ContactItem;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListContactFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListContract;
import jp.selrerex.android.renew.core.cache.MemoryCache;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.util.StringUtils;

public class ListAddressFragment
        extends BaseListContactFragment<String, AddressRecord, ContactItem, ContactGroupItem>
        implements AddressListListener<AddressRecord>, ListAddressView {

    /**
     * Bundle key that newInstance writes and onProcessView reads for the ListAddressParams, so
     * both must use this same string.
     */
    private static final String BUNDLE_PARAM = "params";
    /**
     * Joined with a member id to form MemoryCache keys, whose cached values checkAndShowAva treats
     * as image file paths.
     */
    private static final String PREFIX_KEY_CACHE_AVATAR = "key_cache_list_avatar_";
    private ListAddressParams mParams;

    /**
     * Field and keyword for searching, first taken from the arguments; onSearchByKeyWord replaces
     * the keyword on each call.
     */
    private String mSearchField;
    private String mCurrentKeywordSearch;

    private boolean isStartService = false;

    /**
     * Assigned directly by ListAddressFragment_MembersInjector, so it must stay non-private, and
     * it is null until injection has run.
     */
    @Inject
    ListAddressPresenter mListAddressPresenter;


    /**
     * Returns true after putting the decoded bitmap in imgAva. Returns false and leaves imgAva
     * unchanged when the key is not cached or the path does not decode. For memId "42" the key is
     * the prefix followed by "42".
     */
    private boolean checkAndShowAva(String memId) {
        String keyCache = PREFIX_KEY_CACHE_AVATAR + memId;
        if (!MemoryCache.getInstance().hasCacheFor(keyCache))
            return false;

        Bitmap bitmap = BitmapFactory.decodeFile((String) MemoryCache.getInstance()
                .getCacheForKey(keyCache));

        if (bitmap != null) {
            imgAva.setImageBitmap(bitmap);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the text of the first item whose id equals the imageId field id, and the break skips
     * any later match. Returns null when the record, its item list or such an item is missing.
     */
    private String getImgId(AddressRecord item) {
        String imageId = null;
        if (item == null)
            return imageId;
        if (item.getItems() == null)
            return null;

        for (AddressItem i : item.getItems()) {
            if (AddressField.imageId.getId().equals(i.getId())) {
                imageId = i.getTextValue();
                break;
            }
        }

        return imageId;
    }

    /**
     * Builds the fragment and its arguments. The two search strings go in as plain strings under
     * the keys that onProcessView reads, and the other five values travel inside one
     * ListAddressParams.
     */
    public static ListAddressFragment newInstance(int providerNo, String folderId, String folderName,
                                                  String mode, boolean isAdmin,
                                                  String addressSearchField, String addressSearchKey) {
        Bundle args = new Bundle();
        ListAddressParams param = new ListAddressParams(providerNo, folderId, folderName, mode, isAdmin);
        ListAddressFragment fragment = new ListAddressFragment();
        args.putSerializable(BUNDLE_PARAM, param);
        args.putString("addressSearchField", addressSearchField);
        args.putString("addressSearchKey", addressSearchKey);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Sends one avatar request for each item that has an image id, all into the host activity's
     * cache directory, and skips items without one. The host must be a BaseContactActivity. The
     * last argument is false here, where onShowMyContact passes true.
     */
    @Override
    protected void callApiGetListAvatar(List<ContactItem> normalItems) {
        String pathCache = ((BaseContactActivity) getActivity()).getCacheDirPath();

        for (ContactItem item : normalItems) {
            AddressRecord data = item.getItem();
            String imgId = getImgId(data);
            if (StringUtils.isEmpty(imgId))
                continue;
            mListAddressPresenter.getInfoAvatar(getSessionId(), providerNo, folderId, imgId, pathCache, false);
        }
    }


    /**
     * Cancels all of the presenter's requests, not only the latest, and does so only while a
     * request is loading.
     */
    @Override
    public void cancelPreviousRequestIfNeed() {
        if (mListAddressPresenter.isLoadingRequest()) {
            mListAddressPresenter.cancelAllRequest();
        }
    }

    @Override
    protected void clearAllCacheImage() {
        mListAddressPresenter.clearAllCacheListAvatar();
    }

    /**
     * Padding group item that uses the same fixed string as id and title, with its last flag
     * false.
     */
    @Override
    protected ContactGroupItem createDumpItemToPadding() {
        return new ContactGroupItem("id_dump_view", "id_dump_view", null, false);
    }

    /**
     * Built like the padding item, but with the last flag set to true.
     */
    @Override
    protected ContactGroupItem createProgressItem() {
        return new ContactGroupItem("id_progress_item", "id_progress_item", null, true);
    }

    @Override
    protected AlphabetSearchAdapter<String, AddressRecord> createQuickIndexAdapter() {
        // Binds each quick index string to its row, and shows an empty string for a null value.
        return new AlphabetSearchAdapter<String, AddressRecord>() {
            @Override
            protected void bindInfoToVH(AlphabetViewHolder holder, String quickIndexAlphabet) {
                holder.mAlphabet.setText(quickIndexAlphabet == null ? "" : quickIndexAlphabet);
            }
        };
    }

    @Override
    protected void disableRequestListAva() {
        mListAddressPresenter.clearAllRequestListAva();
    }

    @Override
    protected BaseListContract initPresenter() {
        return mListAddressPresenter;
    }

    /**
     * Switches to load-more mode, then picks one of four presenter calls from the two inputs. With
     * quickIndexId -1 and isSearchMode false it loads the whole folder. With quickIndexId 3 and
     * isSearchMode true it loads more search results for index 3 using the current keyword.
     */
    @Override
    public void onCallApi(int quickIndexId, boolean isSearchMode) {
        setLoadMoreMode();

        if (quickIndexId == -1) { // -1: no quick index
            if (!isSearchMode) {
                mListAddressPresenter.getListContact(getSessionId(), providerNo, folderId);
            } else {
                // This call takes the provider and folder from mParams rather than from the
                // fields.
                mListAddressPresenter.searchListContact(getSessionId(), mParams.providerNo, mParams.folderId,
                        mCurrentKeywordSearch, true);
            }
        } else {
            if (!isSearchMode) {
                mListAddressPresenter.loadMoreListContact(getSessionId(),
                        providerNo, folderId,
                        quickIndexId);
            } else {
                mListAddressPresenter.loadMoreSearchListContact(getSessionId(), providerNo, folderId,
                        mCurrentKeywordSearch,
                        quickIndexId);
            }
        }
    }

    /**
     * Runs a field search with the stored field and keyword, and passes true where
     * onSearchByKeyWord passes false.
     */
    @Override
    protected void onCallSearchField() {
        mListAddressPresenter.searchFieldAddress(getSessionId(), providerNo, mSearchField, mCurrentKeywordSearch, true);
    }

    @Override
    public void onGetAvatarForLoginUser(String id) {
        checkAndShowAva(id);
    }


    /**
     * Restores state from the given bundle. providerNo and folderId are reset to 0 and empty
     * first, so without params, or with a null folder id, they keep these defaults instead of
     * older values. The two search strings use the same keys that newInstance wrote.
     */
    @Override
    protected void onProcessView(Bundle savedInstanceState) {
        mParams = (ListAddressParams) savedInstanceState.getSerializable(BUNDLE_PARAM);

        folderId = "";
        providerNo = 0;

        if (mParams != null) {
            if (mParams.folderId != null)
                folderId = mParams.folderId;
            providerNo = mParams.providerNo;
        }

        mSearchField = savedInstanceState.getString("addressSearchField");
        mCurrentKeywordSearch = savedInstanceState.getString("addressSearchKey");
    }

    /**
     * Stores the new keyword, then searches inside mSearchField when isSearchFieldMode is set, and
     * otherwise across the folder. Both calls pass false as the last flag.
     */
    @Override
    public void onSearchByKeyWord(String searchKey) {
        mCurrentKeywordSearch = searchKey;

        if (isSearchFieldMode) {
            mListAddressPresenter.searchFieldAddress(getSessionId(), providerNo, mSearchField, mCurrentKeywordSearch, false);
        } else {
            mListAddressPresenter.searchListContact(getSessionId(), mParams.providerNo, mParams.folderId,
                    mCurrentKeywordSearch, false);
        }
    }

    @Override
    public void onShowLinkServiceOptions(float offsetX, AddressRecord item) {
        ((ListContactActivity) getActivity()).showLinkServiceFragment(offsetX, item);
    }

    /**
     * Fills the own-contact header after the base class has handled the item, and stops early for
     * a null item.
     */
    @Override
    public void onShowMyContact(AddressRecord item) {
        super.onShowMyContact(item);
        if (item == null)
            return;

        lLMyContact.setVisibility(View.VISIBLE);
        String id = item.getContactId();

        String[] texts;
        // Only when the formatted value and its format are both non-empty, the value is split on
        // newlines into at most three lines. For "Taro\nSales\nBusy" the lines show Taro, Sales
        // and Busy, and the third line is dark gray if the format contains the status message
        // field id, otherwise black. Extra lines are ignored, and lines that are missing leave
        // their views untouched.
        if (!StringUtils.isEmpty(item.getFormattedValue())
                && !StringUtils.isEmpty(item.getFormat())) {
            texts = item.getFormattedValue().split("\n");
            if (texts.length > 0)
                line1.setText(texts[0]);
            if (texts.length > 1)
                line2.setText(texts[1]);
            if (texts.length > 2) {
                line3.setText(texts[2]);
                boolean hasStatusMessage = item.getFormat().contains(AddressField.statusMessage.getId());
                line3.setTextColor(ContextCompat.getColor(getContext(),
                        hasStatusMessage ? ColorResources.ds_gray_dark : ColorResources.black));
            }
        }

        // When no cached avatar can be shown and the record has an image id, an avatar fetch is
        // requested for this contact id with the last flag true.
        if (!checkAndShowAva(id)) {
            String imgId = getImgId(item);
            if (StringUtils.isEmpty(imgId)) {
                //do nothing
            } else {
                String pathCache = ((BaseContactActivity) getActivity()).getCacheDirPath();
                mListAddressPresenter.getInfoAvatar(getSessionId(), providerNo, folderId, id, pathCache, true);
            }
        }

        // The read-only flag, toolbar, menu and search container are set only when the cached
        // address response exists. The toolbar and menu follow isGrouping, and the search
        // container is always made visible.
        String key =  ContactViewState.getInstance().getKeyCacheListAddress();
        AddressResponse cacheData = (AddressResponse) MemoryCache.getInstance().get(key);

        if (cacheData == null)
            return;

        ListContactActivity activity = (ListContactActivity) getActivity();
        activity.setReadOnly(cacheData.getAddresses().getReadOnly());
        activity.setToolbarLayout(!isGrouping, isGrouping, false);
        activity.setVisibilityItemMenu(!isGrouping);

        activity.setVisibilitySearchContainer(true);
    }

    /**
     * Copies the read-only flag of the cached address response onto the host ListContactActivity,
     * and does nothing when no response is cached.
     */
    @Override
    public void setReadOnlyMode() {
        String key =  ContactViewState.getInstance().getKeyCacheListAddress();
        AddressResponse cacheData = (AddressResponse) MemoryCache.getInstance().get(key);

        if (cacheData == null)
            return;

        ListContactActivity activity = (ListContactActivity) getActivity();
        activity.setReadOnly(cacheData.getAddresses().getReadOnly());
    }
}
