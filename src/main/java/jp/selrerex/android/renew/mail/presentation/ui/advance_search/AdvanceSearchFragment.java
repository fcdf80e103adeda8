/*
 * Collects mail search conditions from sender, receiver, subject and body fields, plus an optional
 * sent date and received date, each picked through a DatePickerDialog. Both date buttons share one
 * date-set listener, which reads the Boolean tag on btnSentDate to decide which button text and
 * Calendar to update, so each picker sets that tag before it shows. Pressing search runs three
 * checks in a fixed order and shows only the first error, through the hosting MailActivity. On
 * success it builds a SearchCondition, leaves the screen through the activity's back handling and
 * posts the condition on AppEventBus.
 */
package jp.selrerex.android.renew.mail.presentation.ui.advance_search;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.file.SearchCondition;
import jp.selrerex.android.renew.core.CoreStyleIds;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.custom.floating_button.SubActionButton;
import jp.selrerex.android.renew.mail.IdRes;
import jp.selrerex.android.renew.mail.LayoutRes2;
import jp.selrerex.android.renew.mail.StringRes2;
import jp.selrerex.android.renew.mail.composition.AppEventBus;
import jp.selrerex.android.renew.mail.composition.MailHelper;
import jp.selrerex.android.renew.mail.composition.MailMenuState;
import jp.selrerex.android.renew.mail.composition.MailThemeHelper;
import jp.selrerex.android.renew.mail.presentation.base.BaseMailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.address_suggestion.AddressSuggestionAdapter;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.di.AdvanceSearchContract;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.di.AdvanceSearchPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.di.AdvanceSearchView;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.mail.cache.ObjectCache;
import jp.selrerex.android.renew.mail.presentation.common.theme.ThemeManager;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.InputValidator;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.AddressToken;

import org.joda.time.DateTime;

public class AdvanceSearchFragment extends
        BaseMailFragment<AdvanceSearchView, AdvanceSearchContract> implements AdvanceSearchView {

    @BindView(IdRes.edtAsSender)
    AppCompatAutoCompleteTextView edtSender;
    @BindView(IdRes.edtAsReceiver)
    AppCompatAutoCompleteTextView edtReceiver;
    @BindView(IdRes.edtAsSubject)
    EditText edtSubject;
    @BindView(IdRes.edtAsContent)
    EditText edtContent;
    @BindView(IdRes.cbAsSentDate)
    CheckBox cbSentDate;
    @BindView(IdRes.cbAsReceivedDate)
    CheckBox cbReceivedDate;
    @BindView(IdRes.btnAsSentDate)
    Button btnSentDate;
    @BindView(IdRes.btnAsReceivedDate)
    Button btnReceivedDate;
    @BindView(IdRes.btnAsSearch)
    Button btSearch;
    @BindView(IdRes.advance_search_container)
    LinearLayout advanceSearchContainer;
    /**
     * Lower bound of the search, passed on as the from date; null while the sent-date box is
     * unticked.
     */
    Calendar sentDateCalendar;
    /**
     * Upper bound of the search, passed on as the to date; null while the received-date box is
     * unticked.
     */
    Calendar receivedDateCalendar;
    /**
     * Orientation seen at the last configuration change; it starts at 0, so the first change that
     * reports portrait or landscape counts as a change.
     */
    private int oldOrientation;
    /**
     * Most recently opened picker; each pick call replaces it, so only that one can be dismissed
     * on rotation.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Shared by both pickers; which date it updates depends on the tag that pickSentDate or
     * pickReceivedDate sets just before showing.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String formattedDate;

            // The tag on btnSentDate tells which of the two dates is being picked
            Boolean isForSentDateInput = (Boolean) btnSentDate.getTag();
            // DatePicker reports months from 0, while formatMailPickDate is given the 1-based
            // month: picking March gives 2 here and 3 after the increment.
            monthOfYear++;
            formattedDate = MailHelper.formatMailPickDate(year, monthOfYear, dayOfMonth);

            // A null tag, when no picker has set it yet, falls through to the received-date
            // branch.
            if (isForSentDateInput != null && isForSentDateInput) {
                btnSentDate.setText(formattedDate);
                // Button text and Calendar are kept in step, so a later checkbox toggle that
                // re-parses the text with the same flag yields the same date.
                sentDateCalendar = MailHelper.getCalendarFromText(formattedDate, false);

            } else {
                btnReceivedDate.setText(formattedDate);
                receivedDateCalendar = MailHelper.getCalendarFromText(formattedDate, true);
            }
        }
    };

    @Inject
    AdvanceSearchPresenter advanceSearchPresenter;

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads from it.
     */
    public static AdvanceSearchFragment getInstance() {
        Bundle bundle = new Bundle();
        AdvanceSearchFragment fragment = new AdvanceSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns true when at least one condition is present: a non-empty text field or either date
     * ticked. It returns false only when all four fields are empty and both dates are null, which
     * search reports as no search condition.
     */
    private boolean checkEmptyConditional() {
        String strSender = edtSender.getText().toString();
        String strReceiver = edtReceiver.getText().toString();
        String strSubject = edtSubject.getText().toString();
        String strContent = edtContent.getText().toString();
        return !(StringUtils.isEmpty(strSender) && StringUtils.isEmpty(strReceiver)
                && StringUtils.isEmpty(strSubject) && StringUtils.isEmpty(strContent)
                && receivedDateCalendar == null && sentDateCalendar == null
        );
    }

    /**
     * Checks the sender and then the receiver against the activity's length limits, and reports
     * only the first field that fails. A detached fragment returns false without showing anything.
     */
    private boolean checkInputRange() {
        MailActivity mailActivity = getMailActivity();
        if (mailActivity == null) {
            return false;
        }

        String strSender = edtSender.getText().toString();
        String strReceiver = edtReceiver.getText().toString();
        String errTitle = getResources().getString(StringRes2.LimitProperties_Title);

        if (!mailActivity.checkInputLength(ParamKey.fromAddr, strSender)) {
            showError(errTitle, mailActivity.getInputLengthErrorMessage(ParamKey.fromAddr), false);
            return false;

        } else if (!mailActivity.checkInputLength(ParamKey.toAddr, strReceiver)) {
            showError(errTitle, mailActivity.getInputLengthErrorMessage(ParamKey.toAddr), false);
            return false;
        }
        return true;
    }

    /**
     * Dismisses the last opened picker if it is still on screen; a dialog whose reference was
     * replaced in the field is not reached.
     */
    private void dismissDialogDateTimePicker() {
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            datePickerDialog.dismiss();
        }
    }

    @Override
    protected List<SubActionButton> getSubActionButtonList() {
        return getMailActivity().createDefaultSubActionButtonList();
    }

    /**
     * With both dates set, the received (to) date must be strictly after the sent (from) date, so
     * equal Calendar instants are rejected. With either date unset there is nothing to compare and
     * the check passes.
     */
    private boolean isValidDateValue() {
        if (receivedDateCalendar != null && sentDateCalendar != null) {
            return receivedDateCalendar.after(sentDateCalendar);
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a real orientation change dismisses the picker; other configuration changes that
        // keep the orientation leave it open.
        if (oldOrientation == newConfig.orientation) {
            return;
        }

        oldOrientation = newConfig.orientation;
        dismissDialogDateTimePicker();
    }

    @Override
    public void onReLogin() {
    }

    @Override
    public void onReopen() {
        // Reapplies the toolbar and floating buttons each time the screen is shown again.
        onSetMenuToolbar();
    }

    @OnClick(IdRes.btnAsReceivedDate)
    public void pickReceivedDate() {
        // The picker opens on the date currently shown on the button; Joda months start at 1 and
        // DatePickerDialog months at 0, hence the minus one.
        DateTime dateCalendar = MailHelper.getDateTimeFromPicker(btnReceivedDate.getText().toString());

        datePickerDialog = new DatePickerDialog(getContext(),
                CoreStyleIds.PickerDialogTheme_Blue, onDateSetListener, dateCalendar.getYear(),
                dateCalendar.getMonthOfYear() - 1, dateCalendar.getDayOfMonth());

        // Tells the shared listener to update the received date.
        btnSentDate.setTag(false);
        datePickerDialog.setTitle(null);
        datePickerDialog.show();
    }

    @OnClick(IdRes.btnAsSentDate)
    public void pickSentDate() {
        DateTime dateCalendar = MailHelper.getDateTimeFromPicker(btnSentDate.getText().toString());

        datePickerDialog = new DatePickerDialog(getContext(),
                CoreStyleIds.PickerDialogTheme_Blue, onDateSetListener, dateCalendar.getYear(),
                dateCalendar.getMonthOfYear() - 1, dateCalendar.getDayOfMonth());

        // Tells the shared listener to update the sent date.
        btnSentDate.setTag(true);
        datePickerDialog.setTitle(null);
        datePickerDialog.show();
    }

    @Override
    protected void onSetMenuToolbar() {
        super.onSetMenuToolbar();
        MailActivity mailActivity = getMailActivity();
        // Toolbar set-up needs the hosting activity; with none attached, only the base class work
        // runs.
        if (mailActivity == null) {
            return;
        }

        // Puts the toolbar in normal mode with the search icon hidden and navigation disabled,
        // titles it for advanced search, and rebuilds the floating button from the default
        // sub-action list.
        mailActivity.settingToolbar(IdRes.rl_toolbar_normal_mode);
        mailActivity.ivSearchVisible(false);
        mailActivity.setToggleImageVisible(true);
        mailActivity.disableNavigation();
        mailActivity.changeMailListTitle(getResources().getString(StringRes2.advance_search));
        mailActivity.clearFloatingButton();
        mailActivity.setupFloatingButton(false, false, getSubActionButtonList());
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Both buttons start on today's date; Joda's month is already 1-based, so unlike onDateSet
        // no increment is needed.
        DateTime date = new DateTime();
        String formattedDate = MailHelper.formatMailPickDate(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
        btnReceivedDate.setText(formattedDate);
        btnSentDate.setText(formattedDate);

        // Ticking shows the button and takes its current text as the sent date, so a date picked
        // earlier survives an untick and retick. Unticking hides the button and clears the
        // condition.
        cbSentDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btnSentDate.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                sentDateCalendar = !isChecked ? null : MailHelper.getCalendarFromText(
                        btnSentDate.getText().toString(), false);
            }
        });

        // Same toggle for the received date, parsed with the true flag as in onDateSet.
        cbReceivedDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btnReceivedDate.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                receivedDateCalendar = !isChecked ? null : MailHelper.getCalendarFromText(
                        btnReceivedDate.getText().toString(), true);

            }
        });

        // Suggestions, text scaling and theming follow the listeners; the text size comes from the
        // shared MailMenuState scale level.
        setupAdapterForAutoCompleteTextView();
        ScalableViewUtil.setTextSizeForTextView(advanceSearchContainer, MailMenuState.getInstance().getScaleLevel());
        MailThemeHelper.setThemeForMailCheckBox(getContext(), cbSentDate, cbReceivedDate);
        MailThemeHelper.setThemeForRectDrawable(getContext(), btSearch.getBackground());
    }

    @OnClick(IdRes.btnAsSearch)
    public void search() {
        String errTitle;
        String errDetail;

        // Checks stop at the first failure, in this order: no condition, then date order, then
        // field lengths, so each press shows at most one error.
        if (!checkEmptyConditional()) {
            errTitle = getResources().getString(StringRes2.Alert_InputErrorTitle);
            errDetail = getResources().getString(StringRes2.Alert_NoSearchCondition);
            showError(errTitle, errDetail, false);

        } else if (!isValidDateValue()) {
            errTitle = getResources().getString(StringRes2.Alert_InputErrorTitle);
            errDetail = getResources().getString(StringRes2.Alert_InvalidDateOrder);
            showError(errTitle, errDetail, false);

        } else if (!checkInputRange()) {
            // checkInputRange has already shown the error

        } else {
            // Empty text is passed as null, the same value an unticked date carries.
            String strSender = edtSender.getText().toString();
            String strReceiver = edtReceiver.getText().toString();
            String strSubject = edtSubject.getText().toString();
            String strContent = edtContent.getText().toString();

            SearchCondition searchCondition = new SearchCondition();
            searchCondition.setSearchFromAddr(StringUtils.isEmpty(strSender) ? null : strSender);
            searchCondition.setSearchToAddr(StringUtils.isEmpty(strReceiver) ? null : strReceiver);
            searchCondition.setSearchSubject(StringUtils.isEmpty(strSubject) ? null : strSubject);
            searchCondition.setSearchBody(StringUtils.isEmpty(strContent) ? null : strContent);
            // The received date becomes the upper bound (to) and the sent date the lower bound
            // (from), matching the order isValidDateValue enforces.
            searchCondition.setSearchToDate(receivedDateCalendar);
            searchCondition.setSearchFromDate(sentDateCalendar);
            searchCondition.setSearchMode(20);

            // Leaves the screen through the activity's back handling, then posts the condition;
            // the post is made even when no activity is attached.
            if (getMailActivity() != null) {
                getMailActivity().onBackPressed();
            }
            AppEventBus.post(searchCondition);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Hands the injected presenter to the base fragment; the field stays null until injection has
     * run.
     */
    @Override
    protected AdvanceSearchContract initPresenter() {
        return advanceSearchPresenter;
    }

    @Override
    protected int getResourceLayout() {
        return LayoutRes2.fragment_advance_search;
    }

    /**
     * Errors go to the hosting activity and are dropped while the fragment is detached.
     */
    @Override
    public void showError(String errTile, String errDetail, boolean showSnackBar) {
        MailActivity mailActivity = getMailActivity();
        if (mailActivity != null) {
            mailActivity.showError(errTile, errDetail, showSnackBar);
        }
    }

    private void setupAdapterForAutoCompleteTextView() {
        // Expects the address-to-AddressToken map of MailAddressCache under this key. Only its
        // values are offered as suggestions.
        HashMap<String, AddressToken> mailAddressCaches = (HashMap<String, AddressToken>)
                ObjectCache.getInstance().getCacheForKey("key_cache_mail_address");

        // With no cache or an empty one, no adapter is set and both fields work without
        // suggestions.
        if (mailAddressCaches == null) {
            return;
        }

        if (mailAddressCaches.size() < 1) {
            return;
        }

        // The cached values are copied into a new list, so the adapter works on that list rather
        // than on the map.
        List<AddressToken> suggestionAddressList = new ArrayList<>(mailAddressCaches.values());
        AddressSuggestionAdapter suggestionAdapter = new AddressSuggestionAdapter(getContext(),
                LayoutRes2.item_mail_address_suggestion, suggestionAddressList);

        // Suggestions appear after one typed character, and both fields share a single adapter
        // instance.
        edtSender.setThreshold(1);
        edtReceiver.setThreshold(1);

        edtSender.setAdapter(suggestionAdapter);
        edtReceiver.setAdapter(suggestionAdapter);
    }

    private void showConfirmDialog(final String content) {
        final MailActivity mailActivity = getMailActivity();
        final SelrerexApplication selrerexApplication = mailActivity.getSelrerexApplication();
        String title = mailActivity.getInputLengthErrorTitle();
        String message = mailActivity.getApplicationContext().getString(StringRes2.LimitProperties_OverMaxLength_MailBody);

        DialogUtil.showSimply(DialogUtil.getConfirmDialog(
                getActivity(),
                title,
                message,
                ResourceHelper.getString(StringRes2.YesNo_YesBtnLabel),
                ResourceHelper.getString(StringRes2.YesNo_NoBtnLabel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String cutContent = InputValidator.doCutStringByte(content, ParamKey.body,
                                selrerexApplication.getString(StringRes2.default_encoding));
                        edtContent.setText(cutContent);
                        search();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                },
                false,
                null,
                ThemeManager.getInstance().getDialogDatePickerTheme()
        ));
    }
}
