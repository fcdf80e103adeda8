/*
 * Runs the mail compose screen: onViewReady reads a MailListParams from the fragment arguments,
 * picks the sending provider, and fills the TO/CC/BCC token fields, subject, body, quote WebView
 * and attachment list according to the send mode. It then sets up the checkboxes, address-book
 * buttons, suggestions and an auto-logout save listener. User actions such as send, save, attach
 * and address picking are handed to the injected MailCompositionPresenter, which keeps the send
 * mode, provider numbers, recipients and attachments and answers through the MailCompositionView
 * callbacks. Attachment and address-selection events arrive on the main thread through AppEventBus
 * between the registration in onCreate and the removal in onDestroy.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.data.mail.MailCompositionParams;
import jp.selrerex.android.data.mail.MailListParams;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.custom.actionsheet.ActionSheetDialog;
import jp.selrerex.android.renew.core.custom.actionsheet.IActionSheetCallback;
import jp.selrerex.android.renew.core.custom.floating_button.SubActionButton;
import jp.selrerex.android.renew.core.custom.menu_tree.MenuTreeCallback;
import jp.selrerex.android.renew.core.custom.menu_tree.node.ExpandFolderClickListener;
import jp.selrerex.android.renew.core.custom.menu_tree.node.TreeNodeClickListener;
import jp.selrerex.android.renew.core.navigation.FragmentNavigator;
import jp.selrerex.android.renew.mail.IdRes;
import jp.selrerex.android.renew.mail.LayoutRes2;
import jp.selrerex.android.renew.mail.MailStringRes;
import jp.selrerex.android.renew.mail.R2;
import jp.selrerex.android.renew.mail.StyleRes2;
import jp.selrerex.android.renew.mail.cache.ObjectCache;
import jp.selrerex.android.renew.mail.composition.AppEventBus;
import jp.selrerex.android.renew.mail.composition.MailHelper;
import jp.selrerex.android.renew.mail.composition.MailMenuState;
import jp.selrerex.android.renew.mail.composition.MailSendingType;
import jp.selrerex.android.renew.mail.composition.MailThemeHelper;
import jp.selrerex.android.renew.mail.presentation.base.BaseMailFragment;
import jp.selrerex.android.renew.mail.presentation.base.listener.AttachItemListener;
import jp.selrerex.android.renew.mail.presentation.common.theme.ThemeManager;
import jp.selrerex.android.renew.mail.presentation.custom.dialog.FolderTreeDialog;
import jp.selrerex.android.renew.mail.presentation.custom.listview.MailAttachRecyclerView;
import jp.selrerex.android.renew.mail.presentation.custom.token_edittext.EmailTokenTextView;
import jp.selrerex.android.renew.mail.presentation.custom.token_edittext.TokenClickStyle;
import jp.selrerex.android.renew.mail.presentation.custom.token_edittext.TokenCompleteTextView;
import jp.selrerex.android.renew.mail.presentation.custom.token_edittext.TokenListener;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.event.AddressListSelectedEvent;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.address_suggestion.AddressSuggestionAdapter;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.MailListFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.AddressActionItem;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.AddressToken;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.AttachmentUri;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.MailSelectionItem;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.ProviderAttachItem;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.adapter.MailAttachAdapter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di.MailCompositionPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di.MailCompositionPresenterActions;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di.MailCompositionView;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.mail.presentation.ui.main.adapter.MailSelectionAdapter;
import jp.selrerex.android.ui.ActivityScreen;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.InputValidator;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.view.SecureEditText;
import jp.selrerex.android.ui.view.browser.WebMenuCtrlView;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.config.UserSettingConfig;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailAddress;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.UploadAttach;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This screen is used to handle send, reply mail
 */

public class MailCompositionFragment
        extends BaseMailFragment<MailCompositionView, MailCompositionPresenterActions>
        implements MenuTreeCallback, AttachItemListener<UploadAttach>,
        TokenListener<AddressToken>, MailCompositionView {
    public static final String PATTERN_TO_GET_HTML_CONTENT = "\"javascript:window.HTML_VIEWER.getHtmlContent\" + \"('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');\"";
    /**
     * Script that makes the quoted document editable by setting the body's contentEditable and
     * turning on designMode; editWebView runs it after the user confirms the quote-edit dialog.
     */
    private static final String ENABLE_EDIT_CONTENT_PATTERN = "javascript:document.body.contentEditable='true'; document.designMode='on';";
    /**
     * Values for currentField; updateFields switches on them to decide which of the three token
     * views receives addresses picked from an address book.
     */
    public static final int TO_FIELD_KEY = 100;
    public static final int CC_FIELD_KEY = 101;
    public static final int BCC_FIELD_KEY = 102;

    /**
     * Request codes; onActivityResult treats ADDRESS_KEY and GET_MAIL_LIST_KEY the same way,
     * reading the picked addresses from the "Result-List" extra.
     */
    public static final int ADDRESS_KEY = 10;
    public static final int MSS_KEY = 11;
    public static final int GLOBAL_ADDRESS_KEY = 12;
    public static final int CARD_LIST_KEY = 13;
    public static final int CONTACT_KEY = 14;
    /**
     * selectContact starts both the contact menu activity and the card UI with this code, so their
     * results end up in updateFields.
     */
    public static final int GET_MAIL_LIST_KEY = 15;
    /**
     * Name under which the JavaScript bridge is exposed to the quote page; the scripts in
     * doGetHtmlContent call window.HtmlViewer, which relies on this value matching.
     */
    public static final String HTML_VIEWER = "HtmlViewer";

    /**
     * Injected presenter, also returned by initPresenter; it holds the send mode, the source and
     * target provider numbers, the recipient lists and the attachment list used throughout this
     * screen.
     */
    @Inject
    MailCompositionPresenter compositionPresenter;
    @BindView(R2.id.cb_bbc_to_me)
    CheckBox cbBbcToMe;
    @BindView(R2.id.cb_replyToAll)
    CheckBox cbReplyToAll;
    @BindView(R2.id.cb_requestReadReceipt)
    CheckBox cbRequestReadReceipt;
    @BindView(R2.id.cb_useStoredRecipient)
    CheckBox cbUseStoredRecipient;
    @BindView(R2.id.edt_subject)
    EditText edtSubject;
    /**
     * Body editor; before saving or sending its text goes through the presenter's getTextValue,
     * and the send path may add the signature or merge the HTML quote.
     */
    @BindView(R2.id.edt_mail_body)
    SecureEditText edtMailBody;
    @BindView(R2.id.ln_mail_layout)
    LinearLayout lnMailLayout;
    @BindView(R2.id.rv_attach_list)
    MailAttachRecyclerView rvAttachList;
    @BindView(R2.id.tv_expandAddress)
    TextView tvExpand;
    @BindView(R2.id.ln_top)
    LinearLayout lnTop;
    @BindView(R2.id.scroll_view)
    ScrollView scrollView;
    @BindView(R2.id.ustBccPre)
    ViewGroup ustMailBcc;
    @BindView(R2.id.ustCcPre)
    ViewGroup ustMailCc;
    @BindView(R2.id.ustToPre)
    ViewGroup ustMailTo;
    /**
     * Quote section; setupQuote only makes it visible when the presenter returns a non-empty text
     * body.
     */
    @BindView(R2.id.rv_quote_section)
    RelativeLayout rvQuoteSection;
    @BindView(R2.id.wv_quote)
    WebMenuCtrlView wvQuote;
    @BindView(R2.id.iv_quote_option)
    ImageView ivQuoteOption;
    @BindView(R2.id.iv_quote_edit)
    ImageView ivQuoteEdit;
    @BindView(R2.id.iv_delete_quote)
    ImageView ivDeleteQuote;

    /**
     * The EmailTokenTextView used to show the recipients someone choose in TO field.
     */
    EmailTokenTextView tvMailToInput;

    /**
     * The EmailTokenTextView used to show the recipients someone choose in CC field.
     */
    EmailTokenTextView tvMailCcInput;

    /**
     * The EmailTokenTextView used to show the recipients someone choose in BCC field.
     */
    private EmailTokenTextView tvMailBccInput;
    /**
     * Adapter of the attachment list.
     */
    MailAttachAdapter mAdapter;

    /**
     * The account chosen in the sender account dropdown.
     */
    MailSelectionItem mailSelectionItem;

    /**
     * Set in fillMailForFirstTime when the TO field holds at least one token after filling;
     * setUserStoredCheckboxVisible only shows its checkbox when this is true, so it must be read
     * after the fill.
     */
    private boolean isPassedMailTo;

    /**
     * The user setting configuration, like the default mail account.
     */
    private UserSettingConfig userSettingConfig;

    /**
     * Dialog showing the address folder tree.
     */
    protected FolderTreeDialog menuTreeDialog;

    /**
     * Sender-account dropdown, built anew on each call to showListMailAccountListDropdown; back
     * handling and configuration changes check whether it is showing.
     */
    ListPopupWindow popupMailFrom;
    /**
     * Holds whichever confirmation dialog was shown last; the BCC, quote, default-mail, send and
     * force-save dialogs all overwrite it.
     */
    private Dialog dialog;

    /**
     * Whether the CC and BCC fields are shown.
     */
    private boolean isLayoutExpanded = true;

    /**
     * Index of the attachment row being compressed, or -1 for a newly picked file; onItemClick
     * sets it before asking the presenter to compress, and a new attachment event resets it.
     */
    int currentAttachPosition = -1;
    /**
     * Subject computed by the send-mode initializers; fillMailForFirstTime writes it to the
     * subject field only after the mode switch has run.
     */
    private String subject;
    /**
     * Must be set to TO_FIELD_KEY, CC_FIELD_KEY or BCC_FIELD_KEY before updateFields runs; any
     * other value adds no address.
     */
    public int currentField;


    /**
     * Taken from the "params" argument in onViewReady; checkDraft, fillMailForFirstTime and the
     * normal and forward initializers dereference it.
     */
    private MailListParams mMailBundleParams;

    /**
     * HTML of the quoted mail; getSendText hands it to convertSendHTML for HTML mail, and deleting
     * the quote sets it to an empty string.
     */
    String currentQuote;

    private ImageView toSelectAddressBook;

    private ImageView bccSelectAddressBook;

    private ImageView ccSelectAddressBook;

    /**
     * Returns a fragment with an empty argument bundle; onViewReady casts the "params" entry of
     * that bundle to MailListParams and calls methods on it, so the caller has to add it before
     * the view is created.
     */
    public static MailCompositionFragment getInstance() {
        Bundle bundle = new Bundle();
        MailCompositionFragment fragment = new MailCompositionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Enables or disables all three token fields together with their address-book buttons. The
     * reply-all and stored-recipient checkboxes call it with the inverse of their checked state,
     * so checking either box locks manual recipient editing and unchecking unlocks it.
     */
    final void changeEditRecipientSectionStatus(boolean isVisible) {
        tvMailToInput.setEnabled(isVisible);
        tvMailCcInput.setEnabled(isVisible);
        tvMailBccInput.setEnabled(isVisible);

        toSelectAddressBook.setClickable(isVisible);
        toSelectAddressBook.setEnabled(isVisible);

        ccSelectAddressBook.setClickable(isVisible);
        ccSelectAddressBook.setEnabled(isVisible);

        bccSelectAddressBook.setClickable(isVisible);
        bccSelectAddressBook.setEnabled(isVisible);
    }

    /**
     * Sets up the quote WebView and its JavaScript bridge.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void setupWebView() {
        // Returning true for every URL keeps the quote view from navigating, so a link clicked
        // inside the quoted HTML does not load.
        wvQuote.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        // JavaScript has to be on for editWebView and doGetHtmlContent, and the HtmlContentBridge
        // object handles the page's getHtmlContent call under the HTML_VIEWER name.
        wvQuote.getSettings().setJavaScriptEnabled(true);
        wvQuote.addJavascriptInterface(new HtmlContentBridge(this, getContext()), HTML_VIEWER);
    }

    /**
     * Makes the quoted content in the WebView editable.
     */
    private void editWebView() {
        // evaluateJavascript exists from KitKat on and its result is ignored here; on older
        // versions the script is run by loading it as a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wvQuote.evaluateJavascript(ENABLE_EDIT_CONTENT_PATTERN, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
            return;
        }
        wvQuote.loadUrl("javascript:" + ENABLE_EDIT_CONTENT_PATTERN);
    }

    /**
     * Registers a listener that saves the mail when an auto logout happens.
     */
    private void registerAutoLogoutAction() {
        // The listener gets both this fragment and the application so the draft can be saved on
        // auto logout. It is removed after a successful save or send, when the user leaves without
        // saving, and in onDestroy.
        final SelrerexApplication selrerexApplication = SelrerexRenewApplicationCore.getInstance();
        selrerexApplication.setDoSaveListener(new MailCompositionFragmentAutoLogoutSaveListener(this, selrerexApplication));
    }

    /**
     * This is the method unregister the listener created above.
     */
    public void unregisterAutoLogoutAction() {
        SelrerexApplication selrerexApplication = SelrerexRenewApplicationCore.getInstance();
        // Nothing is removed when getInstance returns null.
        if (selrerexApplication != null) {
            selrerexApplication.deleteDoSaveListener();
        }
    }

    /**
     * Called after the mail has been saved as a draft; goes back to the previous screen.
     *
     * @param response The MailListResponse after saving mail.
     */
    @Override
    public void onSaveMailSuccessfully(MailListResponse response) {

        // Only when the mail came from the draft folder is the save response passed to the opening
        // list fragment, under the "DraftList" extra.
        if (compositionPresenter.isFromDraftFolder()) {
            Intent data = new Intent();
            data.putExtra("DraftList", response);
            setResultForTargetFragment(data);
        }
        // The auto-logout save listener is removed before going back, so a later logout no longer
        // tries to save this screen's mail.
        unregisterAutoLogoutAction();
        getMailActivity().performBackPressed();
    }

    /**
     * The reply-all and stored-recipient flags count only when their checkbox is visible, so a
     * hidden but checked box sends false. The body is taken through getTextValue directly, not
     * getSendText, so the signature and HTML quote merge of the send path are not applied to
     * drafts.
     */
    final void performSaveMail(boolean isForce, boolean lawfulInspection) {
        boolean isReplyAll = cbReplyToAll.getVisibility() == View.VISIBLE &&
                cbReplyToAll.isChecked();

        boolean isUseStoredRecipient = cbUseStoredRecipient.getVisibility() == View.VISIBLE &&
                cbUseStoredRecipient.isChecked();

        final String subject = edtSubject.getText().toString();
        final String body = compositionPresenter.getTextValue(edtMailBody.getText().toString(), false);

        // get data from field and pass to make API
        compositionPresenter.saveMailToDraft(getSessionId(), isForce, body, subject, isReplyAll, isUseStoredRecipient, hasDraftsInterfaceFunction(), lawfulInspection);
    }

    @Override
    public void onReopen() {
        // When the screen is shown again, the toolbar and title are restored and the attach icon
        // follows the presenter's current attach flag.
        this.onSetMenuToolbar();
        getMailActivity().ivToolbarAttachFileVisible(compositionPresenter.isEnableAttachFile());
    }

    /**
     * Fills the fields from the passed composition parameters and the send mode.
     *
     */
    private void fillMailForFirstTime() {
        String quoteBody = null;
        // Composition params are optional. When present, their TO/CC/BCC lists are added first,
        // and the mode initializers below append their own addresses after them. The body from
        // params becomes the initial quote body passed to getInitMailBody, which is otherwise
        // given null.
        MailCompositionParams mailCompositionParams = mMailBundleParams.getMailCompositionParams();
        if (mailCompositionParams != null) {
            subject = mailCompositionParams.getSubject();
            compositionPresenter.setSendMode(mailCompositionParams.getSendMode());
            compositionPresenter.setMailItem(mailCompositionParams.getMailItem());
            List<String> toList = mailCompositionParams.getToList();
            List<String> ccList = mailCompositionParams.getCcList();
            List<String> bccList = mailCompositionParams.getBccList();
            tvMailToInput.addObjectsSync(AddressToken.createAddressDataFromAddresses(toList));
            tvMailCcInput.addObjectsSync(AddressToken.createAddressDataFromAddresses(ccList));
            tvMailBccInput.addObjectsSync(AddressToken.createAddressDataFromAddresses(bccList));
            quoteBody = mailCompositionParams.getBody();
        }

        // Send mode 1002 goes to the reply setup, 1003 to reply-all and 1004 to forward; every
        // other value, including the presenter's value when no params set it, uses the normal
        // setup.
        int sendMode = compositionPresenter.getSendMode();
        switch (sendMode) {
            case 1002:
                initDataForReplyMode();
                break;
            case 1003:
                initDataForReplyAllMode();
                break;
            case 1004:
                initDataForForwardMode();
                break;
            default:
                initDataForNormalMode();
                break;
        }

        // Checked after the mode setup so that addresses added by either the params or the mode
        // initializers count toward isPassedMailTo.
        List<AddressToken> lstTo = tvMailToInput.getObjects();
        if (lstTo != null && lstTo.size() > 0) {
            this.isPassedMailTo = true;
        }

        edtSubject.setText(subject);

        // Fill the body content into body field.
        edtMailBody.setText(compositionPresenter.getInitMailBody(quoteBody));
    }

    /**
     * The title is set even when there is no mail item. With an item, its subject and all three
     * address lists are copied through addAddress, and the folder type and folder id come from the
     * bundle params.
     */
    private void initDataForNormalMode() {
        MailItem mMailItem = compositionPresenter.getMailItem();

        changeTitle(getResources().getString(MailStringRes.new_message_title));

        if (mMailItem == null) return;
        subject = mMailItem.getSubject();
        addAddress(tvMailToInput, mMailItem.getToAddressList());
        addAddress(tvMailCcInput, mMailItem.getCcAddressList());
        addAddress(tvMailBccInput, mMailItem.getBccAddressList());

        compositionPresenter.setMenuId(mMailBundleParams.getFolderType());
        compositionPresenter.setFolderId(mMailBundleParams.getFolderId());

    }

    /**
     * Without a mail item the method returns before setting the title or subject. Otherwise the
     * subject is wrapped with the MailEdit_ReplySubject format, using an empty string when the
     * original has none.
     */
    private void initDataForReplyMode() {
        MailItem mMailItem = compositionPresenter.getMailItem();

        String replySubject = mMailItem == null || mMailItem.getSubject() == null ? "" : mMailItem.getSubject();
        if (mMailItem == null){
            return;
        } else {
            subject = getReplySubject(replySubject);
        }

        changeTitle(getResources().getString(MailStringRes.MailDetail_Reply));

        // priority: value of Reply-To, value of From
        List<MailAddress> lstTO = mMailItem.getReplyTo();
        // Reply-To wins over From: if Reply-To holds two addresses, both go into TO and the From
        // address is ignored; only an empty or missing Reply-To falls back to From.
        if (lstTO != null && lstTO.size() > 0) {
            for (int i = 0; i < lstTO.size(); i++)
                tvMailToInput.addObjectSync(AddressToken.createAddressToken(lstTO.get(i)));
        } else {
            tvMailToInput.addObjectSync(AddressToken.createAddressToken(mMailItem.getFromAddress()));
        }
    }

    /**
     * Uses the same subject handling as reply, then fills TO from Reply-To (or From) while
     * skipping the sender's own address. The own address is read from the service item of the
     * target provider, so setupTargetProviderNumber must have run first.
     */
    private void initDataForReplyAllMode() {
        MailItem mMailItem = compositionPresenter.getMailItem();

        String replySubject = mMailItem == null || mMailItem.getSubject() == null ? "" : mMailItem.getSubject();
        if (mMailItem == null){
            return;
        } else {
            subject = getReplySubject(replySubject);
        }

        changeTitle(getResources().getString(MailStringRes.MailDetail_ReplyAll));

        String safeMailAddress = getServiceItem(compositionPresenter.getTargetProviderNo()).getMailAddress();

        List<MailAddress> replyToList = mMailItem.getReplyTo();
        if (replyToList != null && replyToList.size() > 0) {
            for (int i = 0; i < replyToList.size(); i++) {
                String address = replyToList.get(i).getAddress();
                if (!address.equals(safeMailAddress)) {
                    tvMailToInput.addObjectSync(AddressToken.createAddressToken(address));
                }
            }
        } else {
            // The From address is compared with the own address; if they are equal nothing is
            // added from this branch.
            if (!mMailItem.getFromAddress().getAddress().equals(safeMailAddress))
                tvMailToInput.addObjectSync(AddressToken.createAddressToken(mMailItem.getFromAddress()));
        }

        // The original TO and CC lists are appended through addAddress, which also drops the own
        // address because the mode here is 1003; the original BCC list is not copied.
        addAddress(tvMailToInput, mMailItem.getToAddressList());
        addAddress(tvMailCcInput, mMailItem.getCcAddressList());
    }

    /**
     * Forward leaves the recipients empty and only builds the subject with the
     * MailEdit_ForwardSubject format. The folder id comes from the mail item, while the menu id
     * comes from the bundle params.
     */
    private void initDataForForwardMode() {
        MailItem mMailItem = compositionPresenter.getMailItem();

        if(mMailItem == null){
            return;
        }
        changeTitle(getResources().getString(MailStringRes.MailDetail_Forward));
        String forwardSubject = mMailItem.getSubject() == null ? "" : mMailItem.getSubject();
        this.subject = String.format(getString(StringRes2.MailEdit_ForwardSubject), forwardSubject);

        compositionPresenter.setMenuId(mMailBundleParams.getFolderType());
        compositionPresenter.setFolderId(mMailItem.getFolderId());
    }

    /**
     * Runs on each click of the BCC-to-me box, but shows a dialog only when the box has just been
     * checked and the "BccConfirm" preference is still false. The flag is written before the
     * dialog opens, so the dialog appears at most once per stored preferences; "No" unchecks the
     * box, "Yes" is handled by the BCC state listener.
     */
    final void showConfirmBccDialog() {
        boolean isConfirmed = false;
        final SharedPreferences prefs = SelrerexRenewApplicationCore.getInstance().getAppPreferences();
        if (!prefs.getBoolean("BccConfirm", false)) {
            if (cbBbcToMe.isChecked())
                isConfirmed = true;
        }

        // if the flag of dialog's bcc confirmation has not been set yet
        if (isConfirmed) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("BccConfirm", true);
            editor.apply();

            String title = getString(StringRes2.YesNo_NoticeTitle);
            String message = getString(StringRes2.YesNo_BccConfirmMessage);
            dialog = DialogUtil.getConfirmDialog(getActivity(), title, message,
                    ResourceHelper.getString(MailStringRes.YesNo_YesBtnLabel),
                    ResourceHelper.getString(MailStringRes.YesNo_NoBtnLabel), new MailCompositionFragmentBccStateConfirmListener(this, prefs), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cbBbcToMe.setChecked(false);
                        }
                    }, false, null, ThemeManager.getInstance().getDialogDatePickerTheme());

            DialogUtil.showSimply(dialog);
        }
    }

    /**
     * Both the top layout and the quote view receive the same visibility: when the quote is shown
     * both become invisible, otherwise both become visible.
     */
    @OnClick(R2.id.iv_quote_option)
    public void showQuoteOption() {
        boolean isVisible = wvQuote.isShown();
        lnTop.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
        wvQuote.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
    }

    @OnClick(R2.id.iv_quote_edit)
    public void quoteOptionClick() {
        // The keyboard is hidden first so the confirmation dialog is not covered; confirming runs
        // editWebView, and cancelling changes nothing.
        net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(getMailActivity());
        String title = getString(StringRes2.YesNo_NoticeTitle);
        String message = String.format(getString(StringRes2.YesNo_QuoteEdit_ConfirmMessage), 3000);
        this.dialog = DialogUtil.getConfirmDialog(getActivity(), title, message,
                ResourceHelper.getString(MailStringRes.YesNo_YesBtnLabel),
                ResourceHelper.getString(MailStringRes.YesNo_NoBtnLabel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editWebView();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, false, null, ThemeManager.getInstance().getDialogDatePickerTheme());

        DialogUtil.showSimply(this.dialog);
    }


    @OnClick(R2.id.iv_delete_quote)
    public void quoteDeleteClick() {
        // Confirming shows the top layout, hides the quote view and empties currentQuote, so a
        // later HTML send merges no quote.
        net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(getMailActivity());
        String title = getString(StringRes2.YesNo_NoticeTitle);
        String message = getString(StringRes2.YesNo_QuoteDelete_ConfirmMessage);
        this.dialog = DialogUtil.getConfirmDialog(getActivity(), title, message,
                ResourceHelper.getString(MailStringRes.YesNo_YesBtnLabel),
                ResourceHelper.getString(MailStringRes.YesNo_NoBtnLabel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lnTop.setVisibility(View.VISIBLE);
                        wvQuote.setVisibility(View.INVISIBLE);
                        currentQuote = "";
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, false, null, ThemeManager.getInstance().getDialogDatePickerTheme());

        DialogUtil.showSimply(this.dialog);
    }

    /**
     * The quote comes from the presenter's text body; when it is empty the section keeps its
     * layout visibility. The text is converted to HTML and loaded with a null base URL.
     */
    private void setupQuote() {
        String quoteBody = compositionPresenter.getTextBody();
        if (StringUtils.isEmpty(quoteBody)) {
            return;
        }
        //convert plain text to html
        currentQuote = compositionPresenter.getHtmlQuote(quoteBody);
        rvQuoteSection.setVisibility(View.VISIBLE);
        wvQuote.loadDataWithBaseURL(null, currentQuote, "text/html", "UTF-8", null);
    }

    /**
     * The original mail's attachments are copied only for forward mode (1004) or for mail opened
     * from the draft folder, and the adapter is refreshed once after all are added.
     */
    private void setupAttachFile() {
        MailItem mailItem = compositionPresenter.getMailItem();

        if (mailItem != null && mailItem.getAttachList() != null && mailItem.getAttachList().size() > 0 && (
                compositionPresenter.getSendMode() == 1004 ||
                        compositionPresenter.isFromDraftFolder())) {
            for (AttachItem DCAttach : mailItem.getAttachList()) {
                compositionPresenter.addAttachItem(DCAttach);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A new item is appended at the end, so the insert notification and the scroll both use the
     * last index; a null item is ignored.
     */
    final void performAddAttachItemToList(UploadAttach attachItem) {
        if (attachItem != null) {
            compositionPresenter.addAttachItem(attachItem);
            mAdapter.notifyItemInserted(mAdapter.getItemCount() - 1);
            rvAttachList.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * The passed provider is used when the user has no default or the mail comes from drafts;
     * otherwise the user default; otherwise the first service account. Example: passed 3, default
     * 5, not draft gives 5; passed 3, default 5, from draft folder gives 3; neither set gives the
     * first account's provider number.
     */
    private void setupTargetProviderNumber() {
        int providerNo = -1;
        boolean mailFromPassed = compositionPresenter.getFromProviderNo() > -1;
        boolean isUserSetDefault = userSettingConfig.getDefaultMailProviderNo() > -1;
        boolean isDraftFolder = compositionPresenter.isFromDraftFolder();
        boolean isDraftService = compositionPresenter.isFromDraftService();

        if (mailFromPassed && (!isUserSetDefault || isDraftFolder || isDraftService))
            providerNo = compositionPresenter.getFromProviderNo();
        else if (isUserSetDefault)
            providerNo = userSettingConfig.getDefaultMailProviderNo();
        else {
            List<ServiceAccount> allServices = getMailActivity().getServiceAccountList();
            providerNo = allServices.get(0).getProviderNo();
        }
        compositionPresenter.setTargetProviderNo(providerNo);
    }

    /**
     * Copies the draft-folder and draft-service flags into the presenter;
     * setupTargetProviderNumber and the checkbox setup read them, so this runs before both in
     * onViewReady.
     */
    private void checkDraft() {
        MailCompositionParams params = mMailBundleParams.getMailCompositionParams();
        if (params != null) {
            compositionPresenter.setFromDraftFolder(params.getFromDraftFolder());
            compositionPresenter.setFromDraftService(params.getFromDraftService());
        }
    }

    /**
     * Suggestions come from the address map cached under "key_cache_mail_address"; when it is
     * missing or empty the fields get no adapter.
     */
    private void initSuggestion(){
        ObjectCache objectCache = ObjectCache.getInstance();
        @SuppressWarnings("unchecked")
        HashMap<String, AddressToken> tmpMapContact = (HashMap<String, AddressToken>) objectCache
                .getCacheForKey("key_cache_mail_address");

        if (tmpMapContact == null || tmpMapContact.size() < 1) {
            return;
        }
        List<AddressToken> mailAddresses = new ArrayList<>(tmpMapContact.values());

        // Each field is given an adapter from getInstance built over the same list of cached
        // addresses.
        AddressSuggestionAdapter toAddressAdapter = AddressSuggestionAdapter.getInstance(getContext(), mailAddresses);
        AddressSuggestionAdapter ccAddressAdapter = AddressSuggestionAdapter.getInstance(getContext(), mailAddresses);
        AddressSuggestionAdapter bccAddressAdapter = AddressSuggestionAdapter.getInstance(getContext(), mailAddresses);

        tvMailToInput.setAdapter(toAddressAdapter);
        tvMailCcInput.setAdapter(ccAddressAdapter);
        tvMailBccInput.setAdapter(bccAddressAdapter);
    }

    /**
     * Nested scrolling is turned off so the attachment list does not scroll on its own inside the
     * outer ScrollView. The adapter is built from the presenter's attachment list, and the
     * presenter's changes are followed by notify calls on the adapter.
     */
    private void initAttachRecyclerView() {
        // init layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAttachList.setLayoutManager(layoutManager);

        // init list data
        mAdapter = new MailAttachAdapter(getContext(),
                compositionPresenter.getAttachItemList(), getMailActivity().getSelrerexApplication());
        // init on click item
        mAdapter.setOnRecyclerViewItemClick(this);
        // init new adapter
        rvAttachList.setAdapter(mAdapter);
        rvAttachList.setNestedScrollingEnabled(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Finds the TO, CC and BCC input views and sets them up.
     */
    private void initMailInput() {
        // Only the TO row's divider is hidden.
        ustMailTo.findViewById(IdRes.lineView).setVisibility(View.GONE);

        // The three rows contain the same child ids, so each lookup is scoped to its own row
        // container.
        tvMailToInput = (EmailTokenTextView) ustMailTo.findViewById(IdRes.edt_email_selection);
        tvMailCcInput = (EmailTokenTextView) ustMailCc.findViewById(IdRes.edt_email_selection);
        tvMailBccInput = (EmailTokenTextView) ustMailBcc.findViewById(IdRes.edt_email_selection);

        tvMailToInput.setTokenClickStyle(TokenClickStyle.Select);
        tvMailCcInput.setTokenClickStyle(TokenClickStyle.Select);
        tvMailBccInput.setTokenClickStyle(TokenClickStyle.Select);

        tvMailToTitle = (TextView) ustMailTo.findViewById(IdRes.tv_description);
        tvMailCcTitle = (TextView) ustMailCc.findViewById(IdRes.tv_description);
        tvMailBccTitle = (TextView) ustMailBcc.findViewById(IdRes.tv_description);

        toSelectAddressBook = (ImageView) ustMailTo.findViewById(IdRes.edt_address_book_user);
        ccSelectAddressBook = (ImageView) ustMailCc.findViewById(IdRes.edt_address_book_user);
        bccSelectAddressBook = (ImageView) ustMailBcc.findViewById(IdRes.edt_address_book_user);

        // The sending type tags each field so that onTokenAdded and onTokenRemoved can tell the
        // presenter which recipient list to change.
        tvMailToInput.setMailSendingType(MailSendingType.TO);
        tvMailToInput.setTokenListener(this);
        tvMailCcInput.setMailSendingType(MailSendingType.CC);
        tvMailCcInput.setTokenListener(this);
        tvMailBccInput.setMailSendingType(MailSendingType.BCC);
        tvMailBccInput.setTokenListener(this);

        tvMailToTitle.setText(getResources().getString(MailStringRes.to));
        tvMailCcTitle.setText(getResources().getString(MailStringRes.cc));
        tvMailBccTitle.setText(getResources().getString(MailStringRes.bcc));
    }

    private TextView tvMailToTitle;
    private TextView tvMailCcTitle;
    TextView tvMailBccTitle;

    /**
     * Reads the flag before tvExpandClick flips it: when expanded is true the CC and BCC rows
     * become GONE, and when false they become VISIBLE.
     */
    private void expandLayout() {
        int visible = isLayoutExpanded == true ? View.GONE : View.VISIBLE;
        ustMailCc.setVisibility(visible);
        ustMailBcc.setVisibility(visible);
    }

    /**
     * Turns text the user has typed but not yet tokenized into tokens, so validation, empty checks
     * and recipient counts see it.
     */
    private void textCompletion() {
        tvMailToInput.performCompletion();
        tvMailCcInput.performCompletion();
        tvMailBccInput.performCompletion();
    }

    final void performChangeMailDefault() {
        // Uses the provider of mailSelectionItem, which must already be set; success comes back
        // through onChangeConfigMailSuccess.
        compositionPresenter.updateMailSetting(getSessionId(), mailSelectionItem.getProviderNo());
    }

    /**
     * Sets up the reply-all, stored-recipient and BCC-to-me checkboxes.
     */
    private void initCheckBox() {
        // One listener is shared by both checkboxes, so whichever is toggled last decides whether
        // recipient editing is enabled.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                changeEditRecipientSectionStatus(!isChecked);
            }
        };
        cbReplyToAll.setOnCheckedChangeListener(onCheckedChangeListener);
        cbUseStoredRecipient.setOnCheckedChangeListener(onCheckedChangeListener);

        // set or unset the checkbox depend on the permission of this service
        setReplyAllCheckboxVisible();
        setUserStoredCheckboxVisible();

        SelrerexApplication selrerexApplication = SelrerexRenewApplicationCore.getInstance();
        if (selrerexApplication == null) return;

        // get state of checkbox BCC to me
        boolean isBbcToMeChecked = selrerexApplication.getAppPreferences().getBoolean("BccState", false);
        cbBbcToMe.setChecked(isBbcToMeChecked);
        cbBbcToMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmBccDialog();
            }
        });
    }

    /**
     * For HTML mail the presenter merges the body with currentQuote; for plain text the body is
     * converted and the signature may be appended after it.
     */
    private String getSendText() {
        String body;
        String separator = System.getProperty("line.separator");

        if (compositionPresenter.isMailHtmlFormat()) {
            body = compositionPresenter.convertSendHTML(edtMailBody.getText().toString(), currentQuote);
        } else {
            body = compositionPresenter.getTextValue(edtMailBody.getText().toString(), false);
            body = getMailSignatureEnd(body, separator);
        }
        return body;
    }

    /**
     * Applies the recipient limit flag to the TO, CC and BCC fields.
     */
    private void checkLimitAddress() {
        // The presenter's limit flag is applied to all three fields, and it is re-applied after
        // each token change and provider switch.
        boolean isTmpLimit = compositionPresenter.isLimitAddress();
        tvMailToInput.setLimit(isTmpLimit);
        tvMailCcInput.setLimit(isTmpLimit);
        tvMailBccInput.setLimit(isTmpLimit);
    }

    /**
     * The read-receipt flag stays false unless the account has a "requestingReadReceipt" property
     * and the service supports read receipts. A visible checkbox then decides; when it is hidden,
     * the property's stored checked value is used. onActivityResult passes the
     * NudgeScreenResultIsMoveBcc extra as the second flag.
     */
    final void doSendMail(boolean isForce, boolean lawfulInspection) {
        boolean isReplyAll = cbReplyToAll.getVisibility() == View.VISIBLE &&
                cbReplyToAll.isChecked();

        boolean isUseStoredRecipient = cbUseStoredRecipient.getVisibility() == View.VISIBLE &&
                cbUseStoredRecipient.isChecked();

        boolean isBccMyself = cbBbcToMe.isChecked();

        int providerNo = compositionPresenter.getTargetProviderNo();
        PropertyItem propertyItem = ServiceAccountUtil.getPropertyItem(getMailActivity().getAccountList(), providerNo, "requestingReadReceipt");
        boolean isRequestingReadReceipt = false;
        if (propertyItem != null && ServiceItemUtil.isAvailableRequestReadReceipt(getServiceItem(providerNo))) {
            if (cbRequestReadReceipt.getVisibility() == View.VISIBLE) {
                isRequestingReadReceipt = cbRequestReadReceipt.isChecked();
            } else {
                isRequestingReadReceipt = propertyItem.isChecked();
            }
        }
        String subject = edtSubject.getText().toString();
        final String body = getSendText();
        compositionPresenter.sendMail(getSessionId(), isForce, lawfulInspection,
                subject, body, isReplyAll, isUseStoredRecipient, isRequestingReadReceipt, isBccMyself);
    }

    /**
     * Change the expand state when the drop arrow image clicked.
     * @param textView The clicked TextView.
     */
    @OnClick(R2.id.tv_expandAddress)
    public void tvExpandClick(TextView textView){
        // The arrow text is chosen from the state before the flip: expanded shows the down arrow
        // after collapsing, and collapsed shows the up arrow.
        textView.setText(isLayoutExpanded ? getResources().getString(MailStringRes.ic_keyboard_arrow_down) :
                getResources().getString(MailStringRes.ic_keyboard_arrow_up));
        expandLayout();
        isLayoutExpanded = !isLayoutExpanded;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Requesting focus on the container keeps the first input from taking focus and opening
        // the keyboard.
        lnMailLayout.requestFocus(); // layout requests focus
        userSettingConfig = getMailActivity().getSelrerexApplication().getUserSettingConfig();
        MailThemeHelper.setMaterialTypeface(getContext(), tvExpand,
                getResources().getString(MailStringRes.ic_keyboard_arrow_up));
        // The token views and address-book buttons are assigned here, and every later step uses
        // them, so this must come first.
        initMailInput();
        // Reads the params only when arguments exist; the source provider, action URL and draft
        // flags set here feed setupTargetProviderNumber.
        if (getArguments() != null) {
            mMailBundleParams = (MailListParams) getArguments().getSerializable("params");
            compositionPresenter.setFromProviderNo(mMailBundleParams.getProviderNo());
            compositionPresenter.setActionUrl(mMailBundleParams.getRootUri());
            checkDraft();
        }

        // The order matters: the target provider must be known before the address limit, sender
        // label and reply-all own-address filter use it. The adapter must exist before
        // setupAttachFile notifies it. initCheckBox must follow the fill, because it reads the
        // send mode and isPassedMailTo.
        setupTargetProviderNumber();
        setupMaxAddressSize();
        setFromAddressText();
        fillMailForFirstTime();
        initAttachRecyclerView();
        setSupportHtmlMailFlag();
        setupQuote();
        setupAttachFile();

        lnMailLayout.requestFocus();    // request focus toplayout


        doGetAvailableFunction();
        this.initCheckBox();
        this.initAddressBookSelection();
        this.initSuggestion();
        this.registerAutoLogoutAction();

        setupWebView();
        ScalableViewUtil.setTextSizeForTextView(lnMailLayout, MailMenuState.getInstance().getScaleLevel());

        // Each token field gets its own watcher bound to that field.
        tvMailToInput.addTextChangedListener(new TokenTextWatcher(this, tvMailToInput));
        tvMailCcInput.addTextChangedListener(new TokenTextWatcher(this, tvMailCcInput));
        tvMailBccInput.addTextChangedListener(new TokenTextWatcher(this, tvMailBccInput));
        // The subject stays single-line text with a Done action even if the layout sets another
        // input type.
        edtSubject.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtSubject.setRawInputType(InputType.TYPE_CLASS_TEXT);
        MailThemeHelper.setThemeForMailCheckBox(getContext(), cbBbcToMe, cbReplyToAll, cbRequestReadReceipt, cbUseStoredRecipient);
    }

    /**
     * Scrolls back to the top when the field's bottom edge lies below five twelfths of the screen
     * height. Example: on a 1200 px screen the limit is 500; a field at y 450 and 80 px high ends
     * at 530, so a scroll is posted to run after the current layout pass.
     */
    final void calculateToScrollView(EmailTokenTextView anchorView){
        int[] locations = new int[2];
        anchorView.getLocationOnScreen(locations);
        int headerMailViewHeight = anchorView.getHeight();
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        defaultDisplay.getSize(size);
        int screenHeight = size.y;
        int headerYPosition = locations[1];
        if (headerYPosition + headerMailViewHeight > screenHeight * 5 / 12) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            });
        }
    }


    /**
     * Set the show status of CheckBox = Reply All by lookup the function contains "ReplyToAll".
     */
    private void setReplyAllCheckboxVisible() {
        // Returns early without a valid source provider, when the service lists no functions, or
        // when the mode is not reply-all (1003). The checkbox is shown only when the service
        // offers "ReplyToAll", and showing it also disables recipient editing until the box is
        // unchecked.
        int dummyNumber = -1;
        int providerNo = compositionPresenter.getFromProviderNo();
        boolean isAccountAccepted = providerNo > dummyNumber;
        if (!isAccountAccepted) {
            return;
        }
        int sendMode = compositionPresenter.getSendMode();
        ServiceItem serviceItem = getServiceItem(providerNo);
        List<FunctionInfo> availableFunctionList = serviceItem.getAvailableFunctions();
        if (availableFunctionList == null || availableFunctionList.isEmpty()) {
            return;
        }

        boolean isReplyAllFunctionAccepted = sendMode == 1003;
        if (!isReplyAllFunctionAccepted) {
            return;
        }

        boolean isReplyAllFunctionExist = false;

        for (FunctionInfo availableFunction : availableFunctionList) {
            if ("ReplyToAll".equals(availableFunction.getName())) {
                isReplyAllFunctionExist = true;
                break;
            }
        }

        if (isReplyAllFunctionExist) {
            cbReplyToAll.setVisibility(View.VISIBLE);
            changeEditRecipientSectionStatus(false);
        } else {
            cbReplyToAll.setVisibility(View.GONE);
            changeEditRecipientSectionStatus(true);
        }
    }

    /**
     * Checks in order: a valid source provider, a TO field filled at start, a non-empty function
     * list, and mail from the draft folder. Only when the service also offers
     * "UseStoredRecipients" is the checkbox shown and recipient editing disabled; if any earlier
     * check fails, visibility is left as it was.
     */
    private void setUserStoredCheckboxVisible() {
        int dummyNumber = -1;
        int providerNo = compositionPresenter.getFromProviderNo();
        boolean isAccountAccepted = providerNo > dummyNumber;
        if (!isAccountAccepted) {
            return;
        }

        boolean isDraftFolder = compositionPresenter.isFromDraftFolder();

        boolean isSetMailToForLawfulInspection = this.isPassedMailTo;
        if (!isSetMailToForLawfulInspection) {
            return;
        }

        ServiceItem serviceItem = getServiceItem(providerNo);
        List<FunctionInfo> availableFunctionList = serviceItem.getAvailableFunctions();
        if (availableFunctionList == null || availableFunctionList.isEmpty()) {
            return;
        }


        boolean isRequestingReadReceiptFunctionAccepted = isDraftFolder;
        if (!isRequestingReadReceiptFunctionAccepted) {
            return;
        }

        boolean isRequestingReadReceiptFunctionExist = false;

        for (FunctionInfo availableFunction : availableFunctionList) {
            if ("UseStoredRecipients".equals(availableFunction.getName())) {
                isRequestingReadReceiptFunctionExist = true;
                break;
            }
        }

        if (isRequestingReadReceiptFunctionExist) {
            cbUseStoredRecipient.setVisibility(View.VISIBLE);
            changeEditRecipientSectionStatus(false);
        } else {
            cbUseStoredRecipient.setVisibility(View.GONE);
            changeEditRecipientSectionStatus(true);
        }
    }

    /**
     * Passes the result to the mail list fragment that opened this screen.
     */
    private void setResultForTargetFragment(Intent data) {
        // Only a MailListFragment target receives the result, with request code 1; any other
        // opener gets nothing.
        Fragment targetFragment = getTargetFragment();
        if (targetFragment instanceof MailListFragment) {
            targetFragment.onActivityResult(1, Activity.RESULT_OK, data);
        }
    }

    /**
     * Set the From address in the top left corner of this UI based on the providerNo passed in request.
     *
     */
    protected void setFromAddressText() {
        // Sets the sender label from the service's mail address, or the account name when it has
        // none. If the target provider is not among the mail service accounts, the first one
        // becomes the target and its name is shown. The attach button state is then recomputed for
        // the final provider.
        MailActivity mainActivity = getMailActivity();
        if (mainActivity == null) {
            return;
        }
        int providerNo = compositionPresenter.getTargetProviderNo();
        ServiceItem serviceItem = mainActivity.getServiceItem(providerNo);
        List<ServiceAccount> mailServiceAccountList = ServiceItemUtil.getMailServiceList(mainActivity.getAccountList(), mainActivity.getServiceList());
        boolean isAvailableMailPerformed = false;
        if (serviceItem != null) {
            String mailAddress = serviceItem.getMailAddress();
            for (ServiceAccount serviceAccount : mailServiceAccountList) {
                if (serviceAccount.getProviderNo() == providerNo) {
                    isAvailableMailPerformed = true;
                    mainActivity.setCurrentEmailAddress(mailAddress != null ? mailAddress : serviceAccount.getName());
                }
            }
        }
        if (!isAvailableMailPerformed && mailServiceAccountList != null && mailServiceAccountList.size() > 0) {
            ServiceAccount serviceAccount = mailServiceAccountList.get(0);
            compositionPresenter.setTargetProviderNo(serviceAccount.getProviderNo());
            mainActivity.setCurrentEmailAddress(serviceAccount.getName());
        }
        setAttachFileEnable();
    }

    /**
     * Show the list of mail accounts as a dropdown to change the sender account.
     * @param listAccounts A list of provider.
     * @param startView Showing the popupMailFrom based on this view.
     */
    public void showListMailAccountListDropdown(final List<ServiceAccount> listAccounts, final View startView) {
        // With fewer than two accounts there is nothing to choose, so no popup is shown.
        if (listAccounts == null || listAccounts.size() < 2) {
            return;
        }

        final List<MailSelectionItem> menuSelectionList = compositionPresenter.getMailSelectionList(listAccounts);
        final MailActivity mailActivity = getMailActivity();
        popupMailFrom = new ListPopupWindow(getContext());
        final MailSelectionAdapter mailSelectionAdapter = new MailSelectionAdapter(menuSelectionList,
                getContext());

        popupMailFrom.setAnchorView(startView);
        popupMailFrom.setWidth(ListPopupWindow.MATCH_PARENT);
        popupMailFrom.setModal(true);
        popupMailFrom.setAdapter(mailSelectionAdapter);
        // Choosing an entry stores it and asks the presenter to change the default mail at once.
        popupMailFrom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MailSelectionItem selectedMailItem = mailSelectionAdapter.getItem(i);

                mailSelectionItem = selectedMailItem;
                performChangeMailDefault();
            }
        });

        // Dismissing the popup tells the activity it is gone.
        popupMailFrom.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mailActivity.onMailFromPopupVisible(false);
            }
        });
        mailActivity.onMailFromPopupVisible(true);

        net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(mailActivity);

        // The popup opens 100 ms later, after the keyboard has been hidden; onDestroy removes the
        // pending runnable.
        handler.postDelayed(showDropdownDelay, 100);
    }

    final Runnable showDropdownDelay = new Runnable() {
        @Override
        public void run() {
            popupMailFrom.show();
        }
    };

    @Override
    public void onConfigurationChanged(Configuration configuration){
        super.onConfigurationChanged(configuration);
        // Dismissing and showing again makes the popup lay out for the new configuration. The
        // dismiss fires the dismiss listener, which reports it hidden, so visibility is reported
        // again afterwards.
        if (popupMailFrom != null && popupMailFrom.isShowing()){
            popupMailFrom.dismiss();
            popupMailFrom.show();
            getMailActivity().onMailFromPopupVisible(true);
        }
    }

    @Override
    public boolean isTabletDevice() {
        return getMailActivity().isTablet();
    }

    /**
     * Set the attach file to enabled if the user setting allows and this service supports attach file feature.
     */
    private void setAttachFileEnable() {
        // Attaching is allowed only when the app allows local files or the camera and the target
        // service supports local file attachment; the result goes to the presenter and to the
        // toolbar icon.
        boolean isAllowed = false;

        boolean isAllowLocalFile = getMailActivity().getSelrerexApplication().getLocalFileEnable();
        boolean isAllowEmbeddedCamera = getMailActivity().getSelrerexApplication().getAttachFromCamera();
        if (isAllowLocalFile || isAllowEmbeddedCamera) {
            ServiceItem serviceItem = getServiceItem(compositionPresenter.getTargetProviderNo());
            if (ServiceItemUtil.isAvailableAttachLocalFile(serviceItem)) {
                isAllowed = true;
            }
        }

        // show the attach button if the user setting and the service allow attaching files.
        if (isAllowed) {
            getMailActivity().ivToolbarAttachFileVisible(true);
        }
        compositionPresenter.setEnableAttachFile(isAllowed);
        getMailActivity().ivToolbarAttachFileVisible(isAllowed);
    }

    /**
     * Add addresses to provided EmailTokenTextView when this email is replied, replied all or forwarded.
     * @param tokenTextView The EmailTokenTextView needed assigning addresses. TO, CC, BCC is available.
     * @param emailAddressList A list of email addresses data model. This data is given from server.
     */
    private void addAddress(EmailTokenTextView tokenTextView, List<MailAddress> emailAddressList) {
        // Skips the sender's own address, taken from the target provider's service item, except in
        // send mode 1001, where every address is kept. Example: in reply-all with own address a@x,
        // a CC list of a@x and b@y adds only b@y.
        if (emailAddressList == null || emailAddressList.size() < 1) {
            return;
        }
        // Check email address is your or not.
        // Ignore your address.
        String myAddress = getServiceItem(compositionPresenter.getTargetProviderNo()).getMailAddress();
        for (MailAddress address : emailAddressList) {
            if (compositionPresenter.getSendMode() == 1001
                    || !address.getAddress().equals(myAddress)) {
                tokenTextView.addObjectSync(AddressToken.createAddressToken(address));
            }
        }
    }

    private void initAddressBookSelection(){
        toSelectAddressBook.setOnClickListener(new MailCompositionFragmentToAddressBookClickListener(this));
        ccSelectAddressBook.setOnClickListener(new MailCompositionFragmentCcAddressBookClickListener(this));
        bccSelectAddressBook.setOnClickListener(new MailCompositionFragmentBccAddressBookClickListener(this));
    }

    /**
     * Functions already stored on the service item are used at once; otherwise the presenter is
     * asked to fetch them with the current session.
     */
    private void doGetAvailableFunction() {
        List<FunctionInfo> functionInfoList = getServiceItem(compositionPresenter.getTargetProviderNo()).getAvailableFunctions();
        if (functionInfoList != null) {
            onAvailableFunctionAlready(functionInfoList, false);
            return;
        }
        compositionPresenter.getAvailableFunction(getSessionId());
    }

    @Override
    protected int getResourceLayout() {
        return LayoutRes2.fragment_mail_composition;
    }

    /**
     * Check whether no recipients, attachments, body or subject have been entered.
     * @return true if nothing has been entered.
     */

    public boolean isEmptyInputData() {
        // Completion runs first so typed, untokenized text counts as an address; the screen is
        // empty only when recipients, attachments, body and subject are all empty.
        textCompletion();
        return compositionPresenter.isEmptyInputAddress() &&
                compositionPresenter.getAttachItemList().isEmpty() &&
                StringUtils.isEmpty(edtMailBody.getText().toString()) &&
                StringUtils.isEmpty(edtSubject.getText().toString());
    }

    /**
     * Check whether it has arrived the max number of the item in the attach file list.
     * @return Whether the max size of attach file is shown by the boolean.
     */
    public boolean isMaxAttachFileCount() {
        return compositionPresenter.isMaxFileCount();
    }

    /**
     * Show the error that too many addresses have been entered.
     */
    protected void showAddressSizeAlert() {
        String title = getString(StringRes2.MailEdit_AddrSizeOverTitle);
        String message = getString(StringRes2.MailEdit_AddrSizeOverMessage);
        showError(title, message, false);
    }

    protected void showAttachUnsupportedAlert() {
        String title = getString(StringRes2.MailEdit_UnsupportedFileTitle);
        String message = getString(StringRes2.MailEdit_UnsupportedFileMessage);
        showError(title, message, false);
    }

    /**
     * The presenter's HTML flag follows whether the target service offers "HtmlMailSend";
     * getSendText relies on it through isMailHtmlFormat.
     */
    protected void setSupportHtmlMailFlag() {
        int providerNo = compositionPresenter.getTargetProviderNo();
        ServiceItem serviceItem = getServiceItem(providerNo);

        boolean flag = ServiceItemUtil.isAvailableFunction(serviceItem, "HtmlMailSend");
        compositionPresenter.setHtmlMailSendFlag(flag);
    }

    final void showChangeMailDefaultConfirm(){
        // The setting is reread from the application, and the dialog is shown only when the
        // selected item is not marked checked, the default-provider setting is enabled, and the
        // selected provider differs from the current default.
        userSettingConfig = SelrerexRenewApplicationCore.getInstance().getUserSettingConfig();

        int defaultMailProviderNo = userSettingConfig.getDefaultMailProviderNo();
        boolean isUserSetDefaultMail = !mailSelectionItem.isCheck();
        boolean isDefaultMailProviderNoEnable = userSettingConfig.isDefaultMailProviderNoEnable();
        if (isUserSetDefaultMail && isDefaultMailProviderNoEnable) {
            boolean isDefaultMailEqualToProviderNo = defaultMailProviderNo == mailSelectionItem.getProviderNo();
            if (isDefaultMailEqualToProviderNo) {
                return;
            }
            dialog = DialogUtil.getConfirmDialog(getActivity(), getString(StringRes2.user_mai_setting), getString(StringRes2.setting_default_address),
                    ResourceHelper.getString(MailStringRes.YesNo_YesBtnLabel),
                    ResourceHelper.getString(MailStringRes.YesNo_NoBtnLabel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            performChangeMailDefault();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, false, null, ThemeManager.getInstance().getDialogDatePickerTheme());

            DialogUtil.showSimply(dialog);
        }
    }

    /**
     * Confirm sending mail after checking the address format.
     *
     */
    public void confirmSendMail() {
        // Pending text is tokenized before validation. Any invalid token in TO, CC or BCC produces
        // an error listing them instead of the send confirmation; otherwise the keyboard is hidden
        // and the confirm dialog is shown.
        textCompletion();

        List<AddressToken> listAddressError = getInvalidAddressList();
        if (listAddressError.size() > 0) {
            String title = getResources().getString(MailStringRes.invalid_address);
            String message = MailHelper.getMessageError(listAddressError);
            showError(title, message, false);
        } else {
            final MailActivity mailActivity = getMailActivity();
            if (mailActivity == null) {
                return;
            }

            net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(mailActivity);

            String title = getString(StringRes2.MailEdit_DialogTitle_SendMailConfirm);
            String message = getString(StringRes2.MailEdit_DialogMessage_SendMailConfirm);
            dialog = DialogUtil.getConfirmDialog(mailActivity, title, message,
                    ResourceHelper.getString(MailStringRes.YesNo_YesBtnLabel),
                    ResourceHelper.getString(MailStringRes.YesNo_NoBtnLabel), new MailCompositionFragmentSendConfirmClickListener(this), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, false, null, ThemeManager.getInstance().getDialogDatePickerTheme());

            DialogUtil.showSimply(dialog);
        }
    }

    private List<AddressToken> getInvalidAddressList() {
        List<AddressToken> listInvalidAddress = new ArrayList<>();
        listInvalidAddress.addAll(invalidAddressFromList(tvMailToInput.getObjects()));
        listInvalidAddress.addAll(invalidAddressFromList(tvMailCcInput.getObjects()));
        listInvalidAddress.addAll(invalidAddressFromList(tvMailBccInput.getObjects()));
        return listInvalidAddress;
    }

    private List<AddressToken> invalidAddressFromList(List<AddressToken> lstData) {
        List<AddressToken> listInvalidAddress = new ArrayList<>();

        for (AddressToken address : lstData) {
            if (!address.isValid()) {
                listInvalidAddress.add(address);
            }
        }

        return listInvalidAddress;
    }

    public void handleOnBackCompositionClick() {
        // Back first closes the sender popup if it is open; only a second back reaches the
        // activity.
        boolean isMailFromPopupShowing = popupMailFrom != null && popupMailFrom.isShowing();
        if (isMailFromPopupShowing) {
            popupMailFrom.dismiss();
        } else {
            getMailActivity().onBackPressed();
        }
    }

    /**
     * Sets up the toolbar and the title of this screen.
     *
     */
    @Override
    protected void onSetMenuToolbar() {
        // The parent toolbar setup runs first, then the composition toolbar replaces it and
        // navigation and the floating buttons are hidden.
        super.onSetMenuToolbar();
        MailActivity mailActivity = getMailActivity();
        if (mailActivity == null) {
            return;
        }

        mailActivity.settingToolbar(IdRes.toolbar_composition);
        mailActivity.disableNavigation();
        mailActivity.fabCreateMailVisible(false, false);
        mailActivity.setVisibilityFabReload(false);
        mailActivity.setTvCurrentEmailVisible(true);
        mailActivity.setAllFabVisible(false);

        if (compositionPresenter != null) {
            final int sendMode = compositionPresenter.getSendMode();
            // Mode 1002 gives the reply title, 1003 reply-all, 1004 forward, and any other mode
            // the new-message title, as in fillMailForFirstTime.
            String title = getResources().getString(sendMode == 1002 ?
                    MailStringRes.MailDetail_Reply : sendMode == 1003 ?
                    MailStringRes.MailDetail_ReplyAll : sendMode == 1004 ?
                    MailStringRes.MailDetail_Forward : MailStringRes.new_message_title);
            changeTitle(title);
        }
    }

    private void changeTitle(String title) {
        MailActivity mailActivity = getMailActivity();
        if (mailActivity == null) {
            return;
        }
        mailActivity.changeMailComposeTitle(title);
    }

    /**
     * Add an item to the attach file list.
     *
     * @param attachItem Attach item that needs added into the bottom of attach file list.
     */
    @Override
    public void addAttachItem(final UploadAttach attachItem) {
        performAddAttachItemToList(attachItem);
    }

    /**
     * Get the service item identified by the input ProviderNo from MailActivity
     *
     * @param providerNo It is the providerNo that is used to seek the unique service in this profile.
     * @return Specific Service Item of current mail account.
     */
    @Override
    public ServiceItem getServiceItem(int providerNo) {
        return getMailActivity().getServiceItem(providerNo);
    }

    /**
     * Add the selected addresses to the current field.
     *
     * @param addressList Address selected previous by user.
     */
    public void updateFields(List<String> addressList){
        // The list is filtered first and then checked against the recipient limit; when it does
        // not fit, the alert is shown and no address is added to any field.
        compositionPresenter.filterMailAddressFromContact(addressList);
        if (!compositionPresenter.canAddSendingMailList(addressList)) {
            showAddressSizeAlert();
        } else {
            switch (currentField) {
                case TO_FIELD_KEY:
                    for (String address : addressList)
                        tvMailToInput.addObjectSync(AddressToken.createAddressToken(address));
                    break;
                case CC_FIELD_KEY:
                    for (String address : addressList)
                        tvMailCcInput.addObjectSync(AddressToken.createAddressToken(address));
                    break;
                case BCC_FIELD_KEY:
                    for (String address : addressList)
                        tvMailBccInput.addObjectSync(AddressToken.createAddressToken(address));
                    break;
            }
        }
    }

    @Override
    public void selectContact(MenuResponse menuResponse) {
        // A response with exactly one folder opens that card's UI directly; zero, several or a
        // null list go through the contact menu activity. Both paths use GET_MAIL_LIST_KEY, so the
        // result reaches updateFields.
        SelrerexApplication application = getMailActivity().getSelrerexApplication();
        List<FolderItem> listFolderItems = menuResponse.getMenus();
        if (listFolderItems == null || listFolderItems.size() != 1) {
            Intent intent = new Intent(getMailActivity(), application.dispatchActivity(ActivityScreen.CONTACT_MENU_LIST_ACTIVITY));
            intent.putExtra("FolderResponse", menuResponse);

            startActivityForResult(intent, GET_MAIL_LIST_KEY);
        } else {
            int providerNo = menuResponse.getProviderNo();
            FolderItem card = listFolderItems.get(0);
            String folderId = card.getFolderId();
            FolderType folderType = card.getFolderType();
            getMailActivity().startCardModernUIFromFragment(this, folderType, providerNo, folderId, card.getName(), menuResponse.getUrl(), "Select", GET_MAIL_LIST_KEY);
        }
    }

    /**
     * Show an error dialog on the mail activity.
     *
     * @param paddingId The title of the dialog.
     * @param message The message of the dialog.
     */
    @Override
    public void showError(String paddingId, String message, boolean isShowCancel) {
        // Without an activity the error is silently dropped.
        MailActivity mailActivity = getMailActivity();
        if (mailActivity != null) {
            mailActivity.showError(paddingId, message, isShowCancel);
        }
    }

    @Override
    public void showEmptyToInput() {
        String title = getString(StringRes2.Alert_InputErrorTitle);
        String message = getString(StringRes2.MailEdit_NoAddressSetting);
        showError(title, message, false);
    }

    /**
     * Show the error that the file to attach could not be read.
     */
    public void showFailedAttachFileAlert() {
        String title = getString(MailStringRes.MailEdit_GetFileErrorTitle);
        String message = getString(MailStringRes.MailEdit_GetFileErrorMessage);
        showError(title, message, false);
    }

    @Override
    protected List<SubActionButton> getSubActionButtonList(){
        return getMailActivity().createDefaultSubActionButtonList();
    }

    @Override
    protected MailCompositionPresenterActions initPresenter() {
        return compositionPresenter;
    }

    /**
     * Hide progressing dialog from main activity.
     */
    @Override
    public void hideLoading() {
        MailActivity mainActivity = getMailActivity();
        if (mainActivity == null) {
            return;
        }
        mainActivity.hideLoading();
    }

    /**
     * Show progressing dialog on main activity.
     */
    @Override
    public void showLoading() {
        MailActivity mainActivity = getMailActivity();
        if (mainActivity == null) {
            return;
        }
        mainActivity.showLoading();
    }

    @Override
    public String getSessionId() {
        // Returns null when the fragment is not attached, and that null is what the save, send and
        // tree requests receive.
        if (getMailActivity() == null) {
            return null;
        }
        return getMailActivity().getSessionId();
    }

    /**
     * Called when the available functions of the target service are known.
     *
     * @param functionInfoList The available functions of the service.
     * @param fromAPIRequest Whether the list has just been received from the server and must be stored.
     */
    @Override
    public void onAvailableFunctionAlready(List<FunctionInfo> functionInfoList, boolean fromAPIRequest) {
        // A list just fetched from the server is stored on the activity's service item, so the
        // next doGetAvailableFunction finds it; the read-receipt and attach states are then
        // recomputed.
        if (functionInfoList == null) {
            return;
        }

        if (fromAPIRequest) {
            getMailActivity().setServiceAvailableFunctions(compositionPresenter.getTargetProviderNo(), functionInfoList);
        }
        setRequestingReceiptCheckboxVisible();
        setAttachFileEnable();
    }

    /**
     * Once sending mail is already successfully, this U/I will back to the last screen.
     */
    @Override
    public void onSendMessageSuccessfully() {
        // For a sent mail opened from drafts, the list fragment gets the original item under
        // "MAIL_TO_DELETE"; the save listener is then removed and the screen closes.
        if (getMailActivity() == null) {
            return;
        }

        // let the mail list remove the sent draft
        if (compositionPresenter.isFromDraftFolder() && compositionPresenter.getMailItem() != null) {
            Intent data = new Intent();
            data.putExtra("MAIL_TO_DELETE", compositionPresenter.getMailItem());
            setResultForTargetFragment(data);
        }

        unregisterAutoLogoutAction();
        getMailActivity().performBackPressed();
    }

    @Override
    public void onChangeConfigMailSuccess() {
        // get the selected mail provider number
        List<ServiceAccount> listMailAccount = getMailActivity().getServiceAccountList();
        // Requires mailSelectionItem to be set; a provider of -1 falls back to the first service
        // account. The sender label, address limit, attach and HTML flags are then refreshed for
        // the new provider.
        int defaultMailProviderNo = mailSelectionItem.getProviderNo();

        userSettingConfig.setDefaultMailProviderNo(defaultMailProviderNo);
        compositionPresenter.setTargetProviderNo(defaultMailProviderNo == -1 ? listMailAccount.get(0).getProviderNo() : defaultMailProviderNo);

        setFromAddressText();
        ServiceItem serviceItem = getServiceItem(compositionPresenter.getTargetProviderNo());

        setupMaxAddressSize();
        setAttachFileEnable();
        setSupportHtmlMailFlag();
        boolean enableAttachFile = compositionPresenter.isEnableAttachFile();

        // The new service does not allow attaching files: remove the attached ones.
        if (serviceItem.getAvailableFunctions() != null && !enableAttachFile) {
            mAdapter.removeAllAttachEditItem();
        }
        doGetAvailableFunction();
        setRequestingReceiptCheckboxVisible();
    }

    private void setupMaxAddressSize() {
        ServiceItem serviceItem = getServiceItem(compositionPresenter.getTargetProviderNo());
        // The service's own recipient maximum is used unless it is -1 or the service item is null,
        // in which case the mail_address_max input limit applies; the limit flags are then
        // refreshed.
        int maxRecipient = serviceItem != null && serviceItem.getMaxRecipient() != -1 ? serviceItem.getMaxRecipient() : InputValidator.getMaxLength(ParamKey.mail_address_max);
        compositionPresenter.setMaxAddressSize(maxRecipient);
        checkLimitAddress();
    }

    @Override
    public void showAttachSizeAlert(){
        String title = getString(StringRes2.MailEdit_AttachSizeOverTitle);
        String message = getString(StringRes2.MailEdit_AttachSizeOverMessage);
        getMailActivity().showAlert(title, message);
    }

    @Override
    public void showAttachImageActionSheet(final List<UploadAttach> fileList) {
        // The first entry is the original file and is removed from the list, so the list passed in
        // is changed. The remaining titles are inserted in reverse, so a tap index maps back as
        // size minus one minus which. Example: remaining [A, B, C] are shown as C, B, A, and
        // tapping index 0 picks C. Cancelling adds the original; either choice is rejected above
        // COMPRESSED_MAX_FILE_SIZE. With only the original, no sheet opens and nothing is added.
        final UploadAttach originalAttachItem = fileList.remove(0);
        List<String> title = new ArrayList<>();
        for (UploadAttach attach : fileList) {
            title.add(0, attach.getFilename());
        }
        if (title.size() > 0) {
            ActionSheetDialog dialog = new ActionSheetDialog(getContext(), title, StyleRes2.TransparentDialog, false, new IActionSheetCallback() {
                @Override
                public void onActionSheetItemClicked(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    UploadAttach attachItem = fileList.get(fileList.size() - 1 - which);
                    if (attachItem.getFileSize() < AttachItem.COMPRESSED_MAX_FILE_SIZE) {
                        performAddAttachItemToList(attachItem);
                    } else {
                        showAttachSizeAlert();
                    }
                }

                @Override
                public void onCancelled(DialogInterface dialog) {
                    if (originalAttachItem.getFileSize() < AttachItem.COMPRESSED_MAX_FILE_SIZE) {
                        performAddAttachItemToList(originalAttachItem);
                    } else {
                        showAttachSizeAlert();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Asks whether to save the mail as a draft before leaving.
     */
    public void showDraftMailActionSheet() {
        // Index 0 saves as a draft without forcing; index 1 removes the save listener and leaves
        // without saving; cancelling stays on the screen.
        List<String> actions = new ArrayList<>();
        actions.add(getString(MailStringRes.MailEdit_SaveDraftAction));
        actions.add(getString(MailStringRes.MailEdit_WithoutSaveAction));
        if (actions.size() > 0) {
            new ActionSheetDialog(getContext(), actions, StyleRes2.TransparentDialog, false, new IActionSheetCallback() {
                @Override
                public void onActionSheetItemClicked(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (which == 0) {
                        performSaveMail(false, false);
                    } else {
                        unregisterAutoLogoutAction();
                        getMailActivity().performBackPressed();
                    }
                }

                @Override
                public void onCancelled(DialogInterface dialog) {
                }
            }).show();
        }
    }

    @Override
    public void showGetAddressBookContactActionSheet(final List<AddressActionItem> actionItems) {
        if (actionItems != null && actionItems.size() > 0) {
            List<String> titles = new ArrayList<>();
            for (AddressActionItem item : actionItems) {
                titles.add(item.getDisplayName());
            }
            new ActionSheetDialog(getContext(), titles, StyleRes2.TransparentDialog, false, new IActionSheetCallback() {
                @Override
                public void onActionSheetItemClicked(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The tapped index is passed on together with the same item list the titles
                    // were built from.
                    new MailCompositionFragmentAddressActionOptionListener(MailCompositionFragment.this, actionItems).onClickOption(which);
                }

                @Override
                public void onCancelled(DialogInterface dialog) {
                }
            }).show();
        }
    }

    @Override
    public void onTokenAdded(AddressToken token, TokenCompleteTextView currentEdt) {

        // The presenter's recipient list for that field's sending type is updated and the limit
        // flags are reapplied, so the fields can lock once the maximum is reached.
        compositionPresenter.addSendingMailToList(token.getAddress(), ((EmailTokenTextView) currentEdt).getMailSendingType());
        checkLimitAddress();

    }

    @Override
    public void onTokenRemoved(AddressToken token, TokenCompleteTextView currentEdt) {

        compositionPresenter.removeSendingMail(token.getAddress(), ((EmailTokenTextView) currentEdt).getMailSendingType());
        checkLimitAddress();

    }

    final void doGetHtmlContent() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // The script passes the whole page, wrapped in html tags, to the bridge's
            // getHtmlContent; on KitKat and later the callback object also receives the script's
            // return value.
            wvQuote.evaluateJavascript("javascript:window.HtmlViewer.getHtmlContent('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');", new MailCompositionFragmentQuoteHtmlSendCallback(this));
        } else {
            wvQuote.loadUrl("javascript:window.HtmlViewer.getHtmlContent('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
        }
    }

    final void startAddressTree(AddressActionItem selectedItem) {
        // A user interface type of 0 only shows a warning, and non-provider items are ignored.
        // Otherwise the address provider is stored, the tree dialog is opened empty, and the tree
        // request is sent.
        int userInterfaceType = getMailActivity().getSelrerexApplication().getUserInterfaceType();
        if (userInterfaceType == 0) {
            getMailActivity().showAlert(StringRes2.empty, StringRes2.Alert_AddressUISettingWarning);
            return;
        }

        if (!(selectedItem instanceof ProviderAttachItem)) {
            return;
        }

        int providerNo = ((ProviderAttachItem) selectedItem).getProviderNo();
        compositionPresenter.setAddressProviderNo(providerNo);

        // init use menu tree dialog
        menuTreeDialog = new FolderTreeDialog(getContext(), StyleRes2.TransparentDialog,
                this, expandFolderClickListener, treeNodeClickListener);
        menuTreeDialog.show();

        // request the address tree
        compositionPresenter.startAddressTree(getSessionId());
    }

    /**
     * The folder listeners are created with the fragment and handed to each new tree dialog.
     */
    private ExpandFolderClickListener<FolderItem> expandFolderClickListener = new MailCompositionFragmentAddressFolderExpandListener(this);

    private TreeNodeClickListener<FolderItem> treeNodeClickListener = new MailCompositionFragmentAddressFolderClickListener(this);

    @Override
    public void menuTreeReload() {
        compositionPresenter.startAddressTree(getSessionId());
    }

    /**
     * Update the new data for Address Tree in the Menu list.
     *
     * @param menuResponse The address tree response.
     */
    @Override
    public void onGetAddressTreeSuccessfully(MenuResponse menuResponse) {
        // An empty or missing folder list leaves the dialog unchanged; a dialog that is not open
        // receives nothing.
        List<FolderItem> listFolders = menuResponse.getMenus();
        if (listFolders == null || listFolders.size() < 1) {
            return;
        }
        if (menuTreeDialog != null) {
            menuTreeDialog.setupFolderTree(menuResponse.getMenus());
        }
    }

    @Override
    public void onGetAddressTreeFailed() {
        // The reload button calls back into menuTreeReload, which repeats the tree request.
        menuTreeDialog.showReloadButton();
    }

    @Override
    public void onGetChildFolder(List<FolderItem> resultChildFolderList) {
        menuTreeDialog.addChildren(resultChildFolderList);
    }

    /**
     * Opens the external domain check screen for the given result.
     *
     * @param mailListResult The result to check.
     */
    @Override
    public void moveToNudgeScreen(MailListResult mailListResult) {
        // Request code 5000 makes the check screen's answer arrive in onActivityResult, where a
        // confirmed send is resumed.
        Fragment fragment = ExternalDomainCheckFragment.getInstance(mailListResult);
        fragment.setTargetFragment(this, 5000);
        // change to nudge screen
        FragmentNavigator.openFragmentNoAnim(getMailActivity(), IdRes.left_container, fragment, true);
    }

    /**
     * Handles the selected addresses and the result of the external domain check screen.
     *
     * @param requestCode The request code the screen was started with.
     * @param resultCode The result code of the screen.
     * @param data The data returned by the screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Picked addresses go to updateFields even when the list is
        // empty. From the check screen, mail is sent unforced only when "NudgeScreenResultIsSend"
        // is true, with the BCC-move flag as the second argument.
        super.onActivityResult(requestCode, resultCode, data);
        List<String> selectedMailAddressList = new ArrayList<>();
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case ADDRESS_KEY:
                    case GET_MAIL_LIST_KEY:
                        List<String> addList = (List<String>) data.getSerializableExtra("Result-List");
                        if (addList != null && addList.size() > 0)
                            selectedMailAddressList.addAll(addList);
                        updateFields(selectedMailAddressList);
                        break;
                    case 5000:
                        boolean isSend = data.getBooleanExtra("NudgeScreenResultIsSend", false);
                        Boolean isMoveBcc = data.getBooleanExtra("NudgeScreenResultIsMoveBcc", false);
                        if (isSend) {
                            doSendMail(false, isMoveBcc);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles a file picked to be attached: reads its information through the presenter.
     *
     * @param attachEvent Holds the URI and extension of the picked file.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AttachmentUri attachEvent) {
        // A missing URI shows the read-failure alert and a missing extension the unsupported-type
        // alert; otherwise the position is reset to -1 so the result is treated as a new file.
        Uri uri = attachEvent.getUri();
        String mimeType = attachEvent.getExtension();
        if (attachEvent.getUri() == null) {
            showFailedAttachFileAlert();
        } else if (mimeType == null) {
            showAttachUnsupportedAlert();
        } else {
            currentAttachPosition = -1;
            compositionPresenter.getFileInformation(getContext(), uri, mimeType);
        }
    }
    /**
     * Adds the addresses selected in the address tree to the current field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddressListSelectedEvent addressListSelectedEvent) {
        List<String> addressList = addressListSelectedEvent.getAddressList();
        // An empty selection is ignored, so no limit alert is shown for it.
        if (addressList.isEmpty()) {
            return;
        }
        updateFields(addressList);
    }

    /**
     * Removes or compresses the clicked attachment.
     */
    @Override
    public void onItemClick(View view, UploadAttach item, int position) {
        // The remove button drops the item in the presenter and notifies removal at that position;
        // the size button remembers the position and asks the presenter to compress the file.
        int id = view.getId();
        if (id == IdRes.tv_remove_item) {
            compositionPresenter.removeAttachEditItem(position);
            mAdapter.notifyItemRemoved(position);
        } else if (id == IdRes.iv_change_file_size) {
            currentAttachPosition = position;
            compositionPresenter.compressFile(getContext(), item);
        }
    }

    @Override
    public void onItemLongClick(View view, UploadAttach item, int position) {

    }

    /**
     * Closes any open address suggestion dropdowns.
     */
    @Override
    public void onResume(){
        // Closes any suggestion dropdowns still open when the screen resumes, for example after
        // returning from the address book.
        super.onResume();
        tvMailToInput.dismissDropdownIfShowing();
        tvMailCcInput.dismissDropdownIfShowing();
        tvMailBccInput.dismissDropdownIfShowing();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Registration here is paired with unregistration in onDestroy, so events are delivered
        // while the fragment exists, even when its view is not shown.
        AppEventBus.register(this);
    }

    /**
     * Override onDestroy for unregister Events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the save listener, the event bus registration and any pending dropdown show so
        // none of them reaches a destroyed fragment.
        unregisterAutoLogoutAction();
        AppEventBus.unregister(this);
        handler.removeCallbacks(showDropdownDelay);
    }

    @Override
    public void onReLogin() {
    }

    /**
     * Created with the looper of the thread that constructs the fragment; it only schedules
     * showDropdownDelay.
     */
    Handler handler = new Handler();

    /**
     * Formats the subject for a reply.
     *
     * @param replySubject The current subject need to be add prefix.
     */
    private String getReplySubject(String replySubject) {
        // The original subject is placed into the MailEdit_ReplySubject format string.
        return String.format(getString(StringRes2.MailEdit_ReplySubject), replySubject);
    }

    /**
     * Check and get draft service by checking service has function DraftsInterface1.1
     */
    private boolean hasDraftsInterfaceFunction() {
        // True only when the target service lists a function named "DraftsInterface1.1"; a null or
        // empty list gives false, and the result goes to the presenter's save call.
        int providerNo = compositionPresenter.getTargetProviderNo();
        ServiceItem current = getServiceItem(providerNo);
        List<FunctionInfo> functions = current.getAvailableFunctions();
        if (functions == null) {
            return false;
        }

        if (functions.isEmpty()) return false;

        for (FunctionInfo function : functions) {
            boolean hasDraftX = "DraftsInterface1.1".equals(function.getName());
            if (hasDraftX) return true;
        }

        return false;
    }

    /**
     * Appends the signature at the end of the body when enabled in the settings.
     *
     * @param body Pure string value of mail's body.
     * @return The string include mail signature if exist.
     */
    private String getMailSignatureEnd(String body, String separator) {
        // The signature is added only when appending is enabled and the insert position is 1,
        // after two line separators. Example: body "Hi" with signature "Bob" on a "\n" system
        // becomes "Hi\n\nBob".
        SelrerexApplication application = getMailActivity().getSelrerexApplication();
        boolean isEnableAppend = application.getEnableFlag();
        int insertPosition = application.getInsertPosition();
        if (isEnableAppend && insertPosition == 1) {
            return body + separator + separator + compositionPresenter.getSignature();
        }
        return body;
    }

    /**
     * Shows the read receipt checkbox when the service supports it and the property is not hidden.
     */

    public void setRequestingReceiptCheckboxVisible() {
        // The checkbox is shown only when the service supports read receipts and the account has
        // the property, with its visibility following the property's hide flag and its checked
        // state the property's value; otherwise it is hidden.
        MailActivity mainActivity = getMailActivity();
        if (mainActivity == null) {
            return;
        }

        int providerNo = compositionPresenter.getTargetProviderNo();
        PropertyItem propertyItem = ServiceAccountUtil.getPropertyItem(mainActivity.getAccountList(), providerNo, "requestingReadReceipt");
        boolean isSupportRequestReadReceipt = ServiceItemUtil.isAvailableRequestReadReceipt(mainActivity.getServiceItem(providerNo));
        if (isSupportRequestReadReceipt && propertyItem != null) {
            this.cbRequestReadReceipt.setVisibility(propertyItem.isHide() ? View.GONE : View.VISIBLE);
            this.cbRequestReadReceipt.setChecked(propertyItem.isChecked());
        } else {
            cbRequestReadReceipt.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSaveMailForceConfirm() {
        // Confirming saves again with the force flag set and the second flag false; cancelling
        // leaves the mail unsaved on the screen.
        String title = getString(StringRes2.YesNo_SaveMailForceTitle);
        String message = getString(StringRes2.YesNo_SaveMailForceMessage);
        dialog = DialogUtil.getConfirmDialog(getActivity(), title, message,
                ResourceHelper.getString(MailStringRes.YesNo_YesBtnLabel),
                ResourceHelper.getString(MailStringRes.YesNo_NoBtnLabel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        performSaveMail(true, false);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing.
                    }
                }, false, null, ThemeManager.getInstance().getDialogDatePickerTheme());

        DialogUtil.showSimply(dialog);
    }
}
