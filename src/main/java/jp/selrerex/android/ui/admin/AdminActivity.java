/*
 * Runs the admin screen, where a user enters a contract ID, user ID and password, picks an action
 * from a modal radio list, and sends one of three terminal API calls. Pressing execute validates
 * the inputs and then builds a request. The base class's net access routes that request back
 * through doNetAccess by its status code. postNetAccess then copies the returned terminal info
 * into the shared AdminTerminalState and refreshes the labels. That state survives recreation
 * through the application's saveInstance and restoreInstance, and onResume creates it when nothing
 * was restored, so it exists before any label or list method reads it.
 */
package jp.selrerex.android.ui.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.RadioModalActivity;
import jp.selrerex.android.ui.util.DeviceInfo;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.android.ui.view.NameValueEntry;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.terminal.RegisterTerminalRequest;
import jp.selrerex.common.data.terminal.TerminalInfoRequest;
import jp.selrerex.common.data.terminal.TerminalResponse;
import jp.selrerex.common.data.terminal.TerminalService;
import jp.selrerex.common.data.terminal.TerminalUsageType;
import jp.selrerex.common.data.terminal.UpdateUsageTypeRequest;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

/**
 * このクラスは、管理者画面のActivityです。端末情報の取得や、端末の登録、端末利用形態の変更を行います。
 */
public class AdminActivity extends BaseActivity {
    /** 処理の種類(端末データ情報取得) */
    private static final int STATUS_GET_TERMINAL_INFO = 1;
    /** 処理の種類(端末情報登録) */
    private static final int STATUS_REGISTER_TERMINAL = 2;
    /** 処理の種類(端末利用形態更新) */
    private static final int STATUS_UPDATE_TERMINAL_USAGE_TYPE = 3;

    /** 選択画面(実行項目)のリクエスト */
    private static final int REQUEST_EXECUTE_ACTION_SELECT = 10;

    /** 管理者画面の端末情報 */
    private AdminTerminalState mAdminActivityData;

    /**
     * 実行項目リスト作成処理
     * @return 実行項目リスト
     */
    private ArrayList<NameValueEntry> createExecuteActionSelections() {
        // Each entry's third argument marks it checked when it matches the current selection, so
        // the modal opens with the active choice ticked. Example: shared enabled, registered,
        // usage PROPRIETARY gives three entries: get info, change to shared manual, change to
        // shared auto.
        ArrayList<NameValueEntry> selections = new ArrayList<NameValueEntry>();
        NameValueEntry entry;
        ExecuteAction currentAction = mAdminActivityData.getSelectedExecuteAction();

        // 端末データ情報取得
        entry = new NameValueEntry(
                getString(StringRes.Admin_GetTerminalInfoAction),
                ExecuteAction.GET_TERMINAL_INFO.getValue(),
                currentAction == ExecuteAction.GET_TERMINAL_INFO);
        selections.add(entry);

        // 端末情報を未取得の場合は、これ以上の項目は生成しない
        if (mAdminActivityData.isNotYetGetTerminalInfo()) {
            // Until a terminal info response has been accepted, the list holds only the get-info
            // entry, so register and update actions cannot be chosen yet.
            return selections;
        }

        // With shared terminals enabled, an unregistered terminal gets three register variants. A
        // registered one gets changes to the two usage types it is not already using. A registered
        // terminal whose usage type matches none of the three branches, such as UNKNOWN, is
        // offered only get-info.
        if (mAdminActivityData.isEnabledSharedTerminal()) {
            if (mAdminActivityData.isUnregisteredTerminal()) {
                // 端末登録(占有)
                entry = new NameValueEntry(
                        getString(StringRes.Admin_RegisterTerminalAsProprietaryAction),
                        ExecuteAction.REGISTER_TERMINAL_AS_PROPRIETARY.getValue(),
                        currentAction == ExecuteAction.REGISTER_TERMINAL_AS_PROPRIETARY);
                selections.add(entry);

                // 端末登録(共有・手動)
                entry = new NameValueEntry(
                        getString(StringRes.Admin_RegisterTerminalAsSharedManualAction),
                        ExecuteAction.REGISTER_TERMINAL_AS_SHARED_MANUAL.getValue(),
                        currentAction == ExecuteAction.REGISTER_TERMINAL_AS_SHARED_MANUAL);
                selections.add(entry);

                // 端末登録(共有・自動)
                entry = new NameValueEntry(
                        getString(StringRes.Admin_RegisterTerminalAsSharedAutoAction),
                        ExecuteAction.REGISTER_TERMINAL_AS_SHARED_AUTO.getValue(),
                        currentAction == ExecuteAction.REGISTER_TERMINAL_AS_SHARED_AUTO);
                selections.add(entry);
            } else if (mAdminActivityData.getTerminalUsageType() == TerminalUsageType.PROPRIETARY) {
                // 端末利用形態の変更(共有・手動)
                entry = new NameValueEntry(
                        getString(StringRes.Admin_UpdateTerminalUsageTypeToSharedManualAction),
                        ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_MANUAL.getValue(),
                        currentAction == ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_MANUAL);
                selections.add(entry);

                // 端末利用形態の変更(共有・自動)
                entry = new NameValueEntry(
                        getString(StringRes.Admin_UpdateTerminalUsageTypeToSharedAutoAction),
                        ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_AUTO.getValue(),
                        currentAction == ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_AUTO);
                selections.add(entry);
            } else if (mAdminActivityData.getTerminalUsageType() == TerminalUsageType.SHARED_MANUAL) {
                // 端末利用形態の変更(占有)
                entry = new NameValueEntry(
                        getString(StringRes.Admin_UpdateTerminalUsageTypeToProprietaryAction),
                        ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_PROPRIETARY.getValue(),
                        currentAction == ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_PROPRIETARY);
                selections.add(entry);

                // 端末利用形態の変更(共有・自動)
                entry = new NameValueEntry(
                        getString(StringRes.Admin_UpdateTerminalUsageTypeToSharedAutoAction),
                        ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_AUTO.getValue(),
                        currentAction == ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_AUTO);
                selections.add(entry);
            } else if (mAdminActivityData.getTerminalUsageType() == TerminalUsageType.SHARED_AUTO) {
                // 端末利用形態の変更(占有)
                entry = new NameValueEntry(
                        getString(StringRes.Admin_UpdateTerminalUsageTypeToProprietaryAction),
                        ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_PROPRIETARY.getValue(),
                        currentAction == ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_PROPRIETARY);
                selections.add(entry);

                // 端末利用形態の変更(共有・手動)
                entry = new NameValueEntry(
                        getString(StringRes.Admin_UpdateTerminalUsageTypeToSharedManualAction),
                        ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_MANUAL.getValue(),
                        currentAction == ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_MANUAL);
                selections.add(entry);
            }
        }
        else {
            // 共有端末が無効の場合は、未登録のときのみ端末登録を追加する
            if (mAdminActivityData.isUnregisteredTerminal()) {
                // With shared terminals disabled, only the plain register entry can be added. A
                // registered terminal in this mode is offered get-info alone.
                entry = new NameValueEntry(
                        getString(StringRes.Admin_RegisterTerminalAction),
                        ExecuteAction.REGISTER_TERMINAL.getValue(),
                        currentAction == ExecuteAction.REGISTER_TERMINAL);
                selections.add(entry);
            }
        }

        // The list always starts with get-info, whatever branch was taken.
        return selections;
    }

    /**
     * 実行ボタン押下時
     */
    final void doExecuteAction() {
        // 入力チェック
        if (!validate()) {
            // validate has already shown the alert for the first empty field, so no request or
            // dialog is started.
            return;
        }

        // REGISTER_TERMINAL, from the non-shared list, and REGISTER_TERMINAL_AS_PROPRIETARY both
        // fall through to a PROPRIETARY registration.
        switch (mAdminActivityData.getSelectedExecuteAction()) {
            case GET_TERMINAL_INFO :
                // 端末データ情報取得APIを実行する
                doGetTerminalInfo();
                break;
            case REGISTER_TERMINAL :
            case REGISTER_TERMINAL_AS_PROPRIETARY :
                // 端末情報登録APIを実行する(占有)
                doRegisterTerminal(TerminalUsageType.PROPRIETARY);
                break;
            case REGISTER_TERMINAL_AS_SHARED_MANUAL :
                // 端末情報登録APIを実行する(共有・手動)
                doRegisterTerminal(TerminalUsageType.SHARED_MANUAL);
                break;
            case REGISTER_TERMINAL_AS_SHARED_AUTO :
                // 端末情報登録APIを実行する(共有・自動)
                doRegisterTerminal(TerminalUsageType.SHARED_AUTO);
                break;
            case UPDATE_TERMINAL_USAGE_TYPE_TO_PROPRIETARY :
                // 端末利用形態更新APIを実行する(占有)
                doUpdateTerminalUsageType(TerminalUsageType.PROPRIETARY);
                break;
            case UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_MANUAL :
                // 端末利用形態更新APIを実行する(共有・手動)
                doUpdateTerminalUsageType(TerminalUsageType.SHARED_MANUAL);
                break;
            case UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_AUTO :
                // 端末利用形態更新APIを実行する(共有・自動)
                doUpdateTerminalUsageType(TerminalUsageType.SHARED_AUTO);
                break;
        }
    }

    /**
     * 端末データ情報取得
     */
    private void doGetTerminalInfo() {
        // 端末データ情報取得APIのリクエストデータを生成する
        TerminalInfoRequest req = new TerminalInfoRequest(
                getContractId(), getInputUserId(), getPassword(), getTerminalId());
        // NetDialogを表示し、通信を開始する
        showNetDialog(getString(StringRes.Admin_GetTerminalInfoAction));
        // The status code passed here is what doNetAccess switches on to choose the service call
        // and cast the request, so the two must stay paired.
        startNetAccess(STATUS_GET_TERMINAL_INFO, req);
    }

    /**
     * 端末情報登録
     * @param usageType 端末利用形態
     */
    private void doRegisterTerminal(TerminalUsageType usageType) {
        // 端末情報登録APIのリクエストデータを生成する
        RegisterTerminalRequest request = new RegisterTerminalRequest(
                getContractId(), getInputUserId(), getPassword(), getTerminalId());

        // リクエストデータに端末利用形態を設定する
        request.setTerminalUsageType(usageType);

        // リクエストデータにアプリケーションのバージョンを設定する
        request.setAppliVersion(mApplication.getAppVersion());

        // リクエストデータにキャリアを設定する
        request.setCarrier(DeviceInfo.getCarrier(getApplication()));

        // リクエストデータにメーカーを設定する
        request.setMaker(DeviceInfo.getMaker());

        // リクエストデータに機種名を設定する
        request.setModelName(DeviceInfo.getModelName());

        // リクエストデータにOS Versionを設定する
        request.setOsVersion(DeviceInfo.getOsVersion());

        // NetDialogを表示し、通信を開始する
        showNetDialog(getString(StringRes.Admin_RegisterTerminalAction));
        // The dialog uses the generic register label for all three usage types. The request also
        // carries the app version and the device's carrier, maker, model and OS version alongside
        // the login fields.
        startNetAccess(STATUS_REGISTER_TERMINAL, request);
    }

    /**
     * 端末利用形態更新
     *
     * @param usageType 端末利用形態
     */
    private void doUpdateTerminalUsageType(TerminalUsageType usageType) {
        // 端末利用形態更新APIのリクエストデータを生成する
        UpdateUsageTypeRequest request = new UpdateUsageTypeRequest(
                getContractId(), getInputUserId(), getPassword(), getTerminalId());

        // リクエストデータに端末利用形態を設定する
        request.setTerminalUsageType(usageType);

        // NetDialogを表示し、通信を開始する
        showNetDialog(getString(StringRes.Admin_UpdateTerminalUsageTypeAction));
        // The new usage type is the only field added beyond the login fields and terminal ID.
        startNetAccess(STATUS_UPDATE_TERMINAL_USAGE_TYPE, request);
    }

    /**
     * ログイン(契約ID)の取得
     * @return ログイン(契約ID)
     */
    private String getContractId() {
        EditText contractIdEditText = (EditText) findViewById(IdRes.Admin_ContractIdEditText);
        // Trimmed, so a contract ID of only spaces becomes empty and is rejected by validate.
        return contractIdEditText.getText().toString().trim();
    }

    /**
     * ログイン(パスワード)の取得
     * @return ログイン(パスワード)
     */
    private String getPassword() {
        EditText passwordEditText = (EditText) findViewById(IdRes.Admin_PasswordEditText);
        // Unlike the two ID getters, the password is returned untrimmed, so leading or trailing
        // spaces are sent exactly as typed.
        return passwordEditText.getText().toString();
    }

    /**
     * 端末IDの取得
     * @return 端末ID
     */
    private String getTerminalId() {
        // The terminal ID comes from the device, not from user input. The same value is shown on
        // screen in onCreate and sent with every request.
        return DeviceInfo.getDeviceId(getApplication());
    }

    /**
     * ログイン(ユーザID)の取得
     * @return ログイン(ユーザID)
     */
    private String getInputUserId() {
        EditText userIdEditText = (EditText) findViewById(IdRes.Admin_UserIdEditText);
        // Trimmed like the contract ID, so surrounding spaces never reach the request.
        return userIdEditText.getText().toString().trim();
    }

    /**
     * 実行項目のリセット
     */
    private void resetSelectedExecuteAction() {
        // 実行項目をリセットする
        mAdminActivityData.setSelectedExecuteAction(ExecuteAction.GET_TERMINAL_INFO);

        // 画面上の実行項目のテキストを初期化する
        setExecuteActionText();
    }

    /**
     * 選択されている実行項目を画面表示する
     */
    private void setExecuteActionText() {
        // Stays empty if the selected action matches no case, so the label is then cleared.
        String htmlText = "";
        switch (mAdminActivityData.getSelectedExecuteAction()) {
        case GET_TERMINAL_INFO :
            htmlText = getString(StringRes.Admin_GetTerminalInfoAction);
            break;
        case REGISTER_TERMINAL :
            htmlText = getString(StringRes.Admin_RegisterTerminalAction);
            break;
        case REGISTER_TERMINAL_AS_PROPRIETARY :
            htmlText = getString(StringRes.Admin_RegisterTerminalAsProprietaryAction);
            break;
        case REGISTER_TERMINAL_AS_SHARED_MANUAL :
            htmlText = getString(StringRes.Admin_RegisterTerminalAsSharedManualAction);
            break;
        case REGISTER_TERMINAL_AS_SHARED_AUTO :
            htmlText = getString(StringRes.Admin_RegisterTerminalAsSharedAutoAction);
            break;
        case UPDATE_TERMINAL_USAGE_TYPE_TO_PROPRIETARY :
            htmlText = getString(StringRes.Admin_UpdateTerminalUsageTypeToProprietaryAction);
            break;
        case UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_MANUAL :
            htmlText = getString(StringRes.Admin_UpdateTerminalUsageTypeToSharedManualAction);
            break;
        case UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_AUTO :
            htmlText = getString(StringRes.Admin_UpdateTerminalUsageTypeToSharedAutoAction);
            break;
        }

        // The label is looked up on each call, so this works at any point after setContentView.
        TextView text = (TextView) findViewById(IdRes.Admin_ExecuteActionText);
        text.setText(htmlText);
    }

    /**
     * 端末ステータスを画面表示する
     */
    private void setTerminalStatusText() {
        // Priority is not-yet-fetched, then unregistered, then the stored status. An unregistered
        // terminal therefore never shows a stale status from an earlier response.
        String htmlText = "";
        if (mAdminActivityData.isNotYetGetTerminalInfo()) {
            htmlText = getString(StringRes.Admin_TerminalStatusValue_NotYet);
        } else if (mAdminActivityData.isUnregisteredTerminal()) {
            // 未登録の場合
            htmlText = getString(StringRes.Admin_TerminalUnregistered);
        } else {
            // The status is only written for registered terminals in postNetAccess, so this branch
            // reads the value from the last registered response.
            switch (mAdminActivityData.getTerminalStatus()) {
            case DISABLE :
                htmlText = getString(StringRes.Admin_TerminalStatusValue_Disable);
                break;
            case ENABLE :
                htmlText = getString(StringRes.Admin_TerminalStatusValue_Enable);
                break;
            case UNKNOWN :
                htmlText = getString(StringRes.Admin_TerminalStatusValue_Unknown);
                break;
            }
        }

        TextView text = (TextView) findViewById(IdRes.Admin_TerminalStatusText);
        text.setText(htmlText);
    }

    /**
     * 端末利用形態を画面表示する
     */
    private void setTerminalUsageTypeText() {
        // Uses the same priority as the status label: not-yet-fetched first, then unregistered,
        // then the stored usage type.
        String htmlText = "";
        if (mAdminActivityData.isNotYetGetTerminalInfo()) {
            htmlText = getString(StringRes.Admin_TerminalUsageTypeValue_NotYet);
        } else if (mAdminActivityData.isUnregisteredTerminal()) {
            // 未登録の場合
            htmlText = getString(StringRes.Admin_TerminalUnregistered);
        } else {
            // UNKNOWN has its own label here, while createExecuteActionSelections offers no
            // usage-change entries for it.
            switch (mAdminActivityData.getTerminalUsageType()) {
            case PROPRIETARY :
                htmlText = getString(StringRes.Admin_TerminalUsageTypeValue_Proprietary);
                break;
            case SHARED_MANUAL :
                htmlText = getString(StringRes.Admin_TerminalUsageTypeValue_ManualShared);
                break;
            case SHARED_AUTO :
                htmlText = getString(StringRes.Admin_TerminalUsageTypeValue_AutoShared);
                break;
            case UNKNOWN :
                htmlText = getString(StringRes.Admin_TerminalUsageTypeValue_Unknown);
                break;
            }
        }

        TextView text = (TextView) findViewById(IdRes.Admin_TerminalUsageTypeText);
        text.setText(htmlText);
    }

    /**
     * 実行項目選択画面の表示
     */
    final void showExecuteActionSelectActivity() {
        // The list is rebuilt on every open, so it reflects the latest accepted terminal info. The
        // chosen entry comes back in onActivityResult under REQUEST_EXECUTE_ACTION_SELECT.
        String title = getString(StringRes.Admin_ExecuteActionSelectLabel);
        Intent intent = new Intent(AdminActivity.this, RadioModalActivity.class);
        intent.putExtra("Title", title);
        intent.putExtra("SelectItemList", createExecuteActionSelections());
        intent.putExtra("DisabledCheckLogin", true);
        startActivityForResult(intent, REQUEST_EXECUTE_ACTION_SELECT);
    }

    /**
     * 選択された実行項目の更新
     * @param value 選択された実行項目のキー
     */
    private void updateSelectedExecuteAction(String value) {
        // The key is the ExecuteAction value put into the entry by createExecuteActionSelections,
        // and it is turned back into the enum before the label is refreshed.
        mAdminActivityData.setSelectedExecuteAction(ExecuteAction.getValueFromString(value));
        setExecuteActionText();
    }

    /**
     * 入力チェック
     * @return 入力チェック結果(true:正常、false:異常)
     */
    private boolean validate() {
        // Fields are checked in the order contract ID, user ID, password, and only the first empty
        // one is reported. Example: with both user ID and password empty, only the user ID message
        // appears.
        String contractId = getContractId();
        String userId = getInputUserId();
        String password = getPassword();

        String title;
        String message;
        if (StringUtils.isEmpty(contractId)) {
            title = getString(StringRes.Alert_InputErrorTitle);
            message = getString(StringRes.Admin_Alert_ContractIdIsEmpty);
        } else if (StringUtils.isEmpty(userId)) {
            title = getString(StringRes.Alert_InputErrorTitle);
            message = getString(StringRes.Admin_Alert_UserIdIsEmpty);
        } else if (StringUtils.isEmpty(password)) {
            title = getString(StringRes.Alert_InputErrorTitle);
            message = getString(StringRes.Admin_Alert_PasswordIsEmpty);
        } else {
            // All three fields are non-empty, so no alert is shown.
            return true;
        }

        // 未入力の項目がある場合は、入力エラーを表示する
        showAlert(title, message);
        // The alert has been shown and the caller must not send a request.
        return false;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected ApiResponse doNetAccess(int what, ApiRequest request)
            throws HttpException, ServerException {
        // Called by the base class with the status code given to startNetAccess. Each cast matches
        // the request type built for that code in the do* methods.
        TerminalService service = getDataAccessInstance(TerminalService.class);
        switch (what) {
        case STATUS_GET_TERMINAL_INFO:
            return service.getTerminalInfo((TerminalInfoRequest) request);
        case STATUS_REGISTER_TERMINAL:
            return service.registerTerminal((RegisterTerminalRequest) request);
        case STATUS_UPDATE_TERMINAL_USAGE_TYPE:
            return service.updateTerminalUsageType((UpdateUsageTypeRequest) request);
        }
        // An unrecognised status code yields no response.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled selection, or any other request code, leaves the current action unchanged.
        // super still receives every result.
        if (resultCode == RESULT_OK && requestCode == REQUEST_EXECUTE_ACTION_SELECT) {
            // RadioModalActivity returns the chosen NameValueEntry under the key ResultValue.
            NameValueEntry entry = (NameValueEntry) data.getSerializableExtra("ResultValue");

            // 実行項目の取得
            updateSelectedExecuteAction(entry.getValue());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below and before onResume reads the
        // labels.
        setContentView(LayoutIds.admin);

        // 画面に合わせたビューサイズの調整
        ScalableViewUtil.setScalableViewSize((ViewGroup) findViewById(IdRes.Admin_Layout),
                FontScale.MEDIUM);

        // The shared navigation bar's back button closes this screen, and its done button is
        // hidden because actions run from the execute button.
        final Button backBtn;
        final Button doneBtn;
        backBtn = (Button) findViewById(IdRes.Navigation_BackBtn);
        doneBtn = (Button) findViewById(IdRes.Navigation_DoneBtn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only finishes the activity and sends nothing.
                finish();
            }
        });
        // GONE also removes the done button from the layout, not just from view.
        doneBtn.setVisibility(View.GONE);

        // 端末IDの設定
        TextView terminalIdView = (TextView) findViewById(IdRes.Admin_TerminalIdText);
        // Shows the same device-derived ID that every request sends.
        terminalIdView.setText(getTerminalId());

        ImageButton executeActionSelectButton;
        // Opens the action picker, and its result comes back in onActivityResult.
        executeActionSelectButton = (ImageButton) findViewById(IdRes.Admin_ExecuteActionSelectButton);
        executeActionSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 実行項目選択画面表示
                showExecuteActionSelectActivity();
            }
        });

        // Execute runs validation and then the selected action's API call.
        Button executeButton = (Button) findViewById(IdRes.Admin_ExecuteButton);
        executeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 実行ボタン押下時の処理
                doExecuteAction();
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the state with the copy the application stored under this class in
        // onSaveInstanceState. Android calls this before onResume, so the null check there only
        // creates fresh state when nothing was restored.
        mAdminActivityData = (AdminTerminalState) mApplication.restoreInstance(
                getClass());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Every label setter and createExecuteActionSelections read this object, so it must exist
        // before the three calls below.
        if (mAdminActivityData == null) {
            mAdminActivityData = new AdminTerminalState(this);
        }

        // The labels are redrawn on each resume so a restored state shows its last fetched values.
        setTerminalUsageTypeText();
        setTerminalStatusText();
        setExecuteActionText();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The state is kept by the application keyed by this class rather than in the Bundle, and
        // onRestoreInstanceState reads it back by the same key.
        mApplication.saveInstance(getClass(), mAdminActivityData);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean postNetAccess(int what, ApiResponse res) {
        // 親クラスの共通処理を実行する
        if (!super.postNetAccess(what, res)) {
            // When the base class's shared handling rejects the response, this returns without
            // dismissing the dialog here or touching the state or selection.
            return false;
        }

        // The cast treats the responses from all three service calls as TerminalResponse.
        TerminalResponse response = (TerminalResponse) res;

        // NetDialogを解除する
        dismissNetDialog();

        // Any accepted response resets the selection to get-info, so a register or update choice
        // does not stay selected after the terminal's state may have changed.
        resetSelectedExecuteAction();

        // 結果に端末情報が含まれている場合、端末情報を反映する
        if (response.getTerminalInfo() != null) {
            // 端末データ情報を取得済みに変更する
            mAdminActivityData.setNotYetGetTerminalInfo(false);
            // 共有端末が利用可能かを設定する
            mAdminActivityData.setEnabledSharedTerminal(response.isEnabledSharedTerminal());
            // 未登録かを設定する
            mAdminActivityData.setUnregisteredTerminal(response.getTerminalInfo().isUnregistered());
            // Usage type and status are only written for registered terminals. For an unregistered
            // one the old values stay stored, but the label methods show the unregistered text
            // first.
            if (!response.getTerminalInfo().isUnregistered()) {
                // 端末データ情報の利用形態を設定する
                mAdminActivityData.setTerminalUsageType(response.getTerminalInfo().getUsageType());
                // 端末データ情報の端末ステータスを設定する
                mAdminActivityData.setTerminalStatus(response.getTerminalInfo().getStatus());
            }

            // The labels are refreshed only when terminal info was returned, while the action
            // label was already reset above.
            setTerminalUsageTypeText();
            setTerminalStatusText();
        }

        // Tells the base class the response was handled here.
        return true;
    }
}
