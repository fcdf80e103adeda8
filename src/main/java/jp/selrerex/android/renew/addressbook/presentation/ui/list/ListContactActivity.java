/*
 * Hosts a contact list screen: it reads launch extras into fields, publishes them to the shared
 * ContactViewState singleton, builds the toolbar and its overflow menu, and opens one list
 * fragment chosen by contact type. onViewReady must run getBundle before setupToolbar and
 * showListFragment, because both read the fields and the contact type that getBundle sets. User
 * actions such as search, filter/sort, group service icons, rename, import and export are passed
 * on to the injected presenter or to the list fragment found by tag. A link-service fragment can
 * be laid over the list; while it is open the search frame is disabled, and on Galaho devices
 * focus is blocked too. onDestroy clears the shared view state and memory cache that the screen
 * filled.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list;

import android.Manifest;
import android.accounts.Account;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.file.AddressIndexPairs;
import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.renew.addressbook.AddressBookStrings;
import jp.selrerex.android.renew.addressbook.DrawableResources;
import jp.selrerex.android.renew.addressbook.MenuResources;
import jp.selrerex.android.renew.addressbook.R;
import jp.selrerex.android.renew.addressbook.model.ActionMenuItem;
import jp.selrerex.android.renew.addressbook.model.FilterSortType;
import jp.selrerex.android.renew.addressbook.presentation.adapter.items.ContactItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.menu.ActionMenuAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.menu.MenuItemAction;
import jp.selrerex.android.renew.addressbook.presentation.custom.CustomSpinner;
import jp.selrerex.android.renew.addressbook.presentation.service.CheckPresenceService;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListContactFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.filtersort.FilterSortCallback;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.filtersort.SortOnlyDialog;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ThemeManager;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactType;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ScaleAnimations;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ServiceLinkHelper;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ServiceType;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ViewUtils;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.cache.MemoryCache;
import jp.selrerex.android.renew.core.navigation.FragmentNavigator;
import jp.selrerex.android.renew.core.view.GalahoViewUtils;
import jp.selrerex.android.ui.MCNContactConfirmActivity;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.android.ui.permission.PermissionUtils;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.util.StringUtils;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * Activity side of the list screen's view/presenter pair; the presenter it hands to the base class
 * is the injected ListContactPresenter, and fragments reach back into it through its public and
 * package-level methods.
 */
public class ListContactActivity
        extends BaseContactActivity<ListContactView, ListContactPresenterContract>
        implements ListContactView {

    /**
     * Intent extra holding the view mode; getBundle reads folder extras when it is 0 and search
     * extras when it is 1, and mode 1 also turns on search-field mode in ContactViewState.
     */
    public static final String VIEW_MODE_KEY = "VIEW_MODE_KEY";
    /**
     * Search field and key extras, read only when the view mode is 1; a non-empty key is put into
     * the search box and the shared keyword at toolbar setup.
     */
    public static final String ADDRESS_SEARCH_FIELD = "addressSearchField";
    public static final String ADDRESS_SEARCH_KEY = "addressSearchKey";
    /**
     * Flags choosing the contact type in setInformation, where the global flag wins over the
     * address flag.
     */
    private static final String IS_ADDRESS_SERVICE = "isAddressService";
    private static final String IS_GLOBAL_SERVICE = "isGlobalService";
    /**
     * Folder extras, read only when the view mode is 0.
     */
    public static final String FOLDER_ID = "folderId";
    private static final String FOLDER_NAME = "folderName";
    private static final String SELECT_MODE = "selectMode";
    private static final String CAN_EDIT_GROUP = "canEditGroup";
    public static final String FOLDER_TYPE = "folderType";
    public static final String PROVIDER_NO = "providerNo";
    public static final String URL = "url";
    /**
     * Substring that marks a company folder; isFolderCompany tests the folder id for it, so
     * "xCompanyContacts" matches and an empty id does not.
     */
    private static final String COMPANY_FOLDER_TYPE = "CompanyContacts";

    EditText mEdtSearch;
    private ImageView mImgSearch;
    private TextView mTvOk;
    private Toolbar mToolbarSearch;
    private RelativeLayout rlFolderName;
    private RelativeLayout rlSetting;
    private TextView mTvTitle;
    ImageView mImgClear;
    private ImageView mImgClose;
    private ImageView mImgFilterOpt1;
    private ImageView mImgFilterOpt2;
    private ImageView mImgMailService;
    private ImageView mImgScheduleService;
    private ImageView mImgPhoneService;
    private ImageView mImgChatService;
    private TextView mTvCancelSearch;
    EditText mEdtTitle;
    private LinearLayout mLLOptionGroup;
    private RelativeLayout mRlGroup;
    private TextView mTvGroupName;
    private LinearLayout mLLContainSearch;

    /**
     * Toolbar height in pixels, cached in setupToolbar so hideKeyboard can expand the collapsed
     * toolbar back to its full size.
     */
    private int mHeightToolbar;

    /**
     * Injected presenter; initPresenter hands this same instance to the base class, so it must be
     * injected before the base class asks for it.
     */
    @Inject
    ListContactPresenter mListContactPresenter;

    private ImageView imgBack;
    private FloatingActionButton fabReload;
    private LinearLayout lnSearchContainer;
    /**
     * Starts as read-only, so the add-contact item stays hidden or disabled until
     * setReadOnly(false) is called and the menu state is refreshed.
     */
    private boolean isReadOnly = true;
    private int viewMode;
    /**
     * Records whether the last list load failed; while true, the reload button is hidden when an
     * overlay opens and shown again when the link-service overlay closes.
     */
    private boolean isLoadingListError;
    private boolean isAddressService;
    private boolean isGlobalService;
    /**
     * Provider number from the intent, 0 when absent; it picks the service item for the URL and
     * service id and is passed to every presenter call and fragment.
     */
    int mProviderNo;
    /**
     * Folder fields start as empty strings, so they are non-null when the intent lacks these
     * extras.
     */
    String mFolderId = "";
    private String mFolderName = "";
    private String mSelectMode = "";
    private String mUrl = "";
    private FolderType mFolderType;

    /**
     * When true, setMenuAddressService adds the rename-folder item to the overflow menu.
     */
    private boolean mCanEditGroup;
    private String addressSearchField;
    private String addressSearchKey;

    /**
     * Menu item references set by setMenuAddressService, setMenuExchangeService or
     * onCreateOptionsMenu; they may still be null, which is why the enable/disable helpers check
     * them.
     */
    private MenuItem mItemAddContact;
    private MenuItem mItemFilter;
    private MenuItem mItemMore;
    private LinearLayout llList;

    /**
     * Mode from the "Mode" extra, 0 when absent; setInformation writes this one value to both the
     * exchange-contact mode and the card mode.
     */
    private int mContactMode;

    /**
     * Action view of the "more" item; each menu action calls its onDetachedFromWindow after
     * handling a choice.
     */
    CustomSpinner mSpinner;
    /**
     * Set only after a successful rename; onBackPressed then finishes with result code 120 and the
     * provider number so the caller can refresh.
     */
    private boolean isChangeFolderName = false;

    /**
     * Request codes for runtime permission prompts, told apart in onRequestPermissionsResult and
     * hasValidFeatureWithGrantedPermissions.
     */
    private static final int REQUEST_CODE_PERMISSIONS_EXPORT_CONTACT = 2333;
    private static final int REQUEST_CODE_PERMISSIONS_IMPORT_CONTACT = 2334;
    /**
     * Request code whose OK result reloads the list with the memory cache cleared.
     */
    public static final int CODE_RESULT_UPDATE_CONTACT = 99;

    /**
     * Permissions needed for import; import runs only when every entry here is granted.
     */
    private static final List<String> REQUIRED_PERMISSIONS =
            Collections.singletonList(Manifest.permission.READ_CONTACTS);
    /**
     * Last folder name typed in the title field; onChangeNewGroupFail shows it, or an empty-name
     * error when it is empty.
     */
    String mInputtedFolderName;

    /**
     * Container for the link-service overlay, separate from rl_container_list where the list and
     * settings fragments go.
     */
    private int frgContainer = R.id.fl_container;

    /**
     * Request code for the export confirmation screen; its OK result starts the export in
     * onActivityResult.
     */
    private static final int RESULT_FOR_ADDRESS_EXPORT = 10;

    /**
     * Stops the presence service only for company folders, where startCheckPresence may have
     * started it, then clears the shared sort/filter types and memory cache so a later screen does
     * not inherit them. modernRemovePairAddressBook balances the modernPushToPairAddressBook call
     * in onResume.
     */
    @Override
    protected void onDestroy() {
        if (isFolderCompany(mFolderId)) {
            CheckPresenceService.stopService(this);
        }
        ContactViewState.getInstance().setTypeSort(null);
        ContactViewState.getInstance().setTypeFilter(null);
        MemoryCache.getInstance().clearCache();
        AddressIndexPairs.modernRemovePairAddressBook();
        super.onDestroy();
    }

    /**
     * Each time the screen comes back, the soft keyboard is forced hidden and this activity's
     * values are written into the shared ContactViewState again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setInformation();
        AddressIndexPairs.modernPushToPairAddressBook();
    }

    /**
     * Copies intent extras into fields; each extra is read only when present, so a missing extra
     * keeps the field default. Folder extras are read only in view mode 0 and search extras only
     * in mode 1; any other mode reads neither. Example: mode 1 with key "abc" leaves mFolderId as
     * "" and sets the keyword field to "abc".
     */
    private void getBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(VIEW_MODE_KEY)) {
                viewMode = intent.getIntExtra(VIEW_MODE_KEY, 0);
            }
            if (intent.hasExtra(IS_ADDRESS_SERVICE)) {
                isAddressService = intent.getBooleanExtra(IS_ADDRESS_SERVICE, true);
            }
            if (intent.hasExtra(IS_GLOBAL_SERVICE)) {
                isGlobalService = intent.getBooleanExtra(IS_GLOBAL_SERVICE, true);
            }
            if (intent.hasExtra(PROVIDER_NO)) {
                mProviderNo = intent.getIntExtra(PROVIDER_NO, 0);
            }
            if (intent.hasExtra(URL)) {
                mUrl = intent.getStringExtra(URL);
            }
            if (intent.hasExtra(FOLDER_TYPE)) {
                mFolderType = (FolderType) intent.getSerializableExtra(FOLDER_TYPE);
            }
            if(intent.hasExtra("Mode")) {
                mContactMode = intent.getIntExtra("Mode", 0);
            }


            if (viewMode == 0) {
                if (intent.hasExtra(FOLDER_ID)) {
                    mFolderId = intent.getStringExtra(FOLDER_ID);
                }
                if (intent.hasExtra(FOLDER_NAME)) {
                    mFolderName = intent.getStringExtra(FOLDER_NAME);
                }
                if (intent.hasExtra(SELECT_MODE)) {
                    mSelectMode = intent.getStringExtra(SELECT_MODE);
                }
                if (intent.hasExtra(CAN_EDIT_GROUP)) {
                    mCanEditGroup = intent.getBooleanExtra(CAN_EDIT_GROUP, false);
                }
            } else if (viewMode == 1) {
                if (intent.hasExtra(ADDRESS_SEARCH_FIELD)) {
                    addressSearchField = intent.getStringExtra(ADDRESS_SEARCH_FIELD);
                }
                if (intent.hasExtra(ADDRESS_SEARCH_KEY)) {
                    addressSearchKey = intent.getStringExtra(ADDRESS_SEARCH_KEY);
                }
            }
        }
        // For the global service the URL always comes from the provider's service item, replacing
        // any URL extra.
        if (isGlobalService) {
            mUrl = getServiceItem(mProviderNo).getUri();
        }
        // Search-field mode is true only for view mode 1; it later decides whether an empty
        // keyword still runs a search.
        ContactViewState.getInstance().setSearchMode(viewMode == 1);
        ContactViewState.getInstance().setServiceId(getServiceItem(mProviderNo).getServiceId());
        setInformation();
    }

    /**
     * Writes provider, folder, mode, URL, contact type and GAL flag into the shared state that
     * fragments and presenters read. Contact type is Global when isGlobalService is set, otherwise
     * Address when isAddressService is set, otherwise Card; for example, both flags true gives
     * Global.
     */
    private void setInformation() {
        ContactViewState.getInstance().setProviderNo(mProviderNo);
        ContactViewState.getInstance().setFolderId(mFolderId);
        ContactViewState.getInstance().setModeExchangeContact(mContactMode);
        ContactViewState.getInstance().setUrlService(mUrl);
        ContactViewState.getInstance().setModeCard(mContactMode);
        ContactViewState.getInstance().setContactType(isGlobalService
                ? ContactType.Global
                : isAddressService
                ? ContactType.Address
                : ContactType.Card);
        ContactViewState.getInstance().setTypeGALContact(isGALContactType());
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_list_contact;
    }

    /**
     * The keyboard listener hides the toolbar while the soft keyboard is shown and restores it
     * when the keyboard goes away.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) {
                    disableToolbar();
                } else {
                    enableToolbar();
                }
            }
        });
        // Order matters: getBundle sets fields and the shared contact type, which bindView's
        // Galaho setup does not need but setupToolbar and showListFragment do.
        getBundle();
        bindView();
        setupToolbar();
        showListFragment();
    }

    /**
     * Binds every view once; later methods assume these fields are non-null. On Galaho devices it
     * also sets which views take focus in the app bar and links the search field and clear icon
     * for left/right focus moves.
     */
    private void bindView() {
        mLLContainSearch = (LinearLayout) findViewById(R.id.ll_search);
        mToolbarSearch = (Toolbar) findViewById(R.id.toolbar_search);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        rlFolderName = (RelativeLayout) findViewById(R.id.rl_toolbar_folder_name);
        rlSetting = (RelativeLayout) findViewById(R.id.rl_toolbar_setting);
        lnSearchContainer = findViewById(R.id.search_container);
        imgBack = findViewById(R.id.img_back);
        mEdtSearch = (EditText) findViewById(R.id.edt_search);
        mImgSearch = (ImageView) findViewById(R.id.img_search);
        mImgClear = (ImageView) findViewById(R.id.img_clear);
        mTvCancelSearch = (TextView) findViewById(R.id.tv_cancel_search);
        mEdtTitle = (EditText) findViewById(R.id.edt_title);
        llList = (LinearLayout) findViewById(R.id.ll_list);
        mLLOptionGroup = (LinearLayout) findViewById(R.id.ll_option_group_contact);
        mRlGroup = (RelativeLayout) findViewById(R.id.rl_toolbar_mail_group);

        mTvGroupName = (TextView) findViewById(R.id.tv_group_name);
        mTvOk = (TextView) findViewById(R.id.tv_ok);
        mImgClose = (ImageView) findViewById(R.id.img_close);
        mImgFilterOpt1 = (ImageView) findViewById(R.id.img_filter_1);
        mImgFilterOpt2 = (ImageView) findViewById(R.id.img_filter_2);
        mImgScheduleService = (ImageView) findViewById(R.id.img_schedule_service);
        mImgPhoneService = (ImageView) findViewById(R.id.img_phone_service);
        mImgChatService = (ImageView) findViewById(R.id.img_chat_service);
        mImgMailService = (ImageView) findViewById(R.id.img_mail_service);
        fabReload = findViewById(R.id.fab_reload);

        // Focus is requested on the root panel, and text sizes under it are scaled by the shared
        // scale level.
        final RelativeLayout rootPanel = findViewById(R.id.rl_root);
        rootPanel.requestFocus();
        ScalableViewUtil.setTextSizeForTextView(rootPanel, ContactViewState.getInstance().getScaleLevel());

        if (isGalaho()) {
	        GalahoViewUtils.setViewEnableForGalaho(mEdtSearch, mImgClear);
            GalahoViewUtils.setViewInAppBarEnableForGalaho(mImgFilterOpt1, mImgFilterOpt2, mImgClose, mTvOk, imgBack);
            // OK starts unfocusable on Galaho; onUpdateNumberOfContact later makes it focusable
            // once the selection has contacts.
            mTvOk.setFocusable(false);
            mEdtSearch.setNextFocusRightId(R.id.img_clear);
            mImgClear.setNextFocusLeftId(R.id.edt_search);
        }
    }

    private int getToolbarHeight() {
        return getResources().getDimensionPixelSize(R.dimen.toolbar_height);
    }

    /**
     * Configures the search bar, title, menus and click handlers. Any keyword left in the shared
     * state is cleared first, then replaced by the launch search key when one was given, so an
     * earlier search never carries over.
     */
    @SuppressWarnings("deprecation")
    private void setupToolbar() {
        mHeightToolbar = getToolbarHeight();
        mImgClear.setVisibility(View.GONE);
        ContactViewState.getInstance().setKeyWordSearch(null);
        if (!StringUtils.isEmpty(addressSearchKey)) {
            mEdtSearch.setText(addressSearchKey);
            ContactViewState.getInstance().setKeyWordSearch(addressSearchKey);
        }
        mTvTitle.setText(mFolderName);
        mTvGroupName.setText(mFolderName);
        // In select mode the group name label replaces the close icon.
        if ("Select".equals(mSelectMode)) {
            mTvGroupName.setVisibility(View.VISIBLE);
            mImgClose.setVisibility(View.GONE);
        } else {
            mTvGroupName.setVisibility(View.GONE);
            mImgClose.setVisibility(View.VISIBLE);
        }

        // Shared handler for both menu variants: filter opens the filter/sort options for this
        // folder, add-contact asks the presenter for a new contact's data; every other item is
        // reported as handled with no action.
        final Toolbar.OnMenuItemClickListener menuToolBarClick = new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.menu_filter) {
                    mListContactPresenter.showAllOptionFilterSort(isFolderCompany(mFolderId));
                } else if (id == R.id.menu_add_contact) {
                    mListContactPresenter.getNewInfoContact(getSessionId(), mProviderNo, mFolderId);
                }
                return true;
            }
        };
        // Address-type contacts get the full overflow menu (import, export, rename, settings);
        // others get settings only.
        if (ContactViewState.getInstance().isAddressType()) {
            setMenuAddressService(MenuResources.menu_list_contact, menuToolBarClick);
        } else {
            setMenuExchangeService(MenuResources.menu_list_contact, menuToolBarClick);
        }
        // The keyboard's Done action searches with the trimmed text, for example "  abc " becomes
        // "abc".
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    updateSearchByKeyword(mEdtSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        mEdtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the box has text, so clearing the text also
                // hides it.
                mImgClear.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEdtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the EditText still handles it
                // after the toolbar collapses.
                showKeyboard();
                return false;
            }
        });
        mImgSearch.setOnClickListener(optionClick);
        mTvCancelSearch.setOnClickListener(optionClick);
        mImgClear.setOnClickListener(optionClick);
        // Select mode shows OK and the first filter icon instead of the group option row.
        if (isSelectedMode()) {
            mLLOptionGroup.setVisibility(View.GONE);
            mTvOk.setVisibility(View.VISIBLE);
            mImgFilterOpt1.setVisibility(View.VISIBLE);
        } else {
            mLLOptionGroup.setVisibility(View.VISIBLE);
            mTvOk.setVisibility(View.GONE);
            mImgFilterOpt1.setVisibility(View.GONE);
        }
        // Calendar shows outside search-field mode for GAL folders or address services with
        // calendar available; phone and mail always show; chat shows only for company folders
        // where business chat is available.
        setGroupServiceVisible(!isInSearchFieldMode() &&
                        (isGALContactType() || (isAddressService && isCalendarServiceAvailable())),
                true,
                true,
                isFolderCompany() && ServiceLinkHelper.isAvailableBusinessChat(this));
        mImgClose.setOnClickListener(optionClick);
        mTvOk.setOnClickListener(optionClick);
        mImgFilterOpt1.setOnClickListener(optionClick);
        mImgFilterOpt2.setOnClickListener(optionClick);
        mImgScheduleService.setOnClickListener(optionClick);
        mImgPhoneService.setOnClickListener(optionClick);
        mImgChatService.setOnClickListener(optionClick);
        mImgMailService.setOnClickListener(optionClick);

        // Done on the title field hides the keyboard, stores the trimmed name and asks the
        // presenter to rename; the reply arrives in onChangeNewGroupName or onChangeNewGroupFail.
        mEdtTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                    mInputtedFolderName = mEdtTitle.getText().toString().trim();
                    mListContactPresenter.changeFolderName(getSessionId(), mProviderNo, mFolderId, mInputtedFolderName);
                    return true;
                }
                return false;
            }
        });

        // Reload re-fetches through the list fragment and hides the button; with no list fragment
        // the button stays visible.
        fabReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseListContactFragment listContactFrg = getFragmentListContact();
                if (listContactFrg != null) {
                    listContactFrg.reloadData();
                    visibleReloadButton(false);
                }
            }
        });
    }

    /**
     * Maps a request code to its required permission list and returns true only when every
     * required permission is in the granted set. Unknown codes always return false. Example: the
     * import code with READ_CONTACTS granted returns true.
     */
    private static boolean hasValidFeatureWithGrantedPermissions(@NonNull Collection<String> grantedPermissions, int requestCode) {
        List<String> require;
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS_EXPORT_CONTACT: {
                require = MCNContactConfirmActivity.permissions();
                break;
            }
            case REQUEST_CODE_PERMISSIONS_IMPORT_CONTACT: {
                require = REQUIRED_PERMISSIONS;
                break;
            }
            default: {
                return false;
            }
        }
        return grantedPermissions.containsAll(require);
    }

    /**
     * Swaps the title text for an editable field prefilled with the current folder name and
     * disables the search frame until the rename reply arrives. After a 200 ms delay the cursor
     * goes to the end, for example position 5 for a five-letter name, and the keyboard opens.
     */
    final void checkAndChangeFolderName() {
        mTvTitle.setVisibility(View.GONE);
        mEdtTitle.setVisibility(View.VISIBLE);
        mEdtTitle.setText(mFolderName);
        mEdtTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEdtTitle.setSelection(mEdtTitle.getText().length());
                ViewUtils.showKeyboard(ListContactActivity.this, mEdtTitle);
            }
        }, 200);
        disableSearchFrame();
    }

    /**
     * Adds the import item only when the application enables address import for this provider;
     * choosing it runs the spinner's detach call, then the confirmation dialog.
     */
    private void addImportMenuItemIfNeeded(List<ActionMenuItem> menus) {
        if (mApplication.isEnableAddressImportExport(mProviderNo, "enableAddressesImport")) {
            menus.add(new ActionMenuItem(getString(AddressBookStrings.menu_import),
                    DrawableResources.ic_black_import, new MenuItemAction() {
                @Override
                public void clickMenuItem() {
                    mSpinner.onDetachedFromWindow();
                    showImportAddressDialog();
                }
            }));
        }
    }

    /**
     * Adds the export item only when export is enabled for this provider; the spinner detach call
     * happens inside onExportItemMenuClick.
     */
    private void addExportMenuItemIfNeeded(List<ActionMenuItem> menus) {
        if (mApplication.isEnableAddressImportExport(mProviderNo, "enableAddressesExport")) {
            menus.add(new ActionMenuItem(getString(AddressBookStrings.menu_export),
                    DrawableResources.ic_black_export, new MenuItemAction() {
                @Override
                public void clickMenuItem() {
                    onExportItemMenuClick();
                }
            }));
        }
    }

    /**
     * Clears and re-inflates the toolbar menu so repeated calls do not stack items, then fills the
     * overflow spinner in the order import, export, rename, settings. Items are set up only when
     * the menu is a MenuBuilder, which is needed to turn on optional icons; the click listener is
     * attached in either case.
     */
    @SuppressLint("RestrictedApi")
    private void setMenuAddressService(int menuToolbar, Toolbar.OnMenuItemClickListener listener) {
        List<ActionMenuItem> menus = new ArrayList<>();
        mToolbarSearch.getMenu().clear();
        mToolbarSearch.inflateMenu(menuToolbar);
        Menu menu = mToolbarSearch.getMenu();
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
            mItemAddContact = menu.findItem(R.id.menu_add_contact);
            mItemFilter = menu.findItem(R.id.menu_filter);
            mItemMore = menu.findItem(R.id.menu_more);
            mSpinner = (CustomSpinner) mItemMore.getActionView();

            addImportMenuItemIfNeeded(menus);
            addExportMenuItemIfNeeded(menus);

            if (mCanEditGroup) {
                menus.add(new ActionMenuItem(getString(AddressBookStrings.menu_folder_name),
                        DrawableResources.ic_edit_black_2, new MenuItemAction() {
                    @Override
                    public void clickMenuItem() {
                        checkAndChangeFolderName();
                        mSpinner.onDetachedFromWindow();
                    }
                }));
            }
            menus.add(new ActionMenuItem(getString(AddressBookStrings.menu_setting),
                    DrawableResources.ic_setting_black_2, new MenuItemAction() {
                @Override
                public void clickMenuItem() {
                    onOpenSettingScreen();
                    mSpinner.onDetachedFromWindow();
                }
            }));

            final ActionMenuAdapter adapter = new ActionMenuAdapter(this, menus);
            if (ContactViewState.getInstance().isGalaho()) {
                GalahoViewUtils.setViewInAppBarEnableForGalaho(mSpinner);
                // On Galaho the spinner's selection, not its click, triggers actions, matched by
                // the item's display label. A null item or an unknown label does nothing; import
                // and export return early because each makes its own detach call, while rename and
                // settings fall through to the shared one.
                mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if(adapter.getItem(position) == null){
                            return;
                        }
                        if (adapter.getItem(position).name.equals(getString(AddressBookStrings.menu_import))) {
                            mSpinner.onDetachedFromWindow();
                            showImportAddressDialog();
                            return;
                        } else if(adapter.getItem(position).name.equals(getString(AddressBookStrings.menu_export))) {
                            onExportItemMenuClick();
                            return;
                        } else if(adapter.getItem(position).name.equals(getString(AddressBookStrings.menu_folder_name))) {
                            checkAndChangeFolderName();
                        } else if(adapter.getItem(position).name.equals(getString(AddressBookStrings.menu_setting))) {
                            onOpenSettingScreen();
                        } else {
                            return;
                        }
                        mSpinner.onDetachedFromWindow();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
            mSpinner.setAdapter(adapter);
        }
        mToolbarSearch.setOnMenuItemClickListener(listener);
    }

    /**
     * An empty list shows a no-data alert instead of exporting. Otherwise the confirm screen opens
     * at once when its permissions are already granted, or a permission request is sent and
     * onRequestPermissionsResult continues from there.
     */
    final void onExportItemMenuClick() {
        mSpinner.onDetachedFromWindow();
        if(this.getAddressHolderList().size() == 0) {
            showAlert(getString(StringRes2.Contact_Operation_Error_Title), getString(StringRes2.Contact_Operation_NoData_Error_Message));
        } else {
            List<String> permissions = MCNContactConfirmActivity.permissions();
            Collection<String> grantedPermissions = PermissionUtils.currentGrantedPermissions(this, permissions);
            if (hasValidFeatureWithGrantedPermissions(grantedPermissions, REQUEST_CODE_PERMISSIONS_EXPORT_CONTACT)) {
                startMCNContactActivity();
            } else {
                String[] array = permissions.toArray(new String[0]);
                ActivityCompat.requestPermissions(this, array, REQUEST_CODE_PERMISSIONS_EXPORT_CONTACT);
            }
        }
    }

    /**
     * Same setup as setMenuAddressService, but the overflow spinner holds only the settings item,
     * and on Galaho only a settings selection does anything.
     */
    @SuppressLint("RestrictedApi")
    private void setMenuExchangeService(int menuToolbar, Toolbar.OnMenuItemClickListener listener) {
        List<ActionMenuItem> menus = new ArrayList<>();
        mToolbarSearch.getMenu().clear();
        mToolbarSearch.inflateMenu(menuToolbar);
        Menu menu = mToolbarSearch.getMenu();
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
            mItemAddContact = menu.findItem(R.id.menu_add_contact);
            mItemFilter = menu.findItem(R.id.menu_filter);
            mItemMore = menu.findItem(R.id.menu_more);
            mSpinner = (CustomSpinner) mItemMore.getActionView();

            menus.add(new ActionMenuItem(getString(AddressBookStrings.menu_setting),
                    DrawableResources.ic_setting_black_2, new MenuItemAction() {
                @Override
                public void clickMenuItem() {
                    onOpenSettingScreen();
                    mSpinner.onDetachedFromWindow();
                }
            }));

            final ActionMenuAdapter adapter = new ActionMenuAdapter(this, menus);

            if (ContactViewState.getInstance().isGalaho()) {
                GalahoViewUtils.setViewInAppBarEnableForGalaho(mSpinner);
                mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if(adapter.getItem(position) == null){
                            return;
                        }
                        if (adapter.getItem(position).name.equals(getString(AddressBookStrings.menu_setting))) {
                            onOpenSettingScreen();
                            mSpinner.onDetachedFromWindow();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
            mSpinner.setAdapter(adapter);
        }
        mToolbarSearch.setOnMenuItemClickListener(listener);
    }

    /**
     * Back arrow is rewired to pop the back stack, the reload button is hidden while settings show
     * if the list had failed, and the settings fragment replaces the content of the list
     * container.
     */
    final void onOpenSettingScreen() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().popBackStack();
            }
        });
        if (isLoadingListError)
            visibleReloadButton(false);
        FragmentNavigator.replaceFragmentNoAnim(this, R.id.rl_container_list,
                ContactSettingFragment.newInstance(), ContactSettingFragment.TAG);
    }

    /**
     * True when the folder id contains the company marker; for example, an empty id returns false.
     */
    private boolean isFolderCompany() {
        return mFolderId.contains(COMPANY_FOLDER_TYPE);
    }

    /**
     * One listener for all search-bar and group-bar views, dispatched by view id. OK counts as the
     * mail service. Clear and cancel both empty the search box without searching again, and cancel
     * also hides the keyboard.
     */
    private final View.OnClickListener optionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            if (id == R.id.img_filter_1 || id == R.id.img_filter_2) {
                mListContactPresenter.showAllOptionFilterSort(isFolderCompany(mFolderId));
            } else if (id == R.id.img_schedule_service) {
                chooseServiceAfterGroup(ServiceType.schedule);
            } else if (id == R.id.img_phone_service) {
                chooseServiceAfterGroup(ServiceType.phone);
            } else if (id == R.id.img_chat_service) {
                chooseServiceAfterGroup(ServiceType.chat);
            } else if (id == R.id.img_mail_service || id == R.id.tv_ok) {
                chooseServiceAfterGroup(ServiceType.mail);
            } else if (id == R.id.img_search) {
                updateSearchByKeyword(mEdtSearch.getText().toString().trim());
            } else if (id == R.id.img_clear) {
                mEdtSearch.setText("");
            } else if (id == R.id.img_close) {
                closeGroupContact();
            } else if (id == R.id.tv_cancel_search) {
                mEdtSearch.setText("");
                hideKeyboard();
            }
        }
    };

    /**
     * Looks the list fragment up by its shared tag; returns null when none is attached or the
     * tagged fragment is another type, so callers must check for null.
     */
    final BaseListContactFragment getFragmentListContact() {
        Fragment fragment =
                getSupportFragmentManager().findFragmentByTag(BaseListContactFragment.TAG);
        if (fragment != null && fragment instanceof BaseListContactFragment)
            return (BaseListContactFragment) fragment;
        return null;
    }

    /**
     * Hides the keyboard and asks the list fragment to reload. When isImported is true the memory
     * cache is cleared first; with no fragment nothing happens and the cache is kept.
     */
    final void getListAddressFromChildFragment(boolean isImported) {
        hideKeyboard();
        BaseListContactFragment fragment = getFragmentListContact();
        if (fragment != null) {
            if (isImported) {
                MemoryCache.getInstance().clearCache();
            }
            fragment.getListAddress();
        }
    }

    /**
     * Returns the open link-service overlay, or null when it is not attached.
     */
    private LinkServiceFragment getFragmentLinkService() {
        Fragment fragment =
                getSupportFragmentManager().findFragmentByTag(LinkServiceFragment.TAG);
        if (fragment instanceof LinkServiceFragment) {
            return (LinkServiceFragment) fragment;
        }
        return null;
    }

    /**
     * Chooses the list fragment from the contact type set in getBundle, which runs before this.
     * Global needs only the provider, Card needs folder type and URL, and Address gets folder and
     * search details; any other type falls back to the address list.
     */
    private void showListFragment() {
        BaseListContactFragment fragment;
        ContactType type = ContactViewState.getInstance().getContactType();
        switch (type) {
            case Global:
                fragment = ListGlobalFragment.newInstance(mProviderNo);
                break;
            case Address:
                fragment = ListAddressFragment.newInstance(mProviderNo, mFolderId, mFolderName,
                        mSelectMode, mCanEditGroup, addressSearchField, addressSearchKey);
                break;
            case Card:
                fragment = ListCardFragment.newInstance(mProviderNo, mFolderId, mFolderType, mUrl);
                break;
            default:
                fragment = ListAddressFragment.newInstance(mProviderNo, mFolderId, mFolderName,
                        mSelectMode, mCanEditGroup, addressSearchField, addressSearchKey);
                break;
        }
        FragmentNavigator.openFragmentNoAnim(this, R.id.rl_container_list,
                fragment, BaseListContactFragment.TAG);
    }

    /**
     * Called to record whether the latest list load failed; only the overlay show/close paths and
     * settings read it.
     */
    public void changeStatusLoadList(boolean isError) {
        isLoadingListError = isError;
    }

    /**
     * In select mode, closing finishes with RESULT_OK and an empty "Result-List", so the caller
     * gets no selection. Otherwise the folder toolbar and menu items return and the list fragment
     * leaves group mode.
     */
    public void closeGroupContact() {
        if (isSelectedMode()) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("Result-List", new ArrayList<String[]>());
            setResult(RESULT_OK, returnIntent);
            finish();
        } else {
            setToolbarLayout(true, false, false);
            setVisibilityItemMenu(true);
            BaseListContactFragment fragment = getFragmentListContact();
            if (fragment != null)
                fragment.onCloseGroupMode();
        }
    }

    /**
     * Reverses showLinkServiceFragment: the reload button comes back if the list had failed, the
     * overlay closes, the search frame is re-enabled and, on Galaho, focus is unblocked.
     */
    public void closeLinkServiceFragment() {
        if (isLoadingListError) {
            visibleReloadButton(true);
        }
        FragmentNavigator.closeFragmentNoAnim(this, LinkServiceFragment.TAG);
        enableSearchFrame();
        if (isGalaho()) {
            blockFocusView(false);
        }
    }

    /**
     * Each flag shows or hides one service icon; hidden icons take no space. On Galaho,
     * focusability in touch mode is also set from the flags.
     */
    private void setGroupServiceVisible(boolean calendar, boolean phone, boolean mail, boolean chat) {
        mImgScheduleService.setVisibility(calendar ? View.VISIBLE : View.GONE);
        mImgPhoneService.setVisibility(phone ? View.VISIBLE : View.GONE);
        mImgMailService.setVisibility(mail ? View.VISIBLE : View.GONE);
        mImgChatService.setVisibility(chat ? View.VISIBLE : View.GONE);
        if (ContactViewState.getInstance().isGalaho()) {
            mImgMailService.setFocusableInTouchMode(mail);
            mImgScheduleService.setFocusableInTouchMode(calendar);
            mImgPhoneService.setFocusableInTouchMode(phone);
            mImgChatService.setFocusableInTouchMode(mail);
        }
    }

    /**
     * Disables search input and the toolbar items while an overlay or title edit is active; menu
     * items are skipped while unassigned.
     */
    private void disableSearchFrame() {
        mEdtSearch.setEnabled(false);
        mImgSearch.setEnabled(false);
        if (mItemMore != null) {
            mItemMore.setEnabled(false);
        }
        if (mItemFilter != null) {
            mItemFilter.setEnabled(false);
        }
        if (mItemAddContact != null) {
            mItemAddContact.setEnabled(false);
        }
    }

    /**
     * Re-enabling is not a plain mirror of disableSearchFrame: filter stays disabled in select
     * mode, and add-contact is enabled only when not read-only and for address services.
     */
    private void enableSearchFrame() {
        mEdtSearch.setEnabled(true);
        mImgSearch.setEnabled(true);
        if (mItemMore != null) {
            mItemMore.setEnabled(true);
        }
        if (mItemFilter != null) {
            mItemFilter.setEnabled(!isSelectedMode());
        }
        if (mItemAddContact != null) {
            mItemAddContact.setEnabled(!isReadOnly && isAddressService);
        }
    }

    /**
     * Keeps the icon visible but dims it to 30% alpha and disables it, or restores full alpha and
     * enables it.
     */
    public void setIconGroupVisible(ServiceType service, boolean isEnable) {
        switch (service) {
            case schedule:
                mImgScheduleService.setAlpha(isEnable ? 1 : 0.3f);
                mImgScheduleService.setEnabled(isEnable);
                break;
            case phone:
                mImgPhoneService.setAlpha(isEnable ? 1 : 0.3f);
                mImgPhoneService.setEnabled(isEnable);
                break;
            case mail:
                mImgMailService.setAlpha(isEnable ? 1 : 0.3f);
                mImgMailService.setEnabled(isEnable);
                break;
            case chat:
                mImgChatService.setAlpha(isEnable ? 1 : 0.3f);
                mImgChatService.setEnabled(isEnable);
                break;
        }
    }

    public void setVisibleItemFilter(boolean isShow) {
        if (mItemFilter != null)
            mItemFilter.setVisible(isShow);
    }

    public FolderType getFolderType() {
        return mFolderType;
    }

    /**
     * Only stored; it takes effect the next time setVisibilityItemMenu or enableSearchFrame runs.
     */
    public void setReadOnly(boolean readOnly) {
        isReadOnly = readOnly;
    }

    /**
     * Unlike the enable helpers, this has no null checks, so the menu items must already be
     * assigned. Add-contact needs write access, an address service and isShow; filter is hidden in
     * select mode or while a keyword search is active.
     */
    public void setVisibilityItemMenu(boolean isShow) {
        mItemAddContact.setVisible(!isReadOnly && isAddressService && isShow);
        mItemMore.setVisible(isShow);
        mItemFilter.setVisible(!isSelectedMode() && !isSearching() && isShow);
    }

    /**
     * Only in select mode: zero contacts dims OK to 30% and makes it unfocusable and disabled,
     * while one or more enables it.
     */
    public void onUpdateNumberOfContact(int numberOfContact) {
        if (isSelectedMode()) {
            boolean isEnable = numberOfContact > 0;
            mTvOk.setAlpha(isEnable ? 1 : 0.3f);
            mTvOk.setFocusable(isEnable);
            mTvOk.setEnabled(isEnable);
        }
    }

    /**
     * Shows the cancel label and cursor, asks for the soft keyboard, collapses the toolbar to
     * height 0 over 300 ms and hides it.
     */
    final void showKeyboard() {
        mTvCancelSearch.setVisibility(View.VISIBLE);
        mEdtSearch.setCursorVisible(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        ScaleAnimations.collapse(mToolbarSearch, 300, 0);
        hideToolbar();
    }

    /**
     * Hides the soft keyboard only when a view has focus, since its window token is needed. The
     * toolbar expands back to the cached height over 300 ms, but on Galaho it is not shown again
     * here.
     */
    public void hideKeyboard() {
        mTvCancelSearch.setVisibility(View.GONE);
        mEdtSearch.setCursorVisible(false);
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        ScaleAnimations.expand(mToolbarSearch, 300, mHeightToolbar);
        if (!isGalaho()) {
            showToolbar();
        }
    }

    public void setVisibilitySearchContainer(boolean show) {
        lnSearchContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows at most the chosen toolbar panels, each flag independent; the second filter icon is
     * hidden while a keyword search is active.
     */
    public void setToolbarLayout(boolean isFolder, boolean isMailGroup, boolean isSetting) {
        rlFolderName.setVisibility(isFolder ? View.VISIBLE : View.GONE);
        mRlGroup.setVisibility(isMailGroup ? View.VISIBLE : View.GONE);
        rlSetting.setVisibility(isSetting ? View.VISIBLE : View.GONE);
        mImgFilterOpt2.setVisibility(!isSearching() ? View.VISIBLE : View.GONE);
    }

    public void visibleReloadButton(boolean visible) {
        fabReload.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * True when launched in view mode 1, as set in getBundle.
     */
    public boolean isInSearchFieldMode() {
        return ContactViewState.getInstance().isSearchMode();
    }

    /**
     * True while the shared keyword is non-empty; setupToolbar and updateSearchByKeyword keep that
     * keyword current.
     */
    public boolean isSearching() {
        return !StringUtils.isEmpty(ContactViewState.getInstance()
                .getKeyWordSearch());
    }

    private boolean isGALContactType() {
        return mFolderType == FolderType.GALCONTACT;
    }

    /**
     * Blocking descendant focus keeps key focus from reaching the search bar and list while an
     * overlay is open.
     */
    public void blockFocusView(boolean isBlockFocus) {
        int blockFocus = isBlockFocus
                ? ViewGroup.FOCUS_BLOCK_DESCENDANTS : ViewGroup.FOCUS_AFTER_DESCENDANTS;
        mLLContainSearch.setDescendantFocusability(blockFocus);
        llList.setDescendantFocusability(blockFocus);
    }

    public boolean isSelectedMode() {
        return "Select".equals(mSelectMode);
    }

    /**
     * Runs a search when in search-field mode, even with an empty key, or when the key is
     * non-empty; the fragment is reset, put in load-more mode, has earlier requests cancelled and
     * its chosen contact set before the search. Otherwise the keyword is cleared and the full list
     * reloads with the cache kept. Example: "" in normal mode reloads all contacts, while "" in
     * mode 1 searches with "".
     */
    final void updateSearchByKeyword(String key) {
        mImgFilterOpt1.setVisibility(View.GONE);
        if (isInSearchFieldMode() || !(key == null || key.length() == 0)) {
            hideKeyboard();
            ContactViewState.getInstance().setKeyWordSearch(key);
            BaseListContactFragment fragment = getFragmentListContact();
            if (fragment != null) {
                fragment.resetData();
                fragment.setLoadMoreMode();
                fragment.cancelPreviousRequestIfNeed();
                fragment.setChosenContact();
                fragment.onSearchByKeyWord(key);
            }

        } else {
            // The first filter icon, hidden at the top of this method, returns only in select mode
            // once the search is cleared.
            if (isSelectedMode()) {
                mImgFilterOpt1.setVisibility(View.VISIBLE);
            }
            ContactViewState.getInstance().setKeyWordSearch(null);
            getListAddressFromChildFragment(false);
        }

    }

    /**
     * Applies the theme colour to the search bar background, loading spinner, search text and
     * reload button.
     */
    public void updateColorThemeForView(@ColorRes int colorRes) {
        mLLContainSearch.setBackgroundResource(colorRes);
        mPbLoading.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(this, colorRes),
                        PorterDuff.Mode.SRC_IN);
        mEdtSearch.setTextColor(ContextCompat.getColor(this, colorRes));
        fabReload.setBackgroundTintList(ColorStateList.valueOf(ResourceHelper.getColor(colorRes)));
    }

    /**
     * Builds a new list of the records behind the fragment's current items each call; empty when
     * no list fragment is attached. The loop assumes the fragment's items are ContactItem objects.
     */
    public List<AddressRecord> getAddressHolderList() {
        BaseListContactFragment mFrg = getFragmentListContact();
        List<AddressRecord> lst = new ArrayList<>();
        if (mFrg != null) {
            for (ContactItem item : (List<ContactItem>) mFrg.getAllCurrentContacts()) {
                lst.add(item.getItem());
            }
        }
        return lst;
    }

    @Override
    protected ListContactPresenterContract initPresenter() {
        return mListContactPresenter;
    }

    @Override
    protected int getResLayoutIndicator() {
        return R.id.pb_loading;
    }

    /**
     * Starts the presence socket service for a folder URL with the stored auth key, or "" when
     * none is stored.
     */
    public void startCheckPresence(String folderUrl) {
        CheckPresenceService.startServiceSocket(this, folderUrl, mAppPrefs.getString(getString(StringRes2.AppSharedPref_StoreAuthKey), ""));
    }

    /**
     * After import succeeds, confirming the dialog reloads the list with the memory cache cleared
     * so imported contacts show.
     */
    @Override
    public void onGetImportAddressesSuccess() {
        DialogUtil.showDismissDialog(this,
                getString(StringRes2.Contact_Import_Operation_Done_Title),
                getString(StringRes2.Contact_Import_Operation_Done_Message),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getListAddressFromChildFragment(true);
                    }
                }, null,
                ThemeManager.getInstance().getDialogDatePickerTheme());
    }

    @Override
    public void onOpenAddScreen(AddressRecord holder) {
        EditContactActivity.start(this, true, mProviderNo, mFolderId, holder);
    }

    /**
     * Recomputes granted permissions from the result arrays. Export continues to the confirm
     * screen, and import goes back through startReadContactPermissionCheck, which checks again
     * before importing; denial goes to PermissionUtils to deal with "never ask again". An
     * unexpected request code throws only in debug mode and is ignored otherwise.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Collection<String> grantedPermissions;
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS_EXPORT_CONTACT: {
                grantedPermissions = PermissionUtils.grantedPermissionsFromResult(permissions, grantResults);
                if (hasValidFeatureWithGrantedPermissions(grantedPermissions, requestCode)) {
                    startMCNContactActivity();
                } else {
                    PermissionUtils.deniedPermissionsByNeverAskedAgain(this, permissions, grantResults);
                }
                break;
            }
            case REQUEST_CODE_PERMISSIONS_IMPORT_CONTACT: {
                grantedPermissions = PermissionUtils.grantedPermissionsFromResult(permissions, grantResults);
                if (hasValidFeatureWithGrantedPermissions(grantedPermissions, requestCode)) {
                    startReadContactPermissionCheck();
                } else {
                    PermissionUtils.deniedPermissionsByNeverAskedAgain(this, permissions, grantResults);
                }
                break;
            }
            default:{
                if (isDebugMode()) {
                    throw new RuntimeException("program error");
                }
            }
        }
    }

    private void startMCNContactActivity() {
        startActivityForResult(new Intent(this, MCNContactConfirmActivity.class), RESULT_FOR_ADDRESS_EXPORT);
    }

    /**
     * Imports at once when READ_CONTACTS is granted; otherwise asks for it, and a grant comes back
     * here through onRequestPermissionsResult.
     */
    final void startReadContactPermissionCheck() {
        Collection<String> grantedPermissions = PermissionUtils.currentGrantedPermissions(this, REQUIRED_PERMISSIONS);
        if (hasValidFeatureWithGrantedPermissions(grantedPermissions, REQUEST_CODE_PERMISSIONS_IMPORT_CONTACT)) {
            presenter.importAddresses(getSessionId(), mProviderNo, this);
        } else {
            String[] array = REQUIRED_PERMISSIONS.toArray(new String[0]);
            ActivityCompat.requestPermissions(this, array, REQUEST_CODE_PERMISSIONS_IMPORT_CONTACT);
        }
    }

    /**
     * Yes leads to the permission check and import; No does nothing.
     */
    final void showImportAddressDialog() {
        showYesNoDialog(getString(StringRes2.Contact_Import_Confirm_Title),
                getString(StringRes2.Contact_Import_Confirm_Message),
                new YesNoListener() {
                    @Override
                    public void performYes() {
                        startReadContactPermissionCheck();
                    }

                    @Override
                    public void performNo() {
                    }
                });
    }

    /**
     * Inflates the same menu as the toolbar and captures its items; whichever assignment runs last
     * holds the references the enable and visibility helpers use.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuResources.menu_list_contact, menu);
        mItemAddContact = menu.findItem(R.id.menu_add_contact);
        mItemFilter = menu.findItem(R.id.menu_filter);
        mItemMore = menu.findItem(R.id.menu_more);
        return true;
    }

    /**
     * A null card does nothing. Otherwise the link-service overlay opens over the list in the
     * separate container, the reload button is hidden if loading had failed, the search frame is
     * disabled and, on Galaho, focus is blocked.
     */
    public void showLinkServiceFragment(float heightAppBar, ContactCard location) {
        if (location == null)
            return;

        if (isLoadingListError)
            visibleReloadButton(false);

        FragmentNavigator.openFragmentNoAnim(this, frgContainer,
                LinkServiceFragment.newInstance(heightAppBar, mProviderNo, mFolderId, mFolderType, location),
                LinkServiceFragment.TAG);
        disableSearchFrame();
        if (isGalaho())
            blockFocusView(true);
    }

    /**
     * Same flow for an address record; this overlay is created without a folder type.
     */
    public void showLinkServiceFragment(float heightAppBar, AddressRecord location) {
        if (location == null)
            return;

        if (isLoadingListError)
            visibleReloadButton(false);

        FragmentNavigator.openFragmentNoAnim(this, frgContainer,
                LinkServiceFragment.newInstance(heightAppBar, mProviderNo, mFolderId, location),
                LinkServiceFragment.TAG);
        disableSearchFrame();
        if (isGalaho())
            blockFocusView(true);
    }

    /**
     * After the base handling, the group-week data request goes to the link-service overlay when
     * it is open, otherwise to the list fragment, and is dropped when neither exists.
     */
    @Override
    protected <T> void goToGroupWeekClassic(int type, T record) {
        super.goToGroupWeekClassic(type, record);
        LinkServiceFragment fragment = getFragmentLinkService();
        if (fragment != null) {
            fragment.getDataGroupWeekClassic(getSessionId(), type, record);
        } else {
            BaseListContactFragment fragmentList = getFragmentListContact();
            if (fragmentList != null){
                fragmentList.getDataGroupWeekClassic(getSessionId(), type, record);
            }
        }
    }

    /**
     * Same routing as goToGroupWeekClassic: overlay first, then list fragment.
     */
    @Override
    protected void goToGroupWeek2Classic(CalendarScheduleManager manager, CalendarAction action, ScheduleGroup group) {
        super.goToGroupWeek2Classic(manager, action, group);
        LinkServiceFragment fragment = getFragmentLinkService();
        if (fragment != null) {
            fragment.getDataGroupWeek2Classic(manager, action, group);
        } else {
            BaseListContactFragment fragmentList = getFragmentListContact();
            if (fragmentList != null){
                fragmentList.getDataGroupWeek2Classic(manager, action, group);
            }
        }
    }

    /**
     * Before moving to the modern calendar, the overlay is closed and the search frame and focus
     * restored.
     */
    @Override
    protected void willGoToModernCalendar() {
        super.willGoToModernCalendar();
        closeLinkServiceFragment();
    }

    /**
     * In select mode the fragment goes straight to the service; otherwise it chooses the service
     * together with the current group. With no list fragment nothing happens.
     */
    final void chooseServiceAfterGroup(ServiceType service) {
        BaseListContactFragment fragment = getFragmentListContact();
        if (fragment != null) {
            if (isSelectedMode()) {
                fragment.goToService(service);
            } else {
                fragment.chooseServiceWithGroup(service);
            }
        }

    }

    /**
     * Writes localized labels onto the shared sort and filter constants each time before the
     * dialog reads them, then shows a sort dialog for this folder whose callback reloads the list
     * with the cache kept.
     */
    @Override
    public void onChooseFilterSortOption(List<Integer> filterTypes,
                                         List<String> categories,
                                         LinkedHashMap<String, List<FilterSortType>> mapHeaderAndItems) {

        FilterSortType.SORT_TITLE.setType(getString(AddressBookStrings.label_sort));
        FilterSortType.SORT_BY_NAME.setType(getString(AddressBookStrings.sort_by_name));
        FilterSortType.SORT_BY_COMPANY.setType(getString(AddressBookStrings.sort_by_company));
        FilterSortType.SORT_BY_DEPARTMENT.setType(getString(AddressBookStrings.sort_by_department));

        FilterSortType.FILTER_TITLE.setType(getString(AddressBookStrings.label_filter));
        FilterSortType.FILTER_BY_USER_ONLINE.setType(getString(AddressBookStrings.filter_by_user_online));
        FilterSortType.FILTER_BY_USER_OFFLINE.setType(getString(AddressBookStrings.filter_by_user_offline));
        FilterSortType.FILTER_BY_FAVOURITE.setType(getString(AddressBookStrings.filter_by_favorite));

        new SortOnlyDialog(this, isFolderCompany(mFolderId), new FilterSortCallback() {
            @Override
            public void filterAndSortList() {
                ListContactActivity.this.getListAddressFromChildFragment(false);
            }
        }).show();
    }

    /**
     * Back is handled in priority order. On Galaho an open overlay closes first; in view mode 1
     * the default back runs; outside select mode an active group mode closes; an active keyword is
     * cleared and the full list reloaded; after a rename the screen finishes with result 120;
     * otherwise the default back runs. Example: mode 0 with keyword "abc" clears the box and
     * reloads all contacts.
     */
    @Override
    public void onBackPressed() {
		if (isGalaho() && getSupportFragmentManager().findFragmentById(frgContainer) instanceof LinkServiceFragment) {
			closeLinkServiceFragment();
		} else {
			BaseListContactFragment mFrg = getFragmentListContact();
			if (viewMode == 1) {
				super.onBackPressed();
			} else if (!isSelectedMode() && mFrg != null && mFrg.isGrouping()) {
				mFrg.onCloseGroupMode();
			} else if (!StringUtils.isEmpty(ContactViewState.getInstance().getKeyWordSearch())) {
				mEdtSearch.setText("");
				updateSearchByKeyword("");
			} else if (isChangeFolderName) {
				Intent intent = new Intent();
				intent.putExtra("ProviderNo", mProviderNo);
				setResult(120, intent);
				finish();
			} else {
				super.onBackPressed();
			}
		}
    }

    /**
     * Only OK results are handled. Export needs WRITE_CONTACTS at this point and sends the current
     * list with the account and group chosen on the confirm screen; the update and 111 codes
     * reload with the cache cleared.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_FOR_ADDRESS_EXPORT: {
                    if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_CONTACTS)) {
                        String groupName = data.getStringExtra("contactExportGroup");
                        Account account = data.getParcelableExtra("contactExportAccount");
                        presenter.exportAddresses(account, groupName, getAddressHolderList(), this);
                    }
                    break;
                }
                case CODE_RESULT_UPDATE_CONTACT: {
                    getListAddressFromChildFragment(true);
                    break;
                }
                case 111: {
                    getListAddressFromChildFragment(true);
                }
            }
        }
    }

    /**
     * Restores the plain title and search frame and clears the rename flag, but mFolderName stays
     * as before. The title shows the typed name when it is non-empty; the dialog shows an
     * empty-name error for an empty name, or else the error code text.
     */
    @Override
    public void onChangeNewGroupFail(String errCode) {
        mTvTitle.setVisibility(View.VISIBLE);
        mEdtTitle.setVisibility(View.GONE);
        enableSearchFrame();
        isChangeFolderName = false;
        if (!StringUtils.isEmpty(mInputtedFolderName))
            mTvTitle.setText(mInputtedFolderName);
        DialogUtil.showDismissDialog(this, StringUtils.isEmpty(mInputtedFolderName) ?
                        getString(AddressBookStrings.edit_foldername_empty_error) : errCode,
                ThemeManager.getInstance().getDialogDatePickerTheme());
    }

    /**
     * Stores the new name so the next rename is prefilled with it, updates both title labels,
     * re-enables the search frame, marks the rename for onBackPressed and reloads the list with
     * the cache cleared.
     */
    @Override
    public void onChangeNewGroupName(String newFolderName) {
        mFolderName = newFolderName;
        mTvTitle.setVisibility(View.VISIBLE);
        mEdtTitle.setVisibility(View.GONE);
        mTvTitle.setText(newFolderName);
        mTvGroupName.setText(newFolderName);
        enableSearchFrame();
        isChangeFolderName = true;
        getListAddressFromChildFragment(true);
    }
}
