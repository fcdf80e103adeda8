/*
 * Shows a confirmation screen before mail is sent, built from the check results carried in a
 * MailListResult argument. onViewReady reads that argument, prepares two attachment lists and
 * calls initViews, which reads four entries from the result map: a screen message and the BCC,
 * address and attached-file checks. A check section is hidden with its box pre-ticked when its
 * entry is missing or NO_CHECK. It is shown with its box locked on when CHECK_OK, and otherwise
 * shown with the box enabled for the user. Checkbox and radio changes go to the injected
 * presenter, which also supplies earlier choices when the views are rebuilt. checkCheckboxState
 * lets sending continue only when all three boxes are ticked, and hands that result to the target
 * MailCompositionFragment.
 */
package jp.selrerex.android.renew.mail.presentation.ui.external_domain_check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.custom.floating_button.SubActionButton;
import jp.selrerex.android.renew.mail.IdRes;
import jp.selrerex.android.renew.mail.LayoutRes2;
import jp.selrerex.android.renew.mail.MailStringRes;
import jp.selrerex.android.renew.mail.composition.MailThemeHelper;
import jp.selrerex.android.renew.mail.presentation.base.BaseMailFragment;
import jp.selrerex.android.renew.mail.presentation.custom.token_edittext.EmailTokenTextView;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.adapter.AttachCheckAdapter;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di.ExternalDomainCheckPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di.ExternalDomainCheckPresenterContract;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di.ExternalDomainCheckView;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.AddressToken;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.common.data.mail.CheckDomainType;
import jp.selrerex.common.data.mail.CheckResult2;
import jp.selrerex.common.data.mail.CheckStatus;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.util.StringUtils;

public class ExternalDomainCheckFragment
    extends BaseMailFragment<ExternalDomainCheckView, ExternalDomainCheckPresenterContract> implements
        ExternalDomainCheckView {

    /**
     * Bundle key under which getInstance stores the MailListResult and onViewReady reads it back.
     */
    private static final String EXTERNAL_CONFIRM_DATA   = "EXTERNAL_CONFIRM_DATA";
    /**
     * Keys into the map from getPreventMistransmissionCheckResultMap; a key absent from the map
     * hides its section, or leaves the screen message blank.
     */
    private static final String SCREEN_MESSAGE          = "NudgeScreenMessage";
    private static final String BBC_CHECK               = "BccCheck";
    private static final String MISTRANSMISSION_CHECK   = "MistransmissionCheck";
    private static final String ATTACHED_FILE_CHECK     = "AttachedFileCheck";

    @BindView(IdRes.lnBccCheckSection)
    LinearLayout lnBccCheckSection;
    @BindView(IdRes.lnAddressCheckSection)
    LinearLayout lnAddressCheckSection;
    @BindView(IdRes.lnAttachCheckSection)
    LinearLayout lnAttachCheckSection;
    @BindView(IdRes.cbBccCheck)
    CheckBox cbBccCheck;
    @BindView(IdRes.tvBccCheckMessage)
    TextView tvBccCheckMessage;
    @BindView(IdRes.rgBccGroup)
    RadioGroup rgBccGroup;
    @BindView(IdRes.rbBccCheck)
    RadioButton rbBccCheck;
    @BindView(IdRes.rbCbbNoCheck)
    RadioButton rbCbbNoCheck;
    @BindView(IdRes.tvAddressToBccCheck)
    EmailTokenTextView tokenAddressToBccCheck;
    @BindView(IdRes.cbAddressCheck)
    CheckBox cbAddressCheck;
    @BindView(IdRes.tvAddressCheckMessage)
    TextView tvAddressCheckMessage;
    @BindView(IdRes.tvAddressCheckAddresses)
    EmailTokenTextView tokenAddressCheckAddresses;
    @BindView(IdRes.cbAttachCheck)
    CheckBox cbAttachCheck;
    @BindView(IdRes.tvAttachFileMessage)
    TextView tvAttachFileMessage;
    @BindView(IdRes.tvAttachFileNoPassword)
    TextView tvAttachFileNoPassword;
    @BindView(IdRes.tvAttachFileNoCheckPassword)
    TextView tvAttachFileNoCheckPassword;
    @BindView(IdRes.rvAttachFileNoPasswordList)
    RecyclerView rvAttachFileNoPasswordList;
    @BindView(IdRes.rvAttachFileNoCheckPasswordList)
    RecyclerView rvAttachFileNoCheckPasswordList;
    @BindView(IdRes.tvScreenMessage)
    TextView tvScreenMessage;

    /**
     * Receives every checkbox and radio change, and is read back by initViews (isMoveBcc,
     * isPreventMistransmissionCheck, isAttachFileCheck) to restore earlier choices.
     */
    @Inject
    ExternalDomainCheckPresenter externalMailCheckPresenter;

    /**
     * attachCheckAdapterCheck feeds rvAttachFileNoPasswordList and attachCheckAdapterNoCheck feeds
     * rvAttachFileNoCheckPasswordList; both start empty and get their lists at the end of
     * initViews.
     */
    private AttachCheckAdapter attachCheckAdapterCheck;
    private AttachCheckAdapter attachCheckAdapterNoCheck;

    /**
     * Wraps the MailListResult in the fragment arguments so it is still there when the fragment is
     * recreated; without it, onViewReady returns and nothing is filled in.
     */
    public static ExternalDomainCheckFragment getInstance(MailListResult mailListResult) {
        Bundle args = new Bundle();
        args.putSerializable(EXTERNAL_CONFIRM_DATA, mailListResult);

        ExternalDomainCheckFragment fragment = new ExternalDomainCheckFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onReLogin() {

    }

    /**
     * Returns without binding anything if the arguments are absent or hold no MailListResult; the
     * adapters must exist before initViews, because initViews calls setFileNameList on them.
     */
    @Override
    protected void onViewReady(Bundle bundle) {
        Bundle args = getArguments();
        if(args == null) {
            return;
        }
        // instanceof is also false for null, so a missing key takes this early return too.
        if(!(args.getSerializable(EXTERNAL_CONFIRM_DATA) instanceof MailListResult)) {
            return;
        }
        MailListResult mailListResult = (MailListResult) args.getSerializable(EXTERNAL_CONFIRM_DATA);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);

        rvAttachFileNoPasswordList.setLayoutManager(layoutManager1);
        rvAttachFileNoCheckPasswordList.setLayoutManager(layoutManager2);

        attachCheckAdapterCheck = new AttachCheckAdapter(new ArrayList<String>());
        attachCheckAdapterNoCheck = new AttachCheckAdapter(new ArrayList<String>());
        rvAttachFileNoPasswordList.setAdapter(attachCheckAdapterCheck);
        rvAttachFileNoCheckPasswordList.setAdapter(attachCheckAdapterNoCheck);

        initViews(mailListResult);
        MailThemeHelper.setThemeForMailCheckBox(getContext(), cbAddressCheck, cbAttachCheck, cbBccCheck);
    }

    private void initViews(MailListResult mailListResult) {
        // The listeners are attached before any setChecked call below, so each state change made
        // while filling the screen also reaches the presenter, e.g. a hidden BCC section's
        // setChecked(true) calls setBccCheck(true).
        rgBccGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                // Any id other than rbBccCheck, including -1 when the group is cleared, sends
                // false.
                externalMailCheckPresenter.setMoveBcc(checkedId == rbBccCheck.getId());
            }
        });
        cbBccCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                externalMailCheckPresenter.setBccCheck(isChecked);
            }
        });
        cbAddressCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                externalMailCheckPresenter.setPreventMistransmissionCheck(isChecked);
            }
        });
        cbAttachCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                externalMailCheckPresenter.setAttachFileCheck(isChecked);
            }
        });


        Map<String , CheckResult2> map = mailListResult.getPreventMistransmissionCheckResultMap();
        CheckResult2 checkResultMessage = map.get(SCREEN_MESSAGE);
        CheckResult2 checkResultBCC = map.get(BBC_CHECK);
        CheckResult2 checkResultMistransmission = map.get(MISTRANSMISSION_CHECK);
        CheckResult2 checkResultAttachedFile = map.get(ATTACHED_FILE_CHECK);
        // A missing screen-message entry and an empty message both end up as blank text.
        String message = checkResultMessage != null ? checkResultMessage.getMessage() : null;
        if (StringUtils.isEmpty(message))
            message = "";
        tvScreenMessage.setText(message);

        // region BCC CHECK
        if(checkResultBCC != null && !CheckStatus.NO_CHECK.cmp(checkResultBCC.getResult())) {
            // Reached only when a BCC entry exists and its result is not NO_CHECK.
            lnBccCheckSection.setVisibility(View.VISIBLE);
            String bccCheckMessage = checkResultBCC.getMessage();
            if (StringUtils.isEmpty(bccCheckMessage))
                bccCheckMessage = "";
            tvBccCheckMessage.setText(bccCheckMessage);

            // CHECK_OK needs no confirmation: the box is forced on and disabled, and both radio
            // buttons are hidden.
            if(CheckStatus.CHECK_OK.cmp(checkResultBCC.getResult())) {
                cbBccCheck.setEnabled(false);
                cbBccCheck.setChecked(true);
                rbBccCheck.setVisibility(View.GONE);
                rbCbbNoCheck.setVisibility(View.GONE);
            } else {
                cbBccCheck.setEnabled(true);
                cbBccCheck.setChecked(false);
                rbBccCheck.setVisibility(View.VISIBLE);
                rbCbbNoCheck.setVisibility(View.VISIBLE);

                // Only the keys of the check items are shown, as address tokens; the token field
                // is disabled so it stays read-only, and it is hidden when there are no items.
                if (checkResultBCC.getCheckItems() != null && checkResultBCC.getCheckItems().size() > 0) {
                    for (Map.Entry<String, String> entry : checkResultBCC.getCheckItems().entrySet()) {
                        tokenAddressToBccCheck.addObjectAsync(AddressToken.createAddressToken(entry.getKey()));
                    }
                    tokenAddressToBccCheck.setEnabled(false);
                } else {
                    tokenAddressToBccCheck.setVisibility(View.GONE);
                }

                // Preselects a radio button only when neither is selected yet, following the
                // presenter's isMoveBcc; the group listener then writes that same value back
                // through setMoveBcc.
                if (!rbBccCheck.isChecked() && !rbCbbNoCheck.isChecked()) {
                    if(externalMailCheckPresenter.isMoveBcc()) {
                        rbBccCheck.setChecked(true);
                    } else {
                        rbCbbNoCheck.setChecked(true);
                    }
                }
            }

        } else {
            // A hidden section counts as passed, so its box is ticked and does not block
            // checkCheckboxState.
            lnBccCheckSection.setVisibility(View.GONE);
            cbBccCheck.setChecked(true);
        }
        // endregion

        // region ADDRESS CHECK
        if(checkResultMistransmission != null && !CheckStatus.NO_CHECK.cmp(checkResultMistransmission.getResult())){
            lnAddressCheckSection.setVisibility(View.VISIBLE);
            String addressCheckMessage = checkResultMistransmission.getMessage();
            if (StringUtils.isEmpty(addressCheckMessage))
                addressCheckMessage = "";
            tvAddressCheckMessage.setText(addressCheckMessage);

            // Unlike the BCC section, which always clears its box, an unconfirmed address check
            // restores the tick from the presenter.
            if(!CheckStatus.CHECK_OK.cmp(checkResultMistransmission.getResult()))
            {
                cbAddressCheck.setEnabled(true);
                cbAddressCheck.setChecked(externalMailCheckPresenter.isPreventMistransmissionCheck());

                if (checkResultMistransmission.getCheckItems() != null && checkResultMistransmission.getCheckItems().size() > 0) {
                    for (Map.Entry<String, String> entry : checkResultMistransmission.getCheckItems().entrySet()) {
                        tokenAddressCheckAddresses.addObjectAsync(AddressToken.createAddressToken(entry.getKey()));
                    }
                    tokenAddressCheckAddresses.setEnabled(false);
                }
            } else {
                cbAddressCheck.setEnabled(false);
                cbAddressCheck.setChecked(true);
            }
        } else {
            lnAddressCheckSection.setVisibility(View.GONE);
            cbAddressCheck.setChecked(true);
        }
        // endregion

        // region ATTACH FILE CHECK
        List<String> listNoCheckPassword = new ArrayList<>(); // FileName
        // Both lists stay empty unless the attachment check is shown and not CHECK_OK.
        List<String> listNoPassword = new ArrayList<>(); // FileName
        if(checkResultAttachedFile != null && !CheckStatus.NO_CHECK.cmp(checkResultAttachedFile.getResult())){
            lnAttachCheckSection.setVisibility(View.VISIBLE);
            String attachedFileMessage = checkResultAttachedFile.getMessage();
            if (StringUtils.isEmpty(attachedFileMessage))
                attachedFileMessage = "";
            tvAttachFileMessage.setText(attachedFileMessage);

            if(!CheckStatus.CHECK_OK.cmp(checkResultAttachedFile.getResult())){
                cbAttachCheck.setEnabled(true);
                cbAttachCheck.setChecked(externalMailCheckPresenter.isAttachFileCheck());

                // With null check items both lists stay empty, and both attachment sublists are
                // hidden below.
                if (checkResultAttachedFile.getCheckItems() != null) {
                    for (Map.Entry<String, String> entry : checkResultAttachedFile.getCheckItems().entrySet()) {
                        // Entries whose value matches NO_CHECK_FILE_PASSWORD go to
                        // listNoCheckPassword and every other value goes to listNoPassword, e.g.
                        // {a.zip: NO_CHECK_FILE_PASSWORD, b.pdf: anything else} puts one name in
                        // each.
                        if(CheckDomainType.NO_CHECK_FILE_PASSWORD.cmp(entry.getValue())) {
                            listNoCheckPassword.add(entry.getKey()); // Key is FileName
                        } else {
                            listNoPassword.add(entry.getKey());
                        }
                    }
                }
            } else {
                cbAttachCheck.setEnabled(false);
                cbAttachCheck.setChecked(true);
            }
        } else {
            lnAttachCheckSection.setVisibility(View.GONE);
            cbAttachCheck.setChecked(true);
        }
        // endregion

        if(listNoCheckPassword.size() > 0) {
            attachCheckAdapterNoCheck.setFileNameList(listNoCheckPassword);
            attachCheckAdapterNoCheck.notifyDataSetChanged();
            tvAttachFileNoCheckPassword.setText(StringRes2.MailNudgeScreen_AttachFileCheck_NoCheckPassword);
        } else {
            rvAttachFileNoCheckPasswordList.setVisibility(View.GONE);
            tvAttachFileNoCheckPassword.setVisibility(View.GONE);
        }
        if(listNoPassword.size() > 0) {
            attachCheckAdapterCheck.setFileNameList(listNoPassword);
            attachCheckAdapterCheck.notifyDataSetChanged();
            tvAttachFileNoPassword.setText(StringRes2.MailNudgeScreen_AttachFileCheck_NoPassword);
        } else {
            rvAttachFileNoPasswordList.setVisibility(View.GONE);
            tvAttachFileNoPassword.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getResourceLayout() {
        return LayoutRes2.fragment_external_domain_check;
    }

    /**
     * Returns the injected presenter, the same instance the listeners above talk to.
     */
    @Override
    protected ExternalDomainCheckPresenterContract initPresenter() {
        return externalMailCheckPresenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onReopen() {

    }

    /**
     * Forwards to MailActivity; the error is dropped when the fragment has no MailActivity host.
     */
    @Override
    public void showError(final String title, final String message, boolean isShowDialog) {
        MailActivity mailActivity = getMailActivity();
        if (mailActivity != null) {
            mailActivity.showError(title, message, isShowDialog);
        }
    }

    /**
     * After the base setup, hides the attach-file, dropdown and current-email toolbar items and
     * all floating buttons, and sets the screen title; skipped when there is no MailActivity host.
     */
    @Override
    protected void onSetMenuToolbar() {
        super.onSetMenuToolbar();
        MailActivity mailActivity = getMailActivity();
        if(mailActivity == null)
            return;
        mailActivity.ivToolbarAttachFileVisible(false);
        mailActivity.ivToolbarDropdownVisible(false);
        mailActivity.setTvCurrentEmailVisible(false);
        mailActivity.changeMailComposeTitle(getContext().getResources().getString(MailStringRes.prevent_sending_incorrect_mail_title));
        mailActivity.setAllFabVisible(false);
    }

    /**
     * Uses the host activity's default sub-action buttons.
     */
    @Override
    protected List<SubActionButton> getSubActionButtonList() {
        return this.getMailActivity().createDefaultSubActionButtonList();
    }

    /**
     * Called to confirm sending; boxes of hidden or CHECK_OK sections were already ticked in
     * initViews, so only unconfirmed visible sections can block.
     */
    public void checkCheckboxState() {
        // チェックボックス全部がONにならないと送信できない
        if(cbBccCheck.isChecked() && cbAddressCheck.isChecked() && cbAttachCheck.isChecked()) {
            // A target of any other type gets no result, but the screen is still closed below.
            Fragment targetFragment = getTargetFragment();
            if (targetFragment instanceof MailCompositionFragment) {

                MailCompositionFragment fragment = (MailCompositionFragment) targetFragment;
                Intent intent = new Intent();
                intent.putExtra("NudgeScreenResultIsSend", true);
                intent.putExtra("NudgeScreenResultIsMoveBcc", rbBccCheck.isChecked());
                // The result goes straight to the target's onActivityResult with request code 5000
                // and RESULT_OK; the extras carry the send flag and whether the move-to-BCC radio
                // button was selected.
                fragment.onActivityResult(5000, Activity.RESULT_OK, intent);
            }
            getMailActivity().performBackPressed();
        } else {
            // Shown with the dialog flag set to false, and the screen stays open so the user can
            // tick the remaining boxes.
            showError(getResources().getString(MailStringRes.notice_permission_is_required_title),
                    getString(StringRes2.MailNudgeScreen_NoCheck_PrevMistransmissonCheckResult),
                    false);
        }

    }
}
