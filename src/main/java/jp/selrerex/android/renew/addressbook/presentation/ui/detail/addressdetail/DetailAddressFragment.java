/*
 * Shows one address-book contact. It fills the header, dynamic info blocks and schedule button
 * from an AddressRecord, and asks DetailAddressPresenter for the avatar and a geocode of the
 * contact's location. newInstance stores the record and its context as arguments, and
 * getBundleInfo reads them back under the same keys. bindData converts the record into a
 * ContactItemLists view model, which getListInfoFromObj and addViewDynamic then read; until that
 * conversion succeeds, those steps have no data.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.AddressBookIds;
import jp.selrerex.android.renew.addressbook.DrawableResources;
import jp.selrerex.android.renew.addressbook.LayoutResources;
import jp.selrerex.android.renew.addressbook.model.AddressField;
import jp.selrerex.android.renew.addressbook.presentation.contact.ContactDataBuilder;
import jp.selrerex.android.renew.addressbook.presentation.contact.ContactItemLists;
import jp.selrerex.android.renew.addressbook.presentation.contact.ContactSection;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ViewUtils;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.OnCompletedListener;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailPresenterContract;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ThemeManager;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.util.StringUtils;

public class DetailAddressFragment extends BaseDetailFragment<AddressRecord> implements DetailAddressView {

    @Inject
    DetailAddressPresenter mDetailAddressPresenter;

    AddressRecord mItemAddress;

    private ContactItemLists contactViewModel;

    /**
     * The four argument keys must stay identical to those read in getBundleInfo; the record is
     * stored as a Serializable.
     */
    public static DetailAddressFragment newInstance(AddressRecord addressRecord, int providerNo, boolean isOnline, String folderId) {
        Bundle args = new Bundle();
        DetailAddressFragment fragment = new DetailAddressFragment();
        args.putSerializable("contact_data_item", addressRecord);
        args.putInt("providerNo", providerNo);
        args.putString("KEY_FOLDER_ID", folderId);
        args.putBoolean("is_online", isOnline);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindData(AddressRecord mItem) {
        // A null view model stops binding before any view is touched, and since the field is now
        // null, getListInfoFromObj also does nothing.
        contactViewModel = ContactDataBuilder.transform(mItem);
        if (contactViewModel == null)
            return;

        // A null contact ID keeps whatever contactId the base fragment already holds.
        if (mItem.getContactId() != null)
            contactId = mItem.getContactId();

        // Missing name items become empty strings. The toolbar title is the last name, a space,
        // then the first name, so with neither name present the title is a single space.
        AddressItem lastNameItem = contactViewModel.getListNameItem().get(AddressField.lastname);
        String lastName = lastNameItem != null ? lastNameItem.getTextValue() : "";

        AddressItem firstNameItem = contactViewModel.getListNameItem().get(AddressField.firstname);
        String firstName = firstNameItem != null ? firstNameItem.getTextValue() : "";

        imgPresence.setVisibility(isOnlineNow ? View.VISIBLE : View.GONE);
        AddressItem photoItem = contactViewModel.getImageItem();
        // The avatar is requested only when the photo item has non-empty text. That text goes to
        // the presenter together with the activity's cache directory, and the folder comes from
        // ContactViewState rather than from this fragment's folderId.
        if (photoItem != null && !StringUtils.isEmpty(photoItem.getTextValue())) {
            String cachePath = ((BaseContactActivity) getActivity()).getCacheDirPath();
            mDetailAddressPresenter.getInfoAvatar(getSessionId(), providerNo, ContactViewState.getInstance().getFolderId(), photoItem.getTextValue(), cachePath);
        }

        AddressItem addressItemStatus = contactViewModel.getListNameItem().get(AddressField.statusMessage);
        if (addressItemStatus != null) {
            tvStatusMess.setText(addressItemStatus.getTextValue());
        }

        ((DetailContactActivity) getActivity()).setTitleToolbar(lastName + " " + firstName);

        // Adds one block per non-empty section to rootContainer; it relies on contactViewModel
        // having been set above.
        addViewDynamic();

        // Geocoding is requested only when isAllowShowMap permits it, using the application's API
        // key.
        if (isAllowShowMap()) {
            LinkedHashMap<AddressField, AddressItem> listLocationItem = contactViewModel.getListLocationItem();
            AddressItem addressItemState = listLocationItem.get(AddressField.state);
            String state = addressItemState != null ? addressItemState.getTextValue() : "";

            AddressItem addressItemCity = listLocationItem.get(AddressField.city);
            String city = addressItemCity != null ? addressItemCity.getTextValue() : "";

            AddressItem addressItemStreet = listLocationItem.get(AddressField.street);
            String street = addressItemStreet != null ? addressItemStreet.getTextValue() : "";

            // Always joins three parts with a comma and a space, even when some are empty: street
            // "A", city "B" and no state item give "A, B, ".
            String addressPre = street + ", " + city + ", " + state;
            mDetailAddressPresenter.getGeoCodeFromAddress(addressPre, ((DetailContactActivity) getActivity()).getSelrerexApplication().getApiKey());
        }
    }

    @Override
    protected BaseDetailPresenterContract<AddressRecord> initPresenter() {
        // Returns the field as it stands, which is null if injection has not yet run.
        return mDetailAddressPresenter;
    }

    @Override
    protected void showInformation() {
        // Passes the record read from the arguments, which stays null when the contact_data_item
        // key was absent.
        onGetDetail(mItemAddress);
    }

    @Override
    protected void getBundleInfo() {
        // Each key is read only if present, so an absent key leaves its field unchanged, and a
        // null bundle changes nothing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("is_online")) {
                isOnlineNow = bundle.getBoolean("is_online");
            }
            if (bundle.containsKey("contact_data_item")) {
                mItemAddress = (AddressRecord) bundle.getSerializable("contact_data_item");
            }
            if (bundle.containsKey("providerNo")) {
                providerNo = bundle.getInt("providerNo");
            }
            if (bundle.containsKey("KEY_FOLDER_ID")) {
                folderId = bundle.getString("KEY_FOLDER_ID");
            }
        }
    }

    @Override
    protected void getListInfoFromObj() {
        // Skips when bindData has not produced a view model, leaving listPhone and listMail as
        // they were.
        if (contactViewModel == null)
            return;
        listPhone = contactViewModel.getListPhone();
        listMail = contactViewModel.getListMail();
    }

    @Override
    protected void handleAnotherServiceControl() {
        super.handleAnotherServiceControl();
        final BaseContactActivity activity = (BaseContactActivity) getActivity();
        // The schedule button is hidden when the activity reports no calendar service or when
        // ContactViewState is in search mode; nothing else about the button is configured in that
        // case.
        if (!activity.isCalendarServiceAvailable() || ContactViewState.getInstance().isSearchMode()) {
            rlSchdule.setVisibility(View.GONE);
            return;
        }
        rlSchdule.setVisibility(View.VISIBLE);
        // With no record or no schedule federation ID, the button stays visible but is disabled
        // with a gray circle background; in Galaho mode it also stops being focusable.
        if (mItemAddress == null || StringUtils.isEmpty(mItemAddress.getScheduleFederationId())) {
            rlSchdule.setEnabled(false);
            rlSchdule.setBackgroundResource(DrawableResources.bg_circle_ds_gray);
            if (ContactViewState.getInstance().isGalaho()) {
                rlSchdule.setFocusable(false);
            }
        }
        // The listener is attached in both the enabled and disabled cases; clicking shows the
        // activity's calendar action sheet.
        rlSchdule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showActionSheetCalendarService(new OnCompletedListener() {
                    @Override
                    public void onCompleted() {
                        // mItemAddress is read when the action completes, not when the listener is
                        // set, and is sent as a one-element list for the calendar folder.
                        List<AddressRecord> list = new ArrayList<>();
                        list.add(mItemAddress);
                        goToCalendarScreen(FolderType.CALENDAR, list);
                    }
                });
            }
        });
    }

    private void addViewDynamic() {
        for (ContactSection data : contactViewModel.getListData()) {
            List<AddressItem> listValue = data.listAddressItem;
            if (listValue.isEmpty())
                continue;

            // Inflated without a parent; its container is filled with the section's items before
            // the block is added to rootContainer.
            ViewGroup mContainerItem = (ViewGroup) getLayoutInflater()
                    .inflate(LayoutResources.item_detail_block_adddress, null);
            LinearLayout mContainerChildInfo = mContainerItem.findViewById(AddressBookIds.container);
            addViewForAddressItem(mContainerChildInfo, listValue);
            rootContainer.addView(mContainerItem);
            ImageView imgDelegate = mContainerItem.findViewById(AddressBookIds.img_delegate);
            int identifier = ViewUtils.getImgResDelegateFromContactViewType(getContext(), ThemeManager.getInstance().getAppTheme(), data.contactViewType);
            // A result of 0, which is not a valid resource ID, is replaced by a transparent color.
            identifier = identifier == 0 ? android.R.color.transparent : identifier;
            imgDelegate.setBackgroundResource(identifier);
        }
    }

}
