/*
 * Builds an editable form from the record the presenter loads, writes the user's input back into
 * its AddressItem objects and hands saving to the presenter. onViewReady reads the extras that
 * start put in, wires the back, OK and camera buttons and passes the record to presenter.initData.
 * fillData lays out one block per non-empty section. Text items that are editable are tracked in
 * mEditFields for validation and write-back. Select items keep their choices in the presenter and
 * are edited through a multi-choice dialog. The activity finishes with RESULT_OK when the submit
 * reports "SUCCESS" or the avatar save succeeds, and the same extras the caller read are set in
 * finishWithResult.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.edit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.AddressBookIds;
import jp.selrerex.android.renew.addressbook.AddressBookStrings;
import jp.selrerex.android.renew.addressbook.LayoutResources;
import jp.selrerex.android.renew.addressbook.presentation.contact.ContactItemLists;
import jp.selrerex.android.renew.addressbook.presentation.contact.ContactSection;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ViewUtils;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ThemeManager;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.ui.view.NameValueEntry;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.AddressValidationVar;
import jp.selrerex.common.util.StringUtils;

/**
 * Creates or edits one address-book entry. The form is built from the record's items: a text field
 * per editable text item, a choice row per select item. Saving checks each field, submits the
 * record and then uploads the avatar picked through ChooseAvatarActivity. The caller gets request
 * code 111 back with the saved record.
 */
public class EditContactActivity extends BaseContactActivity<EditContactView, EditContactPresenterContract>
        implements EditContactView {

    private static final String KEY_IS_ADD = "isAdd";
    private static final String KEY_ADDRESS_ITEM = "address_item";
    /**
     * Used both as the request code in start and as the code the caller checks in its result.
     */
    public static final int REQUEST_CODE = 111;

    /**
     * Returned as the presenter by initPresenter; finishWithResult also reads the contact id
     * straight from this field.
     */
    @Inject
    EditContactPresenter mEditContactPresenter;

    /**
     * False when the extra is missing, which puts the screen in edit mode and sets the edit title.
     */
    private boolean isAdd;
    private int mProviderNo;
    private String mFolderId;
    private String mContactId;
    private ImageView mImgAva;
    private LinearLayout mRootContainer;
    /**
     * The text field of each editable text item, in form order.
     */
    private final Map<AddressItem, EditText> mEditFields = new LinkedHashMap<>();

    /**
     * The record is read back in onViewReady with getSerializableExtra and cast to AddressRecord.
     */
    public static void start(Activity activity, boolean isAdd, int providerNo, String folderId, AddressRecord item) {
        Intent intent = new Intent(activity, EditContactActivity.class);
        intent.putExtra(KEY_IS_ADD, isAdd);
        intent.putExtra(DetailContactActivity.KEY_PROVIDER_NO, providerNo);
        intent.putExtra(DetailContactActivity.KEY_FOLDER_ID, folderId);
        intent.putExtra(KEY_ADDRESS_ITEM, item);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getResLayoutIndicator() {
        return AddressBookIds.pb_loading;
    }

    @Override
    protected int getResourceLayout() {
        return LayoutResources.activity_edit_contact;
    }

    @Override
    protected EditContactPresenterContract initPresenter() {
        return mEditContactPresenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The base call must come first: it finds the loading indicator by getResLayoutIndicator
        // and creates the progress dialog.
        super.onViewReady(savedInstanceState);
        Intent intent = getIntent();
        isAdd = intent.getBooleanExtra(KEY_IS_ADD, false);
        // Defaults to 0 when no provider number was passed.
        mProviderNo = intent.getIntExtra(DetailContactActivity.KEY_PROVIDER_NO, 0);
        mFolderId = intent.getStringExtra(DetailContactActivity.KEY_FOLDER_ID);
        AddressRecord record = (AddressRecord) intent.getSerializableExtra(KEY_ADDRESS_ITEM);

        mRootContainer = (LinearLayout) findViewById(AddressBookIds.root_container);
        mImgAva = (ImageView) findViewById(AddressBookIds.img_ava);
        // In add mode the title the layout sets is kept.
        if (!isAdd) {
            ((TextView) findViewById(AddressBookIds.tv_toolbar_title)).setText(getString(AddressBookStrings.menu_edit_contact));
        }
        findViewById(AddressBookIds.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(AddressBookIds.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        findViewById(AddressBookIds.img_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image comes back in onActivityResult under
                // ChooseAvatarActivity.KEY_ACTIVITY_FOR_RESULT.
                ChooseAvatarActivity.start(EditContactActivity.this, true, true);
            }
        });
        presenter.initData(record);
    }

    /**
     * Clearing the map and the container first lets a repeated call rebuild the form without
     * duplicate rows or fields left over from the old rows.
     */
    @Override
    public void fillData(ContactItemLists data, String contactId) {
        mContactId = contactId;
        mEditFields.clear();
        mRootContainer.removeAllViews();
        for (ContactSection section : data.getListData()) {
            List<AddressItem> items = section.listAddressItem;
            // A section with a null or empty item list gets no block at all.
            if (items == null || items.isEmpty()) {
                continue;
            }
            ViewGroup block = (ViewGroup) getLayoutInflater()
                    .inflate(LayoutResources.item_edit_block_adddress, mRootContainer, false);
            LinearLayout container = (LinearLayout) block.findViewById(AddressBookIds.container);
            for (AddressItem item : items) {
                addField(container, item);
            }
            mRootContainer.addView(block);
        }
    }

    private void addField(LinearLayout container, final AddressItem item) {
        // Select items never go into mEditFields, so submit neither validates them nor writes text
        // into them.
        if (AddressItem.SELECT.equals(item.getType())) {
            View row = getLayoutInflater().inflate(LayoutResources.item_edit_select_block_adddress, container, false);
            ((TextView) row.findViewById(AddressBookIds.tv_name)).setText(item.getDispName());
            final TextView tvValue = (TextView) row.findViewById(AddressBookIds.tv_value);
            tvValue.setText(getSelectedNames(item.getId()));
            // Boolean.TRUE.equals treats a null editable flag as not editable, so such a row gets
            // no click handler.
            if (Boolean.TRUE.equals(item.getEditable())) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSelectDialog(item, tvValue);
                    }
                });
            }
            container.addView(row);
            return;
        }
        View row = getLayoutInflater().inflate(LayoutResources.layout_dynamic_edit_item, container, false);
        ((TextView) row.findViewById(AddressBookIds.tv_name)).setText(item.getDispName());
        EditText editText = (EditText) row.findViewById(jp.selrerex.android.renew.addressbook.R.id.edit_content);
        editText.setText(item.getTextValue());
        // A disabled field still shows its value but is not tracked, so its item's text is left as
        // it was.
        boolean editable = Boolean.TRUE.equals(item.getEditable());
        editText.setEnabled(editable);
        if (editable) {
            mEditFields.put(item, editText);
        }
        container.addView(row);
    }

    /**
     * Joins the checked entry names with line breaks, e.g. checked "A" and "C" give "A\nC"; null
     * or no checked entries give "".
     */
    private String getSelectedNames(String id) {
        ArrayList<NameValueEntry> entries = presenter.prepareSelectData(id);
        StringBuilder names = new StringBuilder();
        if (entries != null) {
            for (NameValueEntry entry : entries) {
                if (entry.isChecked()) {
                    if (names.length() > 0) {
                        names.append("\n");
                    }
                    names.append(entry.getName());
                }
            }
        }
        return names.toString();
    }

    /**
     * Each tick changes only the matching entry object; presenter.updateSelection is called only
     * on OK, and the row text is then read again through getSelectedNames.
     */
    final void showSelectDialog(final AddressItem item, final TextView tvValue) {
        final ArrayList<NameValueEntry> entries = presenter.prepareSelectData(item.getId());
        if (entries == null) {
            return;
        }
        // Both arrays follow the order of entries, so the index passed as which points back to the
        // same entry.
        String[] names = new String[entries.size()];
        boolean[] checked = new boolean[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            names[i] = entries.get(i).getName();
            checked[i] = entries.get(i).isChecked();
        }
        new AlertDialog.Builder(this, ThemeManager.getInstance().getDialogDatePickerTheme())
                .setTitle(item.getDispName())
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        entries.get(which).setChecked(isChecked);
                    }
                })
                .setPositiveButton(getString(AddressBookStrings.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.updateSelection(entries, item.getId());
                        tvValue.setText(getSelectedNames(item.getId()));
                    }
                })
                .setNegativeButton(getString(AddressBookStrings.cancel), null)
                .show();
    }

    /**
     * Checks every field against the item's validation; the first failure is shown and nothing is
     * sent.
     */
    final void submit() {
        // All fields are checked before any is written, so a failed submit leaves every item's
        // text as it was. The LinkedHashMap keeps form order, so the message shown is for the
        // first failing field on screen.
        for (Map.Entry<AddressItem, EditText> field : mEditFields.entrySet()) {
            AddressItem item = field.getKey();
            String value = field.getValue().getText().toString();
            FieldValidator validator = createValidator(item);
            if (!validator.isValid(value, this)) {
                DialogUtil.showDismissDialog(this, getString(AddressBookStrings.AddressList_AlertTitle),
                        validator.getInvalidMessage(), ThemeManager.getInstance().getDialogDatePickerTheme());
                return;
            }
        }
        // Only after every field passes is each typed text copied into its item, which is what the
        // presenter then submits.
        for (Map.Entry<AddressItem, EditText> field : mEditFields.entrySet()) {
            field.getKey().setTextValue(field.getValue().getText().toString());
        }
        // The keyboard is hidden before the request starts.
        ViewUtils.hideKeyboard(this);
        presenter.submitEditContact(getSessionId(), mProviderNo, mFolderId);
    }

    /**
     * A validation of null or "none" gives a validator without limits.
     */
    private static FieldValidator createValidator(AddressItem item) {
        String title = item.getDispName();
        if (item.getValidation() == null || "none".equals(item.getValidation())
                || item.getItemValidation() == null || item.getItemValidation().getVar() == null) {
            return new FieldValidator(null, null, null, false, title);
        }
        String maxlength = null;
        String minlength = null;
        String mask = null;
        boolean required = false;
        // A later variable with the same name overrides an earlier one, and "required" counts by
        // its presence alone. For example, vars maxlength=20 and required give
        // FieldValidator(null, "20", null, true, title).
        for (AddressValidationVar v : item.getItemValidation().getVar()) {
            if ("maxlength".equals(v.getVarName())) {
                maxlength = v.getVarValue();
            }
            if ("minlength".equals(v.getVarName())) {
                minlength = v.getVarValue();
            }
            if ("required".equals(v.getVarName())) {
                required = true;
            }
            if ("mask".equals(v.getVarName())) {
                mask = v.getVarValue();
            }
        }
        return new FieldValidator(mask, maxlength, minlength, required, title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful avatar pick that carries a URI is used; a cancel or any other request
        // is ignored.
        if (requestCode == ChooseAvatarActivity.KEY_ACTIVITY_FOR_RESULT && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The URI path is taken as a file path, stored for the upload and decoded for the
            // preview.
            presenter.setImageNameUpload(uri.getPath());
            mImgAva.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
        }
    }

    /**
     * Returns the saved record to the caller.
     */
    private void finishWithResult() {
        Intent result = new Intent();
        result.putExtra(DetailContactActivity.KEY_PROVIDER_NO, mProviderNo);
        result.putExtra(DetailContactActivity.KEY_FOLDER_ID, mFolderId);
        // When StringUtils.isEmpty reports that fillData gave no contact id, the id is taken from
        // the presenter.
        result.putExtra(DetailContactActivity.KEY_CONTACT_ID,
                StringUtils.isEmpty(mContactId) ? mEditContactPresenter.getContactId() : mContactId);
        result.putExtra(DetailContactActivity.KEY_UPDATED_ADDRESS, presenter.getUpdatedAddressHolder());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onSubmitSuccess(String r) {
        // Only the exact string "SUCCESS" finishes; any other reply is shown as the message of an
        // error dialog, with closed false so no re-login starts.
        if ("SUCCESS".equals(r)) {
            finishWithResult();
        } else {
            showError(getString(AddressBookStrings.AddressList_AlertTitle), r, false);
        }
    }

    @Override
    public void onSubmitFailure(String r) {
        // A failure only hides the indicator; the form stays as it was, so the user can submit
        // again.
        hideLoading();
    }

    @Override
    public void onSaveAvatarSuccess() {
        // A saved avatar also ends the screen with the same result as a successful submit.
        finishWithResult();
    }
}
