/*
 * Shows the detail screen for one contact card. newInstance packs the card and its folder context
 * into fragment arguments, and getBundleInfo reads them back. showInformation then asks
 * DetailCardPresenter to load the full card, and the loaded card reaches bindData. bindData sets
 * the toolbar title and the presence icon, adds one inflated block per card section and, when
 * allowed, asks for a geocode of the card's address. handleAnotherServiceControl hides chat and
 * shows the schedule button only for GAL contacts outside search mode.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.AddressBookIds;
import jp.selrerex.android.renew.addressbook.AddressBookStrings;
import jp.selrerex.android.renew.addressbook.DrawableResources;
import jp.selrerex.android.renew.addressbook.LayoutResources;
import jp.selrerex.android.renew.addressbook.presentation.contact.CardSection;
import jp.selrerex.android.renew.addressbook.presentation.contact.ContactDetailList;
import jp.selrerex.android.renew.addressbook.presentation.contact.ContactDetailMapper;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ViewUtils;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailPresenterContract;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ThemeManager;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.util.StringUtils;

public class DetailCardFragment extends BaseDetailFragment<ContactCard> implements DetailCardView {

    /*=================================================
     * Ivarible
     ================================================= */
    private static final String KEY_FOLDER_ID = "KEY_FOLDER_ID";
    private static final String KEY_FOLDER_TYPE = "KEY_FOLDER_TYPE";

    /**
     * Card whose details are shown. It is first read from the arguments, replaced by each bindData
     * call, and read again when the schedule button is clicked.
     */
    ContactCard mCardItem;
    /**
     * Section list built by ContactDetailMapper in bindData. addViewDynamic iterates it, so it
     * must be set before that call.
     */
    private ContactDetailList mCardViewModel;

    /**
     * DetailCardFragmentMembersInjector assigns this field directly, so it must stay non-private.
     */
    @Inject
    DetailCardPresenter mDetailCardPresenter;

    /**
     * Folder type from the arguments. It decides whether the schedule button appears and is sent
     * with each detail request.
     */
    FolderType mFolderType;


    /*=================================================
     * Instance
     ================================================= */
    public static DetailCardFragment newInstance(
            ContactCard data, int providerNo, String folderId, FolderType folderType,
            boolean isOnlineNow) {
        // getBundleInfo reads each of these keys back. The card and the folder type are stored as
        // Serializable values.
        Bundle bundle = new Bundle();
        bundle.putSerializable("contact_data_item", data);
        bundle.putInt("providerNo", providerNo);
        bundle.putString(KEY_FOLDER_ID, folderId);
        bundle.putSerializable(KEY_FOLDER_TYPE, folderType);
        bundle.putBoolean("is_online", isOnlineNow);
        DetailCardFragment fragment = new DetailCardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /*=================================================
     * Implement methods
     ================================================= */
    @Override
    public void bindData(ContactCard cardItem) {
        // The card is stored even when the mapper returns null, so schedule clicks and later
        // requests still see it; only the view building below is skipped.
        mCardViewModel = ContactDetailMapper.transform(cardItem);
        mCardItem = cardItem;

        if (mCardViewModel == null) {
            return;
        }

        //コンテンツヘッダーを設定する。
        String fullName;
        // A non-empty display name wins. Otherwise the first and last names fill the CardList_Name
        // format string, in that argument order.
        if (!StringUtils.isEmpty(cardItem.getDisplayName())) {
            fullName = cardItem.getDisplayName();
        } else {
            // The host activity must be DetailContactActivity, or the cast on the next statement
            // throws.
            fullName = String.format(getString(AddressBookStrings.CardList_Name),
                    cardItem.getFirstName(), cardItem.getLastName());
        }
        ((DetailContactActivity) getActivity()).setTitleToolbar(fullName);

        //プレゼンス状態を設定する。
        if (!isOnlineNow) {
            // isOnlineNow comes from the "is_online" argument. When offline, GONE hides the icon
            // and also frees the space it took.
            imgPresence.setVisibility(View.GONE);
        } else {
            imgPresence.setVisibility(View.VISIBLE);
        }
        // Relies on mCardViewModel, which was checked for null above.
        addViewDynamic();

        //マッピングする条件を満たすかを判定する。
        if (isAllowShowMap()) {
            // Parts that StringUtils reports as empty become "", so the joined text holds no null
            // values. The separators stay even for empty parts: street "1-2 Main", no city and
            // state "Tokyo" give "1-2 Main, , Tokyo".
            String state = StringUtils.isEmpty(cardItem.getState()) ? "" : cardItem.getState();
            String city = StringUtils.isEmpty(cardItem.getCity()) ? "" : cardItem.getCity();
            String street = StringUtils.isEmpty(cardItem.getStreet()) ? "" : cardItem.getStreet();
            String AddrForMap = street + ", " + city + ", " + state;
            // Sends the joined address, together with the API key held by the host's application
            // object, to the presenter's geocode lookup.
            mDetailCardPresenter.getGeoCodeFromAddress(
                    AddrForMap, ((DetailContactActivity) getActivity()).getSelrerexApplication().getApiKey());
        }
    }

    @Override
    protected void getBundleInfo() {
        // Each value is read only when its key is present, so a missing key leaves that field as
        // it was. With no arguments at all, nothing is set.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("is_online")) {
            isOnlineNow = bundle.getBoolean("is_online");
        }
        if (bundle.containsKey("contact_data_item")) {
            mCardItem = (ContactCard) bundle.getSerializable("contact_data_item");
        }
        if (bundle.containsKey("providerNo")) {
            providerNo = bundle.getInt("providerNo");
        }
        if (bundle.containsKey(KEY_FOLDER_ID)) {
            folderId = bundle.getString(KEY_FOLDER_ID);
        }
        if (bundle.containsKey(KEY_FOLDER_TYPE)) {
            mFolderType = (FolderType) bundle.getSerializable(KEY_FOLDER_TYPE);
        }
    }

    @Override
    protected void getListInfoFromObj() {
        if (mCardItem == null) {
            return;
        }
        // A null contact id becomes "", so later users always get a non-null string. The mapper
        // flattens the phone and mail maps into string lists.
        contactId = (mCardItem.getContactId() != null) ? mCardItem.getContactId() : "";
        //リスト電話番号とメールアドレス情報を取得する。
        listPhone = ContactDetailMapper.getListStringValue(mCardItem.getMapPhone());
        listMail = ContactDetailMapper.getListStringValue(mCardItem.getMapMail());
    }

    @Override
    protected void handleAnotherServiceControl() {
        // Runs the base control first, so the settings below override it for this screen.
        super.handleAnotherServiceControl();

        //チャットボタン非表示
        rlChat.setVisibility(View.GONE);

        //スケジュールボタン表示制御
        if (mFolderType == FolderType.GALCONTACT &&
                !ContactViewState.getInstance().isSearchMode()) {
            rlSchdule.setVisibility(View.VISIBLE);
            // With no card, or no valid schedule user ID, the button stays visible but is disabled
            // and grayed. On galaho it also loses focus.
            if (mCardItem == null || !mCardItem.isUserIDForScheduleValid()) {
                rlSchdule.setEnabled(false);
                rlSchdule.setBackgroundResource(DrawableResources.bg_circle_ds_gray);
                // For galaho
                if (ContactViewState.getInstance().isGalaho()) {
                    rlSchdule.setFocusable(false);
                }
            }
            // The listener reads mCardItem at click time, so the card most recently set by
            // bindData is the one sent. It is wrapped in a one-element list for the calendar
            // screen.
            rlSchdule.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    List<ContactCard> listContactSchedule = new ArrayList<>();
                    listContactSchedule.add(mCardItem);
                    goToCalendarScreen(mFolderType, listContactSchedule);
                }
            });
        } else {
            rlSchdule.setVisibility(View.GONE);
        }
    }

    @Override
    protected BaseDetailPresenterContract<ContactCard> initPresenter() {
        // Returns the injected presenter, so the base class sees null if it calls this before
        // injection.
        return mDetailCardPresenter;
    }

    @Override
    protected void showInformation() {
        // Without a card there is no id to request, so nothing loads.
        if (mCardItem == null) {
            return;
        }

        // Passes the card itself along with its id and card number. The presenter reports the
        // result through onGetDetail.
        mDetailCardPresenter.getDetailCard(mCardItem.getContactId(), getSessionId(),
                providerNo, folderId, mFolderType, mCardItem.getCardNo(), mCardItem);
    }


    /*=================================================
     * Ofter methods
     ================================================= */
    private void addViewDynamic() {
        // Inflates one address block per section and fills it with the base addViewForCardItem
        // before adding it to rootContainer.
        for (CardSection section : mCardViewModel.getListData()) {
            // Inflated with no parent, so the block root's own layout parameters are not applied
            // when it is added.
            ViewGroup viewItem = (ViewGroup) getLayoutInflater().inflate(
                    LayoutResources.item_detail_block_adddress, null);
            LinearLayout container = viewItem.findViewById(AddressBookIds.container);

            addViewForCardItem(container, section.listCardInfo);
            rootContainer.addView(viewItem);

            // The theme is read for every section. The delegate image depends on both the theme
            // and the section's contactViewType.
            int currentTheme = ThemeManager.getInstance().getAppTheme();
            ImageView imgDelegate = viewItem.findViewById(AddressBookIds.img_delegate);
            imgDelegate.setBackgroundResource(ViewUtils.getImgResDelegateFromContactViewType(
                    getContext(), currentTheme, section.contactViewType));
        }
    }
}
