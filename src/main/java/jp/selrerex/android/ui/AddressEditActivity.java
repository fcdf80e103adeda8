/*
 * Edits the first contact record of an address page passed in the launch intent, then saves it to
 * the server. onCreate builds one row per item and registers each value view in mEditView by
 * display number. In add mode it pre-fills empty fields from the launch parameters. Each row's
 * edit button opens a text or group-selection modal using the display number as request code.
 * onActivityResult writes the answer into both the view and the model. The save button checks the
 * input and starts a network request that doNetAccess routes and postNetAccess finishes. Back
 * handling asks for confirmation whenever any field holds text.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.data.file.EditSession;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.NameSplitter;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.NameValueEntry;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.AddressPage;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.AddressService;
import jp.selrerex.common.data.address.AddressValidationVar;
import jp.selrerex.common.data.address.SaveAddressRequest;
import jp.selrerex.common.data.address.SelectOption;
import jp.selrerex.common.data.mail.MailAddress;
import jp.selrerex.common.util.StringUtils;

/**
 * アドレス情報の編集画面を定義します。
 */
public class AddressEditActivity extends TimerBaseActivity {
    /** インテントキー名。編集対象項目に使用します。 */
    public static final String ADDRESS_HOLDER_KEY = "AddressHolder";

    /** 情報保存処理の実行指示状態です。 */
    public static final int STATUS_SAVE_ADDRESS = 100;

    /** 編集対象のアドレス情報を示します。 */
    private AddressPage mEditItem;

    /** このクラスのログ出力時に使用するタグを示します。 */
    private static final String TAG = "AddressEditActivity";

    /** 編集項目の一覧スクロール領域を示します。 */
    private ViewGroup mParentContainer;

    /** 編集項目の表示部品の参照辞書を示します。 */
    HashMap<Integer, Object> mEditView = new HashMap<Integer, Object>();

    /**
     * Launch parameters from the "params" extra: provider number, folder id, add or edit mode, the
     * screen the add came from, and the phone or mail data used to pre-fill.
     */
    private FolderSelectParams params;

    /**
     * 編集項目での選択項目一覧を選択状態付きで変換します。
     *
     * @param groupList -- 選択項目一覧を指定します。
     * @return 選択状態付きの選択項目一覧を返します。
     */
    final ArrayList<NameValueEntry> createGroupSelectionItem(List<SelectOption> groupList) {
        // Keeps the order of the options. Each entry carries the display name, the option id as
        // its value, and the current selected flag, so the modal opens with existing choices
        // ticked.
        ArrayList<NameValueEntry> list = new ArrayList<NameValueEntry>(groupList.size());
        for (SelectOption item : groupList) {
            list.add(new NameValueEntry(item.getDipsName(), item.getId(), item.getSelected()));
        }
        return list;
    }

    /**
     * 編集内容の保存処理を実行します。
     */
    final void doSaveAddress() {
        //ネットアクセス開始
        SaveAddressRequest request = new SaveAddressRequest(getSessionId(), params.providerNo, params.folderId,
                mEditItem.getAddress().get(0).getContactId(), mEditItem.getAddress().get(0));
        // The progress dialog is shown before the request starts and is dismissed in postNetAccess
        // once the save returns.
        showNetDialog(getString(StringRes2.NetDialog_SaveAddress));
        startNetAccess(STATUS_SAVE_ADDRESS, request);
    }

    /**
     * 情報が入力されているかをチェックします。
     *
     * @return 編集欄に一つでも値があれば false を返します。
     */
    final boolean isAddressItemEmpty() {
        // Returns true only when every item of the first record has empty text, including when
        // there are no items at all. One non-empty item is enough to return false.
        for (AddressItem ai : mEditItem.getAddress().get(0).getItems()) {
            if (StringUtils.isEmpty(ai.getTextValue()) == false) {
                return false;
            }
        }
        return true;
    }

    /**
     * 必須入力のチェックを行います。
     *
     * @return 未入力の必須項目があった場合、警告を表示して true を返します。
     */
    final boolean isAddressItemRequired() {
        for (AddressItem ai : mEditItem.getAddress().get(0).getItems()) {
            // Only empty items with a validation string are checked. The string is split on
            // commas, so "required,maxlength" yields a "required" entry and triggers the alert.
            if (StringUtils.isEmpty(ai.getTextValue()) && (ai.getValidation() != null)) {
                String[] splitString = ai.getValidation().split(",");
                for (String validator : splitString) {
                    if ("required".equals(validator)) {
                        String message = String.format(getBaseContext().getString(StringRes2.EntityObjectForm_HasEmptyForRequired), ai.getDispName());
                        showAlert(getBaseContext().getString(StringRes2.StringValidator_Title), message);
                        // Stops at the first missing required field, so only one alert is shown
                        // even if several fields are missing.
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * ツールバーの項目を準備します。
     */
    private void prepareToolbar() {
        // Only the third slot carries an item. The first two are left null.
        ToolbarItem[] items = {
                null,
                null,
                new ToolbarItem("Save", getResources().getDrawable(DrawableRes2.toolbar_exec_save)),
        };
        //保存のイベントを設定
        items[2].setActionListener(new ToolbarActionListener() {
            // A fully empty form is ignored silently, a missing required field shows an alert and
            // stops, and only input that passes both checks is sent.
            public void onActionFired() {
                if (isAddressItemEmpty()) {
                    return;
                }
                if (isAddressItemRequired()) {
                    return;
                }
                AddressEditActivity.this.doSaveAddress();
            }
        });
        //設定したツールバーを適用
        addToolbarItems(items);
    }

    /**
     * 連絡先情報を保存します。
     *
     * @param request 保存要求を指定します。
     * @return 保存結果を返します。
     * @throws HttpException 通信接続時に例外が発生した場合にスローされます。
     * @throws ConnectionException2 ネットワークアクセス時に例外が発生した場合にスローされます。
     * @throws ServerException データ保存先のサーバ側で例外が発生した場合にスローされます。
     */
    private AddressResponse saveAddress(SaveAddressRequest request)
            throws HttpException, ConnectionException2, ServerException {
        // Runs inside doNetAccess for STATUS_SAVE_ADDRESS and returns the service's response
        // unchanged.
        AddressService ss = getDataAccessInstance(AddressService.class);
        return ss.saveAddress(request);
    }

    /**
     * グループ選択項目のチェック状態をアドレス編集内容に反映させます。
     *
     * @param selectedItems -- チェックされた項目の ID を格納する辞書を指定します。
     * @param editItem -- 編集内容を指定します。
     * @param groupList -- 選択されたグループ名の表示文字列を指定します。
     */
    private void saveGroupList(HashMap<String, String> selectedItems, AddressPage editItem, String groupList) {
        // Every item of type "SELECT" gets the same joined group text. Each option is marked
        // selected exactly when its id is a key in selectedItems. For example, keys {"g1"} with
        // options g1 and g2 give g1 true and g2 false.
        for (AddressItem ai : editItem.getAddress().get(0).getItems()) {
            if (ai.getType().equals("SELECT")) {
                ai.setTextValue(groupList);
                for (SelectOption item : ai.getSelect().getOptions()) {
                    if (selectedItems.get(item.getId()) != null) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * 編集項目の表示内容を設定値で更新します。
     */
    private void setContents() {
        // Assumes onCreate registered a TextView for every item's display number. The model value
        // is pushed into the view, not the other way round.
        for (AddressItem item : mEditItem.getAddress().get(0).getItems()) {
            ((TextView) mEditView.get(item.getDisplayNo())).setText(item.getTextValue());
        }
    }

    /**
     * 連絡先項目のフィールドに初期値を設定します
     *
     * @param item 連絡先項目を指定します。
     * @param params 画面の起動パラメータを指定します。
     */
    private void setInitialItem(AddressItem item, FolderSelectParams params) {
        // A phone item that is still empty takes the launch phone number. Any other item,
        // including a phone item that already has text, falls through to the mail branch, and only
        // when a mail address was passed in.
        if (item.isAddPhoneNumber() && StringUtils.isEmpty(item.getTextValue())) {
            if (!StringUtils.isEmpty(params.phoneNumber)) {
                item.setTextValue(params.phoneNumber);
            }
        } else if (params.mailAddress != null) {
            MailAddress mailAddress = params.mailAddress;
            if (item.isAddMailAddress() && StringUtils.isEmpty(item.getTextValue())) {
                if (!StringUtils.isEmpty(mailAddress.getAddress())) {
                    item.setTextValue(mailAddress.getAddress());
                }
            } else if (item.isAddLastName() && StringUtils.isEmpty(item.getTextValue())) {
                // Element 0 of the split name goes to the last-name item and element 1 to the
                // first-name item. A shorter array or an empty element leaves the field unchanged.
                String[] values = NameSplitter.getSplittedNames(mailAddress.getName());
                String name = values.length > 0 ? values[0] : null;
                if (!StringUtils.isEmpty(name)) {
                    item.setTextValue(name);
                }
            } else if (item.isAddFirstName() && StringUtils.isEmpty(item.getTextValue())) {
                String[] values = NameSplitter.getSplittedNames(mailAddress.getName());
                String name = values.length > 1 ? values[1] : null;
                if (!StringUtils.isEmpty(name)) {
                    item.setTextValue(name);
                }
            }
        }
    }

    /**
     * 保存せずに連絡先の編集を終了しようとした時に表示する確認ダイアログを表示します。
     */
    private void showUnsaveConfirmDialog() {
        // Yes closes the screen without saving. No keeps editing, and nothing is returned to the
        // caller.
        showYesNoDialog(getString(StringRes2.YesNo_NoticeTitle),
                getString(StringRes2.YesNo_CancelBeforeSave),
                new YesNoListener() {
                    /**
                     * はいを選択した時に実行する処理を定義します。
                     */
                    public void performYes() {
                        finish();
                    }

                    /**
                     * いいえを選択した時に実行する処理を定義します。
                     */
                    public void performNo() {
                    }
                });
    }

    /**
     * ネットワークアクセスを実行します。
     *
     * @param requestCode 処理を識別するためのコードを指定します。
     * @param request 要求データを指定します。
     * @return ネットワークアクセスの結果を返します
     * @throws NetAccessException 通信接続時に例外が発生した場合にスローされます。
     */
    protected ApiResponse doNetAccess(int requestCode, ApiRequest request)
            throws NetAccessException {
        // Runs the request for the code given to startNetAccess. Codes this screen does not own go
        // to the base class.
        switch (requestCode) {
            case STATUS_SAVE_ADDRESS:
                // The cast relies on doSaveAddress being the only place that starts
                // STATUS_SAVE_ADDRESS, always with a SaveAddressRequest.
                return saveAddress((SaveAddressRequest) request);
            default:
                return super.doNetAccess(requestCode, request);
        }
    }

    /**
     * 別 Activity から結果を受け取る処理を定義します。
     *
     * @param requestCode 呼び出し元で指定したリクエストコードを指定します。
     * @param resultCode リクエスト解釈についての情報を指定します。
     * @param data リクエストの結果データを指定します。
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A "ResultValue" extra holding an ArrayList marks a group-selection answer from
        // CheckBoxModalActivity. Any other OK result is treated as a text answer from
        // TextBoxModalActivity. The request code is the display number of the row that was edited.
        if ((resultCode == RESULT_OK)
                && (data.getSerializableExtra("ResultValue") instanceof ArrayList)) {
            // グループ選択
            ArrayList<NameValueEntry> selectedGroupList = (ArrayList<NameValueEntry>) data.getSerializableExtra("ResultValue");
            // Stays empty when the list is null, so the row is then cleared without the model
            // being touched.
            String groupList = "";
            if (selectedGroupList != null) {
                StringBuilder buffer = new StringBuilder();
                HashMap<String, String> selectedItems = new HashMap<String, String>();
                // Only checked entries count. Their names are joined with newlines, so checked "A"
                // and "C" give "A\nC", and their ids become the keys that saveGroupList tests.
                for (NameValueEntry item : selectedGroupList) {
                    if (item.isChecked()) {
                        if (buffer.length() > 0) {
                            buffer.append("\n");
                        }
                        buffer.append(item.getName());
                        selectedItems.put(item.getValue(), "true");
                    }
                }
                groupList = buffer.toString();
                saveGroupList(selectedItems, mEditItem, groupList);
            }
            ((TextView) mEditView.get(Integer.valueOf(requestCode))).setText(groupList);
        } else if (resultCode == RESULT_OK) {
            // TextBox
            String editText = data.getStringExtra("Result-String");
            ((TextView) mEditView.get(Integer.valueOf(requestCode))).setText(editText);

            // Every item with a matching display number gets the new text, keeping the model in
            // step with the row just updated.
            for (AddressItem ai : mEditItem.getAddress().get(0).getItems()) {
                if (ai.getDisplayNo() == requestCode) {
                    ai.setTextValue(editText);
                }
            }
        }
        // Called for cancelled results too, after this screen has applied any OK result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 戻る操作が行われた場合に呼び出されます。
     * 未入力の情報があるかを確認のうえで、戻る操作を実行します。
     *
     * @return 処理を中断する必要がある場合は false を返します。
     */
    protected boolean onBackActionFired() {
        // Any text in any field triggers the confirmation, even if it was loaded unchanged.
        // Returning false stops the base class from going back.
        if (isAddressItemEmpty() == false) {
            showUnsaveConfirmDialog();
            return false;
        }
        return super.onBackActionFired();
    }

    /**
     * 画面を表示する際の初期化操作を実行します。
     *
     * @param savedInstanceState -- 保存されていた過去の状態を復帰します。
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.addresseditview);
        // setContentView must run before the container lookup, or findViewById has nothing to
        // search.
        this.setInstanceDataName();
        mParentContainer = (ViewGroup)this.findViewById(IdRes.AddressEdit_Container);
        Intent i = this.getIntent();
        mEditItem = (AddressPage)i.getSerializableExtra("Address");
        params = (FolderSelectParams) i.getSerializableExtra("params");
        // Without a page there is nothing to edit, so the screen closes at once.
        if (mEditItem == null) {
            this.finish();
            return;
        }

        AddressRecord ai = mEditItem.getAddress().get(0);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (final AddressItem item : ai.getItems()) {
            if ("add".equals(params.treeMode)) {
                // Pre-filling only happens in add mode and only fills empty fields, so editing an
                // existing contact never overwrites stored values.
                setInitialItem(item, params);
            }

            final String title = item.getDispName();
            final String value = item.getTextValue();
            final int displayNo = item.getDisplayNo();
            // Inflated with attachToRoot false so the pane gets the container's layout parameters.
            // It is added to the container only after its listeners are set.
            ViewGroup pane = (ViewGroup)inflater.inflate(LayoutIds.inputtext_view , mParentContainer, false);
            ((TextView) pane.findViewById(IdRes.InputTextView_Title)).setText(title);
            TextView contentView = (TextView) pane.findViewById(IdRes.InputTextView_Content);
            contentView.setText(value);
            // This map links the request code of a modal to the row view that its result must
            // update.
            mEditView.put(item.getDisplayNo(), contentView);

            ai.getReadOnly().booleanValue();

            // TextBoxModal に渡す入力検証の設定です。
            final FieldValidator fdValidator;

            // "SELECT" items open a multi-choice group picker. Every other type opens a single
            // text box.
            if (item.getType().equals("SELECT")) {
                //	グループな場合
                ImageButton editButton = (ImageButton) pane.findViewById(IdRes.InputTextView_EditBtn);
                if (!item.getEditable()) {
                    editButton.setVisibility(View.GONE);
                } else {
                    editButton.setOnClickListener( new View.OnClickListener() {
                        public void onClick(View v) {
                            String title = getString(StringRes2.Card_Group);
                            ArrayList<NameValueEntry> list =
                                    createGroupSelectionItem(item.getSelect().getOptions());
                            Intent i = new Intent(AddressEditActivity.this, CheckBoxModalActivity.class);
                            i.putExtra("Title", title);
                            i.putExtra("SelectItemList", list);
                            // The display number doubles as request code, which is how
                            // onActivityResult finds the row and item to update.
                            startActivityForResult(i, displayNo);
                        }
                    });
                }
            } else {

                // Validation rules come from the item's variables: maxlength, minlength and mask
                // take their values, and "required" only needs to be present. A null or "none"
                // validation gives a validator with no limits.
                if (item.getValidation() != null && !item.getValidation().equals("none") ) {
                    String  maxlength = null,
                            minlength = null,
                            mask = null;
                    boolean required = false;
                    for(AddressValidationVar v : item.getItemValidation().getVar()) {
                        if (v.getVarName().equals("maxlength")) {
                            maxlength = v.getVarValue();
                        }
                        if (v.getVarName().equals("minlength")) {
                            minlength = v.getVarValue();
                        }
                        if (v.getVarName().equals("required")) {
                            required = true;
                        }
                        if (v.getVarName().equals("mask")) {
                            mask = v.getVarValue();
                        }
                    }
                    fdValidator = new FieldValidator(mask,maxlength,minlength,required,title);
                } else {
                    fdValidator = new FieldValidator(null, null, null, false, title);
                }

                ImageButton editButton = (ImageButton) pane.findViewById(IdRes.InputTextView_EditBtn);
                if (!item.getEditable()) {
                    editButton.setVisibility(View.GONE);
                } else {
                    editButton.setOnClickListener( new View.OnClickListener() {
                        public void onClick(View v) {
                            // Reads the current row text, so the modal opens with the latest edit
                            // rather than the value loaded at start.
                            String initialValue = (String) ((TextView) mEditView.get(displayNo)).getText();

                            Intent i = new Intent(AddressEditActivity.this, TextBoxModalActivity.class);
                            i.putExtra("TitleLabel", title);
                            i.putExtra("PropertyType", ParamKey.inputValidation);
                            i.putExtra("InitialValue", initialValue);
                            // The validator is attached only when the item defines validation, so
                            // the modal otherwise runs without these limits.
                            if (item.getValidation() != null && !item.getValidation().equals("none") ) {
                                i.putExtra("ExtendValidator", fdValidator);
                            }
                            startActivityForResult(i, displayNo);
                        }
                    });
                }
            }
            mParentContainer.addView(pane);
        }
        // The toolbar is built after all rows exist, because the save action reads the items those
        // rows edit.
        this.prepareToolbar();
    }

    /**
     * 戻る操作が行われた場合に呼び出されます。
     * 未入力の情報があるかを確認のうえで、戻る操作を実行します。
     *
     * @param keyCode 押されたキーのコードを指定します。
     * @param event キーイベントを指定します。
     * @return 処理を中断する必要がある場合は false を返します。
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same rule as onBackActionFired for the hardware back key. Returning false consumes the
        // key while the dialog is shown.
        if ((KeyEvent.KEYCODE_BACK == keyCode) && (isAddressItemEmpty() == false)) {
            showUnsaveConfirmDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 一時保存データを復帰します。
     *
     * @param state 復帰する内部状態を指定します。
     */
    @SuppressWarnings("unchecked")
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // Edits are kept in the application object, keyed by this class, not in the Bundle. The
        // view map built in onCreate is kept and refreshed from the edited page.
        EditSession item = (EditSession)mApplication.restoreInstance(getClass());
        // If nothing was stored, the page read from the intent in onCreate stays in use.
        if (item != null) {
            mEditItem = item.getEditItem();
            setContents();
        }
    }

    /**
     * データを一時保存します。
     *
     * @param outState 値を保存する内部状態を指定します。
     */
    protected void onSaveInstanceState(Bundle outState) {
        //編集内容を保存するためにインスタンスデータオブジェクトを使用
        EditSession item = new EditSession();
        // The page and the view map are stored in the application object under this class, so
        // edits outlive the Bundle-based state.
        item.setEditItem(mEditItem);
        item.setEditView(mEditView);
        // Stored before super so the saved edit is in place when the base class records its state.
        mApplication.saveInstance(getClass(), item);
        super.onSaveInstanceState(outState);
    }

    /**
     * ネットワークアクセスの結果を受け取る処理を定義します。
     *
     * @param requestCode 処理を識別するためのコードを指定します。
     * @param response ネットワークアクセスの結果を指定します。
     * @return 親クラスの処理が失敗した場合は false を返します。
     */
    protected boolean postNetAccess(int requestCode, ApiResponse response) {
        // If the base class rejects the response, this method returns at once and skips the
        // finishing steps below.
        if (!super.postNetAccess(requestCode, response)) {
            return false;
        }
        if (requestCode == STATUS_SAVE_ADDRESS) {
            // In add mode the screen closes only when the add came from "history" or "mail". A
            // "history" add also returns the provider number and phone number. Any other source
            // leaves the screen open.
            if ("add".equals(params.treeMode)) {
                if ("history".equals(params.treeAddFrom)) {
                    Intent intent = new Intent();
                    intent.putExtra("contactProviderId", params.providerNo);
                    intent.putExtra("otherPhoneNum", params.phoneNumber);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if ("mail".equals(params.treeAddFrom)) {
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                // An edit of an existing contact always closes with RESULT_OK and no data.
                setResult(RESULT_OK);
                finish();
            }
        }
        // Closes the dialog opened in doSaveAddress. For a save that also calls finish above, the
        // dismissal happens after finish has been requested.
        dismissNetDialog();
        return true;
    }
}
