/*
 * Gives fragments access to their host activity's services (dialogs, alerts, toolbar, action
 * sheets, global objects and settings, input checks and network requests) by forwarding each call
 * to the attached activity. onAttach keeps the activity in up to two fields, one for each host
 * type it matches, and onDetach clears both. Every forwarding method first checks its field, so a
 * detached fragment or an unsuitable host gets a fixed fallback (null, false, an empty string,
 * FontScale.SMALL or a new main-thread Handler) and no exception. Network requests and callbacks
 * are keyed by the caller's request code ORed with the subclass's getFragmentId().
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.Serializable;
import java.util.List;

import javax.net.ssl.SSLException;

import jp.selrerex.android.ui.AlertCallback;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.UiHost;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.callbacks.ResultCallback;

public abstract class BaseFragment extends Fragment implements UiHost, NetAccessCallback {

    public static final String PAGE_TYPE_KEY = "PageType";
    /**
     * These match the values of Android's Activity.RESULT_CANCELED (0) and Activity.RESULT_OK
     * (-1), so they can be passed straight to Activity.setResult as onBackPressed does.
     */
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_OK = -1;

    /**
     * The returned value is ORed into every request code in startNetAccess and addNetAccess, so
     * its bits should not overlap the bits subclasses use for their own request codes.
     */
    public abstract int getFragmentId();

    private final String TAG = BaseFragment.class.getSimpleName();
    /**
     * Set in onAttach only when the host is a BaseActivity and set back to null in onDetach; the
     * dialog, global-object and network methods depend on it.
     */
    private BaseActivity mBaseActivity = null;
    /**
     * Filled independently of mBaseActivity, so a host can fill one field, both or neither; the
     * toolbar, action sheet, service and address methods depend on it.
     */
    private TimerBaseActivity mTimerBaseActivity = null;

    /**
     * A plain flag with no side effects, false until setEnableToolbaControl changes it; the class
     * only stores it and hands it back.
     */
    private boolean mHasToolbarControl = false;

    protected List<ServiceAccount> getAccountList() {
        // Returns null when no BaseActivity is attached. The generic cast is unchecked: only the
        // List type is checked at runtime, so a wrong element type fails later, where an element
        // is used.
        return (List<ServiceAccount>) getGlobalObject("AccountList");
    }

    protected List<ServiceItem> getServiceList() {
        if (mTimerBaseActivity != null) {
            return mTimerBaseActivity.getServiceList();
        } else {
            return null;
        }
    }

    /**
     * Returns false when the host is not a TimerBaseActivity, so callers can't tell "inactive"
     * from "no host".
     */
    protected boolean isServiceActive(String fluentName) {
        if (mTimerBaseActivity != null) {
            return mTimerBaseActivity.isServiceActive(fluentName);
        } else {
            return false;
        }
    }

    protected void showActionSheet() {
        if (mTimerBaseActivity != null) {
            mTimerBaseActivity.showActionSheet();
        }
    }

    @Override
    public String getSessionId() {
        if (mTimerBaseActivity != null) {
            return mTimerBaseActivity.getSessionId();
        } else {
            return null;
        }
    }

    protected void setMenuActionSheetItem(List<ActionItem> actionItems) {
        if (mTimerBaseActivity != null) {
            mTimerBaseActivity.setMenuActionSheetItem(actionItems);
        }
    }

    @Override
    public void showActionSheet(final ActionSheetDialog actionSheetDialog) {
        if (mTimerBaseActivity != null) {
            mTimerBaseActivity.showActionSheet(actionSheetDialog);
        }
    }

    @Override
    public ActionSheetDialog createActionSheet() {
        if (mTimerBaseActivity != null) {
            return mTimerBaseActivity.createActionSheet();
        } else {
            return null;
        }
    }

    protected List<AddressHolder> getAddressMenuList() {
        if (mTimerBaseActivity != null) {
            return mTimerBaseActivity.getAddressMenuList();
        } else {
            return null;
        }
    }

    public List<AddressHolder> getAddressGroupList() {
        if (mTimerBaseActivity != null) {
            return mTimerBaseActivity.getAddressGroupList();
        } else {
            return null;
        }
    }

    protected View.OnFocusChangeListener handleToolbarListener() {
        if (mTimerBaseActivity != null) {
            return mTimerBaseActivity.handleToolbarListener();
        } else {
            return null;
        }
    }

    protected void resetToolbarItems() {
        if (mTimerBaseActivity != null) {
            mTimerBaseActivity.resetToolbarItems();
        }
    }

    protected void enableToolbar() {
        if (mTimerBaseActivity != null) {
            mTimerBaseActivity.enableToolbar();
        }
    }

    protected void disableToolbar() {
        if (mTimerBaseActivity != null) {
            mTimerBaseActivity.disableToolbar();
        }
    }

    protected void addToolbarItems(final ToolbarItem[] items) {
        if (mTimerBaseActivity != null) {
            mTimerBaseActivity.addToolbarItems(items);
        }
    }

    protected void replaceToolbarItems(final ToolbarItem[] items) {
        if (mTimerBaseActivity != null) {
            mTimerBaseActivity.replaceToolbarItems(items);
        }
    }

    /**
     * Only time zone types 2 and 3 give true; every other value, including unknown ones, gives
     * false.
     */
    protected boolean checkMailTimeZone() {
        boolean ret = false;
        switch (SelrerexApplication.getTimeZoneType()) {
            case 2:
            case 3:
                ret = true;
                break;
        }

        return ret;
    }

    protected boolean existPollingResponse(ApiResponse response) {
        if (mTimerBaseActivity != null) {
            return mTimerBaseActivity.existPollingResponse(response);
        } else {
            return false;
        }
    }

    public MailApi getMailServiceWithoutCancel(String fluentName) {
        if (mTimerBaseActivity != null) {
            return mTimerBaseActivity.getMailServiceWithoutCancel(fluentName);
        }
        return null;
    }

    protected boolean getEnableToolbarControl() {
        return mHasToolbarControl;
    }

    public void setEnableToolbaControl(boolean enable) {
        mHasToolbarControl = enable;
    }

    public void performOnGetForcus(View view) {
        if (mTimerBaseActivity != null) {
            mTimerBaseActivity.performOnGetForcus(view);
        }
    }

    public void performOnLostFocus(View view) {
        if (mTimerBaseActivity != null) {
            mTimerBaseActivity.performOnLostFocus(view);
        }
    }

    /**
     * The default returns null and onRestoreInstance does nothing; subclasses that keep state
     * override both together.
     */
    public Serializable onSaveInstance() {
        return null;
    }

    public void onRestoreInstance(final Serializable s) {
    }

    public boolean onTouchEvent(final MotionEvent motionEvent) {
        return false;
    }

    /**
     * The result is set before the activity's back handling runs, so it is in place if that
     * handling finishes the activity. With no BaseActivity attached, neither the result nor the
     * back navigation happens.
     */
    public void onBackPressed(Intent intent) {
        if (mBaseActivity != null) {
            mBaseActivity.setResult(RESULT_OK, intent);
            mBaseActivity.onBackPressed();
        }
    }

    /**
     * A missing host is logged at verbose level and gives null, which is the same as a setting
     * that has no value.
     */
    public Object getGlobalSetting(final String name) {
        if (mBaseActivity != null) {
            return mBaseActivity.getGlobalSetting(name);
        }
        Log.v(getClass().getSimpleName(), " BaseActivity is null");
        return null;
    }

    /**
     * Both instanceof checks run separately, so an activity of both types fills both fields. An
     * activity of neither type leaves them null, and every forwarding method then uses its
     * fallback.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof BaseActivity) {
            mBaseActivity = (BaseActivity) activity;
        }

        if (activity instanceof TimerBaseActivity) {
            mTimerBaseActivity = (TimerBaseActivity) activity;
        }
    }

    @Override
    public void onDetach() {
        // Both references are dropped before super.onDetach, so the fragment holds no activity
        // once it is detached and later calls get the fallbacks.
        mBaseActivity = null;
        mTimerBaseActivity = null;
        super.onDetach();
    }

    public FontScale getScaleLevel() {
        if (mTimerBaseActivity != null) {
            return mTimerBaseActivity.getScaleLevel();
        } else {
            return FontScale.SMALL;
        }
    }

    @Override
    public void setGlobalObject(String key, Object o) {
        if (mBaseActivity != null) {
            mBaseActivity.setGlobalObject(key, o);
        }

    }

    @Override
    public Application getApplication() {
        // Unlike the forwarding methods, this uses getActivity() directly. It requires the
        // fragment to be attached, because getActivity() is null otherwise and the next line would
        // throw.
        Activity a = getActivity();
        return a.getApplication();
    }

    protected boolean isDebugMode() {
        if (mBaseActivity != null) {
            return mBaseActivity.isDebugMode();
        }
        return false;
    }

    @Override
    public <T> T getDataAccessInstance(Class<T> clazz) {
        if (mBaseActivity != null) {
            return mBaseActivity.getDataAccessInstance(clazz);
        }
        return null;
    }

    /**
     * リクエストの開始（リクエストコードにフラグメントIDを付加する）
     * 
     * @param requestCode
     *            リクエストコード
     * @param rRequest
     *            リクエストの種類
     */
    @Override
    public final void startNetAccess(int requestCode, ApiRequest rRequest) {
        if (mBaseActivity != null) {
            // Declared final so subclasses can't skip this tagging step. Example: raw code 2 with
            // fragment id 256 becomes 258. If the bits overlap, different raw codes can map to the
            // same key. Without a BaseActivity the request is dropped silently.
            requestCode = requestCode | getFragmentId();
            mBaseActivity.startNetAccess(requestCode, rRequest);
        }
    }

    public void addNetAccess(int requestCode, NetAccessCallback callback) {

        if (mBaseActivity != null) {
            // The same OR as in startNetAccess, so a callback registered here with raw code N is
            // stored under the key that a request started with N uses.
            requestCode = requestCode | getFragmentId();
            mBaseActivity.addNetAccessMap(requestCode, callback);
        }
    }

    @Override
    public SelrerexApplication getSelrerexApplication() {
        if (mBaseActivity != null) {
            return mBaseActivity.getSelrerexApplication();
        }
        return null;
    }

    /**
     * Empty defaults; subclasses override them to react to cancelled or failed requests.
     */
    @Override
    public void postNetCanceled(int requestCode) {
    }

    @Override
    public void postNetAccessError(int requestCode) {
    }

    public String getInputLengthErrorMessage(ParamKey key) {
        if (mBaseActivity != null) {
            return mBaseActivity.getInputLengthErrorMessage(key);
        }
        // With no host this gives an empty message, and the two check methods below give false, so
        // input counts as failing the check.
        return "";
    }

    public String getInputLengthErrorTitle() {
        if (mBaseActivity != null) {
            return mBaseActivity.getInputLengthErrorTitle();
        }
        return "";
    }

    public boolean checkInputLength(ParamKey key, String value) {
        if (mBaseActivity != null) {
            return mBaseActivity.checkInputLength(key, value);
        }
        return false;
    }

    public String getInputStringErrorMessage(ParamKey key) {
        if (mBaseActivity != null) {
            return mBaseActivity.getInputStringErrorMessage(key);
        }
        return "";
    }

    public String getInputStringErrorTitle() {
        if (mBaseActivity != null) {
            return mBaseActivity.getInputStringErrorTitle();
        }
        return "";
    }

    public boolean checkInputString(ParamKey key, String value) {
        if (mBaseActivity != null) {
            return mBaseActivity.checkInputString(key, value);
        }
        return false;
    }

    protected void showNetDialog(String titleMsg, String message) {
        if (mBaseActivity != null) {
            mBaseActivity.showNetDialog(titleMsg, message);
        }
    }

    /**
     * 入力メソッドを閉じる
     */
    protected void dismissInputMethodKey(final View v){
        if(mBaseActivity != null){
            mBaseActivity.dismissInputMethodKey(v);
        }
    }


    @Override
    public void showNetDialog(String titleMessage) {
        if (mBaseActivity != null) {
            mBaseActivity.showNetDialog(titleMessage);
        }
    }

    public void showNetDialog(String titleMessage, String message, boolean isCancel) {
        if (mBaseActivity != null) {
            mBaseActivity.showNetDialog(titleMessage, message, isCancel);
        }

    }

    /**
     * Progressの表示bodyの更新
     * 
     * @param message
     *            新しいメッセージ文字列
     */
    public void updateNetDialogMessage(String message) {
        if (mBaseActivity != null) {
            mBaseActivity.updateNetDialogMessage(message);
        }
    }

    public void updateNetDialogMessage(String titleMessage, String message) {
        if (mBaseActivity != null) {
            mBaseActivity.updateNetDialogMessage(titleMessage, message);
        }
    }

    @Override
    public void dismissNetDialog() {
        if (mBaseActivity != null) {
            mBaseActivity.dismissNetDialog();
        }
    }

    @Override
    public void showAlert(String title, String msg, AlertCallback callback) {
        if (mBaseActivity != null) {
            mBaseActivity.showAlert(title, msg, callback);
        }
    }

    public void showAlert(final String title, final String message) {
        if (mBaseActivity != null) {
            mBaseActivity.showAlert(title, message);
        }
    }

    @Override
    public void showYesNoDialog(String title, String msg, YesNoListener listener) {
        if (mBaseActivity != null) {
            mBaseActivity.showYesNoDialog(title, msg, listener);
        }
    }

    @Override
    public void showYesNoDialogOnUiThread(String title, String msg, YesNoListener listener) {
        if (mBaseActivity != null) {
            mBaseActivity.showYesNoDialogOnUiThread(title, msg, listener);
        }
    }

    @Override
    public void showAlertOnUiThread(String title, String msg, AlertCallback callback) {
        if (mBaseActivity != null) {
            mBaseActivity.showAlertOnUiThread(title, msg, callback);
        }
    }

    /**
     * 証明書ダイアログ表示
     * 
     * @param cause
     *            SSLエラー情報
     * @param callback
     *            コールバック
     */
    @Override
    public void showCertificateDialog(String referenceId, SSLException cause, String dataKey,
            ResultCallback<ResponseChoice> callback) {
        if (mBaseActivity != null) {
            mBaseActivity.showCertificateDialog(referenceId, cause, dataKey, callback);
        }
    }

    /**
     * 端末の電話機能チェック
     * 
     * @return true:電話可能端末
     */
    protected boolean canCallPhone() {
        if (mBaseActivity != null) {
            return mBaseActivity.canCallPhone();
        }
        return false;
    }

    @Override
    public Handler getHandler() {
        // Without a TimerBaseActivity, each call builds a new Handler on the main looper. Posted
        // work still runs on the main thread, but repeated calls return different instances.
        if (mTimerBaseActivity != null) {
            return mTimerBaseActivity.getHandler();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            Log.i("TAG", "getHandler: return new Handler");
            return handler;
        }
    }

    @Override
    public PackageManager getPackageManager() {
        // Requires the fragment to be attached, for the same reason as getApplication;
        // getContentResolver below has the same precondition.
        Activity a = getActivity();
        return a.getPackageManager();
    }

    @Override
    public ContentResolver getContentResolver() {
        return getActivity().getContentResolver();
    }

    /**
     * Does nothing here; the fragment can't finish its host through this method.
     */
    @Override
    public void finish() {

    }

    public Object getGlobalObject(final String key) {
        if (mBaseActivity != null) {
            return mBaseActivity.getGlobalObject(key);
        }
        Log.v(getClass().getSimpleName(), " BaseActivity is null");
        return null;
    }

    public boolean isGalaho() {
        SelrerexApplication app = getSelrerexApplication();
        // False both when no application is reachable and when the application reports false.
        return app != null && app.isGalaho();
    }

    @Override
    public boolean isFinishing() {
        // A fragment with no BaseActivity reports that it is finishing, so callers that check this
        // skip UI work while the fragment is detached.
        if (null == mBaseActivity) {
            return true;
        } else {
            return mBaseActivity.isFinishing();
        }
    }
}
