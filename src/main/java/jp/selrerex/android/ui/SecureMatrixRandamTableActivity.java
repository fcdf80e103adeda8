/*
 * Base screen for entering a password against a table of number images built from server data.
 * onCreate reads the stored SecureMatrixResponse and two flags from the Intent, loads the
 * password-input layout and wires the title bar's two buttons. Each button is guarded by a
 * processing flag under mMutex, so a second tap is ignored until unlockButton runs. Subclasses
 * supply the title and button labels, override the two click hooks, and feed new responses through
 * setResponse or setResponseAndUpdateTable; both clear the password, and the latter also redraws
 * the table. Static helpers let any BaseActivity check a response's status or conf type and show
 * the matching error alert.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.view.RandNumTableView;
import jp.selrerex.common.data.NetAccessListener;
import jp.selrerex.common.data.securematrix.SecureMatrixResponse;

public class SecureMatrixRandamTableActivity extends TimerBaseActivity
        implements NetAccessListener {

    // Intentのextraに使うキー
    public static final String SECUREMATRIX_BEFORELOGIN_KEY = "securematrix_beforelogin";
    public static final String SECUREMATRIX_RESPONSE_KEY    = "securematrix_response";
    public static final String USERNAME_KEY                 = "securematrix_username";
    public static final String AUTHKEY_KEY                  = "securematrix_authkey";
    public static final String SECUREMATRIXSESSIONCOOKIE_KEY
                                                            = "securematrix_sessioncookie";
    public static final String SECUREMATRIX_RELOGIN_KEY     = "securematrix_relogin";
    public static final String SECUREMATRIX_HASVALIDSESSION_KEY
                                                            = "securematrix_hasvalidsession";
    public static final String STARTTOPMENUACTIVITY_KEY     = "securematrix_startTopMenuActivity";
    public static final boolean SECUREMATRIX_STARTTOPMENUACTIVITY_FALSE = false;

    // 乱数表に使う数字イメージのリソースId
    private static int NUMBER_IMAGE_RES_IDS[] = { //
    DrawableRes2.passlogic_number0, DrawableRes2.passlogic_number1, //
            DrawableRes2.passlogic_number2, DrawableRes2.passlogic_number3, //
            DrawableRes2.passlogic_number4, DrawableRes2.passlogic_number5, //
            DrawableRes2.passlogic_number6, DrawableRes2.passlogic_number7, //
            DrawableRes2.passlogic_number8, DrawableRes2.passlogic_number9, //
            DrawableRes2.securematrix_number10, DrawableRes2.securematrix_number11, //
            DrawableRes2.securematrix_number12,
            DrawableRes2.securematrix_number13,//
            DrawableRes2.securematrix_number14,
            DrawableRes2.securematrix_number15,//
            DrawableRes2.securematrix_number16,
            DrawableRes2.securematrix_number17,//
            DrawableRes2.securematrix_number18,
            DrawableRes2.securematrix_number19,//
            DrawableRes2.securematrix_number20,
            DrawableRes2.securematrix_number21,//
            DrawableRes2.securematrix_number22,
            DrawableRes2.securematrix_number23,//
            DrawableRes2.securematrix_number24,
            DrawableRes2.securematrix_number25,//
            DrawableRes2.securematrix_number26,
            DrawableRes2.securematrix_number27,//
            DrawableRes2.securematrix_number28,
            DrawableRes2.securematrix_number29,//
            DrawableRes2.securematrix_number30,
            DrawableRes2.securematrix_number31,//
            DrawableRes2.securematrix_number32,
            DrawableRes2.securematrix_number33,//
            DrawableRes2.securematrix_number34,
            DrawableRes2.securematrix_number35,//
            DrawableRes2.securematrix_number36,
            DrawableRes2.securematrix_number37,//
            DrawableRes2.securematrix_number38,
            DrawableRes2.securematrix_number39,//
            DrawableRes2.securematrix_number40,
            DrawableRes2.securematrix_number41,//
            DrawableRes2.securematrix_number42,
            DrawableRes2.securematrix_number43,//
            DrawableRes2.securematrix_number44,
            DrawableRes2.securematrix_number45,//
            DrawableRes2.securematrix_number46,
            DrawableRes2.securematrix_number47,//
            DrawableRes2.securematrix_number48,
            DrawableRes2.securematrix_number49,//
            DrawableRes2.securematrix_number50,
            DrawableRes2.securematrix_number51,//
            DrawableRes2.securematrix_number52,
            DrawableRes2.securematrix_number53,//
            DrawableRes2.securematrix_number54,
            DrawableRes2.securematrix_number55,//
            DrawableRes2.securematrix_number56,
            DrawableRes2.securematrix_number57,//
            DrawableRes2.securematrix_number58,
            DrawableRes2.securematrix_number59,//
            DrawableRes2.securematrix_number60,
            DrawableRes2.securematrix_number61,//
            DrawableRes2.securematrix_number62,
            DrawableRes2.securematrix_number63,//
            DrawableRes2.securematrix_number64 };

    // 乱数表ビュー
    private RandNumTableView mRandNumTableView = new RandNumTableView(this);
    /**
     * True while no login has taken place; onCreate defaults it to true when the Intent lacks
     * SECUREMATRIX_BEFORELOGIN_KEY, and checkLogin then skips the logged-in check.
     */
    protected boolean mBeforeLogin;
    // ボタン処理中フラグの排他用
    Object mMutex = new Object();

    // 戻るボタンと次へボタンの連打には注意
    boolean mLeftButtonEventProcessing;
    /**
     * Each flag is set on the first tap of its button and stays set until unlockButton clears
     * both, so a handler that keeps the screen open must call unlockButton before further taps are
     * accepted.
     */
    boolean mNextButtonEventProcessing;

    // パスワード入力欄
    protected TextView mPasswordTextView;
    /**
     * Latest server response; taken from the Intent in onCreate (null if the extra is absent) and
     * replaced by setResponse or setResponseAndUpdateTable.
     */
    protected SecureMatrixResponse mResponse;
    /**
     * Read from SECUREMATRIX_HASVALIDSESSION_KEY in onCreate, false when the extra is absent.
     */
    protected boolean mHasValidSession;

    /**
     * 戻るボタンが押されたときの処理<br>
     * <p>
     * 各画面での処理が必要な場合は
     * サブクラスでこのメソッドをオーバライドして使用する
     * </p>
     */
    protected void OnLeftButtonClicked() {
        // Default back behaviour: close the screen with RESULT_CANCELED and no data; finish() ends
        // the screen, so the left-button flag is not cleared here.
        backToPreviousActivity(RESULT_CANCELED, null);
    }

    /**
     * 次へボタンが押されたときの処理<br>
     * <p>
     * 各画面での処理が必要な場合は サブクラスでこのメソッドをオーバライドして使用する
     * </p>
     */
    protected void OnRightButtonClicked() {

    }

    /**
     * Returns null when the layout has no password field, otherwise the field's text with leading
     * and trailing whitespace removed, so an entry of only spaces yields an empty string.
     */
    public String getPasswordText() {
        if (mPasswordTextView == null) {
            return null;
        }
        return mPasswordTextView.getText().toString().trim();
    }

    /**
     * 画面のパスワードをクリアする.
     */
    protected void clearPassword() {
        if (mPasswordTextView != null) {
            mPasswordTextView.setText("");
            // Focus returns to the emptied field so the next password can be typed straight away.
            mPasswordTextView.requestFocus();
        }
    }

    /**
     * The three name getters return empty text by default; onCreate and refreshNavigationBar read
     * them, so a subclass overrides them to label the bar.
     */
    protected CharSequence getLeftNavigationButtonName() {
        return "";
    };

    protected CharSequence getRightNavigationButtonName() {
        return "";
    };

    protected CharSequence getNavigationTitleName() {
        return "";
    };

    /**
     * Re-reads the three name getters and applies them to the bar, for use after a subclass
     * changes what they return; the click listeners set in onCreate are left as they are.
     */
    protected void refreshNavigationBar() {
        // タイトルの設定
        ((TextView) findViewById(IdRes.TitledNavigation_TitleLabel))
                .setText(getNavigationTitleName());
        // 戻るボタン
        ((Button) findViewById(IdRes.TitledNavigation_LeftBtn))
                .setText(getLeftNavigationButtonName());
        // 次へボタン
        ((Button) findViewById(IdRes.TitledNavigation_RightBtn))
                .setText(getRightNavigationButtonName());
    }

    /**
     * setResult runs before finish() so the calling activity receives resultCode and data in its
     * onActivityResult.
     */
    protected void backToPreviousActivity(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    protected void backToPreviousActivityAfterShowAlert(String title,
            String message, final int resultCode, final Intent data) {
        // The result is set and the screen closed only from the alert's callback, not right after
        // showAlert returns.
        showAlert(title, message, new AlertCallback() {
            @Override
            public void perform() {
                backToPreviousActivity(resultCode, data);
            }
        });
    }

    protected void setResponse(SecureMatrixResponse response) {
        mResponse = response;
        // Writing the response into this activity's own Intent keeps the extra in step with
        // mResponse, so later reads of SECUREMATRIX_RESPONSE_KEY from getIntent() see the newest
        // response.
        getIntent().putExtra(SECUREMATRIX_RESPONSE_KEY, response);
        clearPassword();
    };

    /**
     * Same as the six-argument form with isConfirm false: plain digit images and fixed
     * four-character slices.
     */
    protected void setResponseAndUpdateTable(SecureMatrixResponse response,
            String randNum0, String randNum1, String randNum2, String randNum3) {
        setResponseAndUpdateTable(response, randNum0, randNum1, randNum2,
                randNum3, false);
    }

    protected void setResponseAndUpdateTable(SecureMatrixResponse response,
            String randNum0, String randNum1, String randNum2, String randNum3,
            boolean isConfirm) {
        mResponse = response;
        getIntent().putExtra(SECUREMATRIX_RESPONSE_KEY, response);
        clearPassword();
        // Field, Intent extra and password are updated before the redraw, so an exception while
        // parsing the numbers still leaves the new response stored.
        updateRandNumTable(randNum0, randNum1, randNum2, randNum3, isConfirm);
    };

    /**
     * 乱数表の更新.
     */
    protected void updateRandNumTable(String randNum0, String randNum1,
            String randNum2, String randNum3) {
        updateRandNumTable(randNum0, randNum1, randNum2, randNum3, false);
    }

    /**
     * 乱数表の更新.
     * <p>
     * isConfirmがtrueの場合は各乱数がカンマ区切りで渡される。
     * </p>
     */
    protected void updateRandNumTable(String randNum0, String randNum1,
            String randNum2, String randNum3, boolean isConfirm) {

        // The table container is looked up on each call and handed to the view before drawing.
        TableLayout table = (TableLayout) this
                .findViewById(IdRes.PasslogicAuth_RandNumTable_Table);
        // Only the first ten slots of the static image array change: confirm mode swaps in the
        // confirm digit images, otherwise the plain ones are restored. Because the array is
        // static, the choice stays in effect for every instance of this class until the next call;
        // slots 10 to 64 are never changed here.
        if (isConfirm) {
            NUMBER_IMAGE_RES_IDS[0] = DrawableRes2.securematrix_confirmnumber0;
            NUMBER_IMAGE_RES_IDS[1] = DrawableRes2.securematrix_confirmnumber1;
            NUMBER_IMAGE_RES_IDS[2] = DrawableRes2.securematrix_confirmnumber2;
            NUMBER_IMAGE_RES_IDS[3] = DrawableRes2.securematrix_confirmnumber3;
            NUMBER_IMAGE_RES_IDS[4] = DrawableRes2.securematrix_confirmnumber4;
            NUMBER_IMAGE_RES_IDS[5] = DrawableRes2.securematrix_confirmnumber5;
            NUMBER_IMAGE_RES_IDS[6] = DrawableRes2.securematrix_confirmnumber6;
            NUMBER_IMAGE_RES_IDS[7] = DrawableRes2.securematrix_confirmnumber7;
            NUMBER_IMAGE_RES_IDS[8] = DrawableRes2.securematrix_confirmnumber8;
            NUMBER_IMAGE_RES_IDS[9] = DrawableRes2.securematrix_confirmnumber9;
        } else {
            NUMBER_IMAGE_RES_IDS[0] = DrawableRes2.passlogic_number0;
            NUMBER_IMAGE_RES_IDS[1] = DrawableRes2.passlogic_number1;
            NUMBER_IMAGE_RES_IDS[2] = DrawableRes2.passlogic_number2;
            NUMBER_IMAGE_RES_IDS[3] = DrawableRes2.passlogic_number3;
            NUMBER_IMAGE_RES_IDS[4] = DrawableRes2.passlogic_number4;
            NUMBER_IMAGE_RES_IDS[5] = DrawableRes2.passlogic_number5;
            NUMBER_IMAGE_RES_IDS[6] = DrawableRes2.passlogic_number6;
            NUMBER_IMAGE_RES_IDS[7] = DrawableRes2.passlogic_number7;
            NUMBER_IMAGE_RES_IDS[8] = DrawableRes2.passlogic_number8;
            NUMBER_IMAGE_RES_IDS[9] = DrawableRes2.passlogic_number9;
        }
        // The view is given the array only after slots 0 to 9 are set for this mode.
        mRandNumTableView.setNumberImageID(NUMBER_IMAGE_RES_IDS);

        mRandNumTableView.setTableLayout(table);

        // CHECKSTYLE:OFF
        String[][] randNums = new String[3][4];
        // CHECKSTYLE:ON
        for (int j = 0; j < 4; j++) {
            // Each of randNum0, randNum1 and randNum2 supplies one block of four values per row j,
            // with j from 0 to 3. In confirm mode the string is split on commas and values j*4 to
            // j*4+3 are re-joined, so at least 16 values are needed: for "0,1,...,15" and j=1 the
            // block is "4,5,6,7". Otherwise characters j*4 to j*4+3 are cut out, so at least 16
            // characters are needed: for "1234567890123456" and j=1 the slice "5678" goes to
            // insertCommnaIfNeed. Row j then joins the three blocks with ", ," between them.
            if (isConfirm) {
                String[] randNumArray0 = randNum0.split(",");
                String[] randNumArray1 = randNum1.split(",");
                String[] randNumArray2 = randNum2.split(",");
                randNums[0][j] = randNumArray0[j * 4] + ","
                        + randNumArray0[(j * 4) + 1] + ","
                        + randNumArray0[(j * 4) + 2] + ","
                        + randNumArray0[(j * 4) + 3];
                randNums[1][j] = randNumArray1[j * 4] + ","
                        + randNumArray1[(j * 4) + 1] + ","
                        + randNumArray1[(j * 4) + 2] + ","
                        + randNumArray1[(j * 4) + 3];
                randNums[2][j] = randNumArray2[j * 4] + ","
                        + randNumArray2[(j * 4) + 1] + ","
                        + randNumArray2[(j * 4) + 2] + ","
                        + randNumArray2[(j * 4) + 3];
            } else {
                randNums[0][j] = RandNumTableView.insertCommnaIfNeed((String) randNum0
                        .subSequence(j * 4, (j * 4) + 4));
                randNums[1][j] = RandNumTableView.insertCommnaIfNeed((String) randNum1
                        .subSequence(j * 4, (j * 4) + 4));
                randNums[2][j] = RandNumTableView.insertCommnaIfNeed((String) randNum2
                        .subSequence(j * 4, (j * 4) + 4));
            }
        }
        // CHECKSTYLE:OFF
        String[] nums = { //
        randNums[0][0] + ", ," + randNums[1][0] + ", ," + randNums[2][0], //
                randNums[0][1] + ", ," + randNums[1][1] + ", ," + randNums[2][1], //
                randNums[0][2] + ", ," + randNums[1][2] + ", ," + randNums[2][2], //
                randNums[0][3] + ", ," + randNums[1][3] + ", ," + randNums[2][3] };
        // CHECKSTYLE:ON

        mRandNumTableView.updateRandNumTable(nums);
    }

    /**
     * ボタンを有効にする。
     */
    protected final void unlockButton() {
        // The listeners in onCreate only ever set these flags, so this must be called after a
        // tap's handling ends for either button to respond again.
        mLeftButtonEventProcessing = false;
        mNextButtonEventProcessing = false;
    }

    /**
     * 本画面はログインしていない状態でもアクセス可能。
     */
    @Override
    public void checkLogin() {
        // Before login this screen is reachable without a session: it resets the application's
        // security-violation state and error app list and returns without the superclass login
        // check.
        if (mBeforeLogin) {
            mApplication.resetSecurityViolation();
            mApplication.setErrAppList(null);
            return;
        }

        // ログイン後の場合はスーパークラスの処理と同じ
        super.checkLogin();
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Intentから送られてくる各種引数が存在する場合はここで取得する
        mResponse = (SecureMatrixResponse) getIntent().getSerializableExtra(
                SECUREMATRIX_RESPONSE_KEY);
        // The defaults differ: a missing before-login extra counts as before login (true), while a
        // missing valid-session extra counts as no valid session (false).
        mBeforeLogin = getIntent().getBooleanExtra(SECUREMATRIX_BEFORELOGIN_KEY, true);
        mHasValidSession = getIntent().getBooleanExtra(
                SECUREMATRIX_HASVALIDSESSION_KEY, false);

        // 画面の設定
        setContentView(LayoutIds.passlogicauth_passwordinput);

        // タイトルの設定
        ((TextView) findViewById(IdRes.TitledNavigation_TitleLabel))
                .setText(getNavigationTitleName());

        // 戻るボタン
        Button leftButton = (Button) findViewById(IdRes.TitledNavigation_LeftBtn);
        leftButton.setText(getLeftNavigationButtonName());
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check and set happen together under mMutex, so only one tap passes the
                // guard; hiding the keyboard and running the subclass hook happen outside the
                // lock.
                synchronized (mMutex) {
                    // 一度処理に入ったらこのボタンの処理を飛ばす
                    if (mLeftButtonEventProcessing) {
                        return;
                    }
                    mLeftButtonEventProcessing = true;
                }
                dismissInputMethodKey(v);
                // 各画面毎の処理
                OnLeftButtonClicked();
            }
        });

        // 次へボタン
        Button rightButton = (Button) findViewById(IdRes.TitledNavigation_RightBtn);
        rightButton.setText(getRightNavigationButtonName());
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the left button but with its own flag, so a pending left tap does
                // not block this one.
                synchronized (mMutex) {
                    // 一度処理に入ったらこのボタンの処理を飛ばす
                    if (mNextButtonEventProcessing) {
                        return;
                    }
                    mNextButtonEventProcessing = true;
                }
                dismissInputMethodKey(v);
                // 各画面毎の処理
                OnRightButtonClicked();
            }
        });

        // Looked up after setContentView; getPasswordText and clearPassword both handle a null
        // result.
        mPasswordTextView = (TextView) findViewById(IdRes.PasslogicAuthPasswordInput_Password);
    }

    public void showSecureMatrixErrorDialog(SecureMatrixResponse response) {
        // Delegates to the static form with a null callback, so the plain alert is shown.
        SecureMatrixRandamTableActivity.showSecureMatrixErrorDialog(this, response, null);
    }

    public void showSecureMatrixErrorDialog(SecureMatrixResponse response,
            AlertCallback callback) {
        SecureMatrixRandamTableActivity.showSecureMatrixErrorDialog(this, response,
                callback);
    }

    public static void showSecureMatrixErrorDialog(BaseActivity activity,
            SecureMatrixResponse response) {
        showSecureMatrixErrorDialog(activity, response, null);
    }

    /**
     * Builds the alert from the error title and a formatted message holding the response's SMX
     * status and message. Any network dialog is dismissed first, and the callback form of
     * showAlert is used only when a callback is given.
     */
    public static void showSecureMatrixErrorDialog(BaseActivity activity,
            SecureMatrixResponse response, AlertCallback callback) {
        String title = activity
                .getString(StringRes2.Alert_SecureMatrix_ErrorTitle);
        String message = String.format(activity.getResources().getString(
                StringRes2.Alert_SecureMatrix_ErrorMessage), //
                response.getSmxStatus(), response.getMessage());
        activity.dismissNetDialog();
        if (callback != null) {
            activity.showAlert(title, message, callback);
        } else {
            activity.showAlert(title, message);
        }
    }

    /**
     * Returns true for a null response, for success and for the password-change-required status;
     * any other status shows the error dialog and returns false.
     */
    public static boolean checkSecureMatrixResponse(BaseActivity activity,
            SecureMatrixResponse response) {
        if (response == null) {
            return true;
        }

        boolean isSuccess = response.isSMXStatusSuccess();
        boolean isChangePwdsuccess = response.isSMXStatusPaswordchangeRequired();

        if (!isSuccess && !isChangePwdsuccess) {
            // エラーダイアログを出す
            showSecureMatrixErrorDialog(activity, response);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Unlike checkSecureMatrixResponse, a null response returns false here. A conf type equal to
     * "4" shows the not-supported alert after dismissing the network dialog and returns false; any
     * other type returns true.
     */
    public static boolean checkSecureMatrixConfType(BaseActivity activity,
            SecureMatrixResponse response) {
        if (response == null) {
            return false;
        }

        if (response.getConfType().equals("4")) {
            String title = activity
                .getString(StringRes2.Alert_SecureMatrix_ErrorTitle);
            String message = activity.getString(
                StringRes2.Alert_SecureMatrix_NotSupportConfType);
            activity.dismissNetDialog();
            activity.showAlert(title, message);
            return false;
        } else {
            return true;
        }
    }

}
