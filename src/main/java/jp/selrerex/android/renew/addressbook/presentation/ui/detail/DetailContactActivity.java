/*
 * Shows the details of one contact, either an address-book record or a contact card, inside a
 * single detail fragment; which one is chosen by the shared ContactViewState singleton.
 * onViewReady reads the launch extras, creates the web-link helper, binds the toolbar views,
 * builds the edit and delete menu for editable records, and then opens the fragment. Menu actions
 * go through the presenter, and only when allowRequest permits. The presenter's callbacks open the
 * edit screen, finish after a delete, or rebuild the fragment. An edit result marks the contact as
 * changed, so the caller gets RESULT_OK on back, and web-link network calls are routed to
 * WebLinkActionHelper rather than to the base activity.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.AddressBookIds;
import jp.selrerex.android.renew.addressbook.AddressBookStrings;
import jp.selrerex.android.renew.addressbook.DrawableResources;
import jp.selrerex.android.renew.addressbook.LayoutResources;
import jp.selrerex.android.renew.addressbook.MenuResources;
import jp.selrerex.android.renew.addressbook.model.ActionMenuItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.menu.ActionMenuAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.menu.MenuItemAction;
import jp.selrerex.android.renew.addressbook.presentation.custom.CustomSpinner;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactType;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ViewUtils;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ThemeManager;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.GalahoViewUtil;
import jp.selrerex.android.renew.core.navigation.FragmentNavigator;
import jp.selrerex.android.res.CommonStrings;
import jp.selrerex.android.ui.WebLinkActionHelper;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.android.ui.util.ActionCode;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.data.calendar.model.CalendarScheduleManager;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.bookmark.WebLinkActionRequest;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.data.schedule.CalendarAction;
import jp.selrerex.common.data.service.ServiceListResponse;
import jp.selrerex.common.util.StringUtils;

public class DetailContactActivity extends BaseContactActivity<DetailContactView, DetailContactContract>
        implements DetailContactView {

    /**
     * These public keys name the launch extras and are also read back from the result bundle in
     * handleBundleResult; KEY_CONTACT_ID and KEY_UPDATED_ADDRESS are only read from that result
     * bundle here.
     */
    public static final String KEY_PROVIDER_NO = "providerNo";
    public static final String KEY_FOLDER_ID = "folderId";
    public static final String KEY_CONTACT_ID = "contactId";
    public static final String KEY_UPDATED_ADDRESS = "updated_address";

    /**
     * These private keys are written only by the two start overloads, so other launchers cannot
     * supply the record, card or folder type.
     */
    private static final String KEY_ADDRESS_ITEM = "address_item";
    private static final String KEY_CARD_ITEM = "card_item";
    private static final String KEY_FOLDER_TYPE = "KEY_FOLDER_TYPE";
    private static final String KEY_ONLINE_NOW = "is_online";

    /**
     * Passed unchanged to whichever detail fragment is created; false when the extra is absent.
     */
    private boolean isOnlineNow;
    @Inject
    DetailContactPresenter mDetailContactPresenter;
    int mProviderNo;
    String mFolderId;
    String mContactId;
    /**
     * Non-null only on the address path; setMenu dereferences it, which is safe only because
     * setupToolbar calls setMenu when this is non-null.
     */
    AddressRecord mItemAddress;
    private ContactCard mItemCard;
    private FolderType mFolderType;
    /**
     * Null until setMenu runs, which happens only for editable address records, hence the null
     * checks in the presenter callbacks.
     */
    CustomSpinner mSpinnerMenu;
    private ImageView mImgBack;
    private Toolbar mToolbar;
    private TextView mTvTitle;
    /**
     * Set once an edit result arrives; from then on, back always returns RESULT_OK instead of the
     * default result.
     */
    private boolean isChangeContact = false;
    /**
     * Created in onViewReady before any link can be opened or any network call routed to it.
     */
    private WebLinkActionHelper weblinkdelegate;

    /**
     * Must run before setupToolbar and setTitleToolbar, which use these views without null checks.
     */
    private void bindView() {
        mToolbar = (Toolbar) findViewById(AddressBookIds.toolbar);
        mImgBack = (ImageView) findViewById(AddressBookIds.btn_back);
        mTvTitle = (TextView) findViewById(AddressBookIds.tv_toolbar_title);
    }


    /**
     * Get Intent
     */
    private void getBundle() {
        // Each field is overwritten only when its extra is present, so absent extras leave
        // defaults such as a provider number of 0 or a null folder id.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(KEY_ONLINE_NOW)) {
                isOnlineNow = intent.getBooleanExtra(KEY_ONLINE_NOW, false);
            }
            if (intent.hasExtra(KEY_PROVIDER_NO)) {
                mProviderNo = intent.getIntExtra(KEY_PROVIDER_NO, 0);
            }
            if (intent.hasExtra(KEY_FOLDER_ID)) {
                mFolderId = intent.getStringExtra(KEY_FOLDER_ID);
            }
            if (intent.hasExtra(KEY_ADDRESS_ITEM)) {
                mItemAddress = (AddressRecord) intent.getSerializableExtra(KEY_ADDRESS_ITEM);
            }
            if (intent.hasExtra(KEY_CARD_ITEM)) {
                mItemCard = (ContactCard) intent.getSerializableExtra(KEY_CARD_ITEM);
            }
            if (intent.hasExtra(KEY_FOLDER_TYPE)) {
                mFolderType = (FolderType) intent.getSerializableExtra(KEY_FOLDER_TYPE);
            }
        }
        // Only a present address record switches the shared state to Address; for a card launch
        // the type already held by the singleton decides the fragment, so a card launch shows the
        // card fragment only if that state is not Address. mContactId stays null when the record
        // carries no id.
        if (mItemAddress != null) {
            ContactViewState.getInstance().setContactType(ContactType.Address);
            if (mItemAddress.getContactId() != null) {
                mContactId = mItemAddress.getContactId();
            }
        }
    }

    /**
     * Returns null when no fragment has the tag or when the tagged fragment is not a
     * BaseDetailFragment, so callers must check.
     */
    private BaseDetailFragment getFragmentDetailContact() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(BaseDetailFragment.TAG);
        if (fragment != null && fragment instanceof BaseDetailFragment) {
            return (BaseDetailFragment) fragment;
        }
        return null;
    }

    /**
     * Applies the contact data returned by the edit screen and shows the detail again
     */
    private void handleBundleResult(Bundle bundle) {
        // A result without extras is ignored entirely and does not mark the contact as changed.
        if (bundle == null) {
            return;
        }
        // Every field is replaced from the edit screen's bundle and the fragment is rebuilt with
        // the new record.
        isChangeContact = true;
        mProviderNo = bundle.getInt(KEY_PROVIDER_NO, 0);
        mFolderId = bundle.getString(KEY_FOLDER_ID);
        mContactId = bundle.getString(KEY_CONTACT_ID);
        mItemAddress = (AddressRecord) bundle.getSerializable(KEY_UPDATED_ADDRESS);
        onShowFragmentAppropriate();
    }

    /**
     * True as soon as any item is editable; a record with an empty item list counts as not
     * editable. The caller guarantees that the record is non-null.
     */
    private boolean isEditable(AddressRecord mAddressRecord) {
        for (AddressItem addressItem : mAddressRecord.getItems()) {
            if (addressItem.getEditable())
                return true;
        }
        return false;
    }

    /**
     * Both branches use the same container and tag; the address fragment receives the folder id,
     * while the card fragment also receives the folder type.
     */
    private void onShowFragmentAppropriate() {
        int resId;
        BaseDetailFragment fragment;
        if (ContactViewState.getInstance().isAddressType()) {
            resId = AddressBookIds.rl_container;
            fragment = DetailAddressFragment.newInstance(mItemAddress, mProviderNo, isOnlineNow, mFolderId);
        } else {
            resId = AddressBookIds.rl_container;
            fragment = DetailCardFragment.newInstance(mItemCard, mProviderNo, mFolderId, mFolderType, isOnlineNow);
        }
        FragmentNavigator.openFragmentNoAnim(this, resId, fragment, BaseDetailFragment.TAG);
    }

    /**
     * MenuBuilder is a library-restricted class, hence the lint suppression.
     */
    @SuppressLint("RestrictedApi")
    private void setMenu(int menuRes, Toolbar.OnMenuItemClickListener itemListener) {
        // Clearing first keeps repeated calls from stacking duplicate items.
        mToolbar.getMenu().clear();
        mToolbar.inflateMenu(menuRes);
        Menu menu = mToolbar.getMenu();
        // The spinner-based overflow is built only when the menu is a MenuBuilder; otherwise only
        // the click listener below is installed.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
            MenuItem menuItem = menu.findItem(AddressBookIds.menu_more);
            List<ActionMenuItem> menuItems = new ArrayList<>();
            // Edit is always offered; the presenter fetches the edit form and answers through
            // onOpenEditScreen.
            menuItems.add(new ActionMenuItem(getString(AddressBookStrings.menu_edit_contact), DrawableResources.ic_edit_black_2, new MenuItemAction() {
                @Override
                public void clickMenuItem() {
                    // The spinner is detached before the allowRequest check, so the dropdown
                    // closes even when the request is refused.
                    mSpinnerMenu.onDetachedFromWindow();
                    if(!checkAllowRequest())
                        return;
                    mDetailContactPresenter.getDetailFormAddress(getSessionId(), mProviderNo, mFolderId, mItemAddress.getContactId(), false);
                }
            }));
            // Delete is offered only for records that are not read-only, so the list holds one or
            // two items.
            if (!mItemAddress.getReadOnly())
                menuItems.add(new ActionMenuItem(getString(AddressBookStrings.menu_delete_contact), DrawableResources.ic_delete_black, new MenuItemAction() {
                    @Override
                    public void clickMenuItem() {
                        mSpinnerMenu.onDetachedFromWindow();
                        if(!checkAllowRequest())
                            return;
                        DialogUtil.showConfirmDialog(DetailContactActivity.this,
                                getString(AddressBookStrings.AddressList_AlertTitle),
                                getString(AddressBookStrings.AddressList_DeleteConfirm),
                                getString(AddressBookStrings.ok), getString(AddressBookStrings.cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Delete uses mContactId, taken from the launch record or
                                        // the edit result, whereas edit reads the id from
                                        // mItemAddress directly; success arrives through
                                        // onDeleteContactSuccess.
                                        mDetailContactPresenter.deleteContact(getSessionId(), mProviderNo, mFolderId, mContactId);
                                    }
                                }, null, true, null, ThemeManager.getInstance().getDialogDatePickerTheme());
                    }
                }));

            // Assigned after the actions above are created; they read this field only when
            // clicked, by which time it is set.
            mSpinnerMenu = (CustomSpinner) menuItem.getActionView();


            final ActionMenuAdapter adapter = new ActionMenuAdapter(this, menuItems);

            // In Galaho mode, selection is dispatched by matching the item's label string, which
            // works whether or not the delete item was added.
            if (ContactViewState.getInstance().isGalaho()) {
                GalahoViewUtil.setViewInAppBarEnableForGalaho(mSpinnerMenu);
                mSpinnerMenu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // A position without an item is ignored.
                        if (adapter.getItem(position) == null)
                            return;
                        if (adapter.getItem(position).name.equals(getString(AddressBookStrings.menu_edit_contact))) {
                            mSpinnerMenu.onDetachedFromWindow();
                            if(!checkAllowRequest())
                                return;
                            mDetailContactPresenter.getDetailFormAddress(getSessionId(), mProviderNo, mFolderId, mItemAddress.getContactId(), false);
                        } else if (adapter.getItem(position).name.equals(getString(AddressBookStrings.menu_delete_contact))) {
                            mSpinnerMenu.onDetachedFromWindow();
                            if(!checkAllowRequest())
                                return;
                            DialogUtil.showConfirmDialog(DetailContactActivity.this,
                                    getString(AddressBookStrings.AddressList_AlertTitle),
                                    getString(AddressBookStrings.AddressList_DeleteConfirm),
                                    getString(AddressBookStrings.ok), getString(AddressBookStrings.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mDetailContactPresenter.deleteContact(getSessionId(), mProviderNo, mFolderId, mContactId);

                                        }
                                    }, null, true, null, ThemeManager.getInstance().getDialogDatePickerTheme());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            // Outside Galaho mode no selection listener is set here; the MenuItemAction carried by
            // each ActionMenuItem is handed to the adapter instead.
            mSpinnerMenu.setAdapter(adapter);
        }
        // Installed even when the menu is not a MenuBuilder.
        mToolbar.setOnMenuItemClickListener(itemListener);

    }

    /**
     * Card contacts and records with no editable item get no menu; the back button and text
     * scaling apply in every case.
     */
    private void setupToolbar() {
        if (mItemAddress != null && isEditable(mItemAddress)) {
            setMenu(MenuResources.menu_detail_contact,

                    new Toolbar.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Every toolbar item click is consumed; the real actions come from the
                            // spinner's items.
                            return true;
                        }
                    }
            );
        }

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ScalableViewUtil.setTextSizeForTextView(mToolbar,ContactViewState.getInstance().getScaleLevel());

        if(ContactViewState.getInstance().isGalaho())
            GalahoViewUtil.setViewInAppBarEnableForGalaho(mImgBack);
    }

    /**
     * Launches the address variant and makes the calling window ignore touches before starting it.
     * The caller receives the outcome under request code 99, with RESULT_OK after a delete or
     * after a completed edit.
     */
    public static void start(Activity activity, int providerNo, String folderId, AddressRecord item, boolean isOnlineNow) {
        Intent intent = new Intent(activity, DetailContactActivity.class);
        // makes the calling window ignore touches
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        intent.putExtra(KEY_PROVIDER_NO, providerNo);
        intent.putExtra(KEY_FOLDER_ID, folderId);
        intent.putExtra(KEY_ADDRESS_ITEM, item);
        intent.putExtra(KEY_ONLINE_NOW, isOnlineNow);
        activity.startActivityForResult(intent, 99);
    }

    /**
     * Launches the card variant; no folder id is passed, so mFolderId stays null and the card
     * fragment relies on the folder type.
     */
    public static void start(Activity activity, int providerNo, FolderType folderType, ContactCard item, boolean isOnlineNow) {
        Intent intent = new Intent(activity, DetailContactActivity.class);
        // makes the calling window ignore touches
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        intent.putExtra(KEY_PROVIDER_NO, providerNo);
        intent.putExtra(KEY_FOLDER_TYPE, folderType);
        intent.putExtra(KEY_CARD_ITEM, item);
        intent.putExtra(KEY_ONLINE_NOW, isOnlineNow);
        intent.putExtra(KEY_ONLINE_NOW, isOnlineNow);
        activity.startActivityForResult(intent, 99);
    }

    /**
     * Empty URLs and any scheme other than http or https are dropped silently. A server that
     * supports web-link queries gets a query through the helper; otherwise the user confirms
     * before an ACTION_VIEW intent opens the URL.
     */
    private void startBrowserActivity(final String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        if (!WebLinkActionHelper.isHttpOrHttpsScheme(url)) {
            return;
        }

        if (getSelrerexApplication().isWeblinkQuerySupportServer()) {
            weblinkdelegate.doQueryWeblinkAction(getSessionId(), url);
        } else {
            showYesNoDialog(getString(CommonStrings.YesNo_WebBrowserTitle), getString(CommonStrings.YesNo_WebBrowserMessage), new YesNoListener() {
                @Override
                public void performNo() {
                    /* do nothing */
                }

                @Override
                public void performYes() {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Menu actions abort without feedback when the presenter refuses the request.
     */
    public boolean checkAllowRequest(){
        return mDetailContactPresenter.allowRequest();
    }

    /**
     * Web-link requests are answered by the helper; every other request goes through the base
     * activity.
     */
    @Override
    protected ApiResponse doNetAccess(int ifId, ApiRequest from) throws NetAccessException {
        if (WebLinkActionHelper.isWebLinkRequest(from)) {
            return weblinkdelegate.doNetqueryWebLinkAction((WebLinkActionRequest) from);
        } else {
            return super.doNetAccess(ifId, from);
        }
    }

    @Override
    protected int getResLayoutIndicator() {
        return AddressBookIds.pb_loading;
    }

    @Override
    protected int getResourceLayout() {
        return LayoutResources.activity_detail_contact;
    }


    /**
     * Returns null before onViewReady has bound the views.
     */
    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * The base handling runs first, and the result is then forwarded to the current detail
     * fragment if one exists.
     */
    @Override
    protected void goToGroupWeek2Classic(CalendarScheduleManager manager, CalendarAction action, ScheduleGroup scheduleGroup) {
        super.goToGroupWeek2Classic(manager, action, scheduleGroup);

        BaseDetailFragment fragmentDetailContact = getFragmentDetailContact();
        if (fragmentDetailContact != null)
            fragmentDetailContact.getDataGroupWeek2Classic(manager, action, scheduleGroup);
    }

    @Override
    protected <T> void goToGroupWeekClassic(int startActionCode, T data) {
        super.goToGroupWeekClassic(startActionCode, data);

        BaseDetailFragment fragmentDetailContact = getFragmentDetailContact();
        if (fragmentDetailContact != null)
            fragmentDetailContact.getDataGroupWeekClassic(getSessionId(), startActionCode, data);
    }

    @Override
    protected DetailContactContract initPresenter() {
        return mDetailContactPresenter;
    }

    /**
     * The keyboard is hidden for every result, but only request code 111 with RESULT_OK updates
     * the contact.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ViewUtils.hideKeyboard(this);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 111:
                    handleBundleResult(data.getExtras());
                    break;
            }
        }
    }

    /**
     * After an edit, RESULT_OK is returned explicitly; otherwise the default back handling
     * finishes with the activity's current result, which is RESULT_CANCELED unless it was set
     * elsewhere.
     */
    @Override
    public void onBackPressed() {
        if (isChangeContact) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDeleteContactSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onGetAvailableFunctionError() {
    }

    /**
     * The available functions are stored for the current provider only when both the response and
     * its list are present; errors are ignored.
     */
    @Override
    public void onGetAvailableFunctionSuccess(ServiceListResponse serviceListResponse) {

        if (serviceListResponse != null) {
            if (serviceListResponse.getAvailableFunctions() != null) {
                setServiceAvailableFunctions(mProviderNo, serviceListResponse.getAvailableFunctions());
            }
        }
    }

    /**
     * The dropdown is closed first, and then the edit screen opens with the fetched form; only
     * request code 111 is handled when it returns.
     */
    @Override
    public void onOpenEditScreen(AddressRecord mItemAddressDetailForm) {
        if (mSpinnerMenu != null)
            mSpinnerMenu.onDetachedFromWindow();
        EditContactActivity.start(DetailContactActivity.this, false, mProviderNo, mFolderId, mItemAddressDetailForm);
    }

    /**
     * Replaces the record and rebuilds the fragment without rebuilding the toolbar menu.
     */
    @Override
    public void onUpdateContactInfo(AddressRecord addressRecordModel) {
        if (mSpinnerMenu != null)
            mSpinnerMenu.onDetachedFromWindow();
        this.mItemAddress = addressRecordModel;
        onShowFragmentAppropriate();
    }

    /**
     * The order matters: extras and the contact type must be set before the fragment is chosen,
     * and the views must be bound before the toolbar is configured.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        getBundle();
        weblinkdelegate = new WebLinkActionHelper(this);
        bindView();
        setupToolbar();
        onShowFragmentAppropriate();
    }

    public void openWebBrowser(String url) {
        startBrowserActivity(url);
    }

    /**
     * The interface code is reduced to its network id to detect web-link responses, while the base
     * class still receives the original code.
     */
    @Override
    protected boolean postNetAccess(int interfaceCode, ApiResponse response) {
        final int receivedIfCode = ActionCode.getNetInterfaceId(interfaceCode);
        if(WebLinkActionHelper.isWebLinkRequest(receivedIfCode)){
            return weblinkdelegate.postNetAccess(receivedIfCode,response);
        }
        else{
            return super.postNetAccess(interfaceCode,response);
        }
    }

    /**
     * Called by the detail fragments; it requires bindView to have run.
     */
    public void setTitleToolbar(String contactName) {
        mTvTitle.setText(contactName);
    }

}
