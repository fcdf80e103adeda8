/*
 * Drives a fingerprint prompt's icon, message text and cancel button from platform fingerprint
 * callbacks, and reports the outcome through a TouchIdCallback after delays. startListening checks
 * the hardware and enrollment, waits briefly, resets the view and starts authentication with a
 * cancellation signal, which stopListening cancels. Each failure increments a counter and shows a
 * message that a posted runnable later clears by restarting listening. Each counted error either
 * schedules onCancel or, once the counter reaches five times the configured maximum, disables the
 * cancel button and schedules onError. Two static flags, the confirm-dialog flag and the input
 * status, are shared with other code through static accessors.
 */
package jp.selrerex.android.ui.helper.touchid;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.util.LocalFileUtil;

/**
 * 指紋認証の表示を制御するヘルパー。
 */
@TargetApi(Build.VERSION_CODES.M)
public class TouchIdUiHelper extends FingerprintManager.AuthenticationCallback{
    /**
     * While true, the reset runnable neither restarts listening nor resets the view.
     */
    static boolean confirmDialog = false;
    /**
     * True from startListening until stopListening or success.
     */
    private static boolean inputStatus = false;

    // 待ち時間
    private static final long WAIT_CONFIRM_DIALOG_MILLIS = 40000;      // エラー時にキャンセル通知するまでの時間
    private static final long WAIT_SUCCESS_MILLIS = 1000;              // 成功時の待ち時間
    private static final long WAIT_RESET_HELP_TEXT_MILLIS = 1000;      // 補助テキストをリセット表示するまでの時間
    private static final long WAIT_RESET_FAILED_TEXT_MILLIS = 1000;    // 失敗テキストをリセット表示するまでの時間
    private static final long WAIT_RESET_ERROR_TEXT_MILLIS = 40000;    // エラーテキストをリセット表示するまでの時間
    /**
     * Also used as the display time of the failure message.
     */
    private static final long WAIT_LOGOUT_MILLIS = 1000;               // ロックアウトするまでの時間
    private static final long WAIT_CONTER_MILLIS = 1000;               // タイムアウトまでのカウンター
    /**
     * The calling thread blocks for this long before each authentication starts.
     */
    private static final long WAIT_START_MILLIS = 400;                 // 起動待ち時間（0.4秒）

    private final String TAG = TouchIdUiHelper.class.getSimpleName();
    /**
     * Reset to zero on success, and on every counted error in mode 4.
     */
    private int authErrorCount = 0;
    /**
     * The error threshold is five times this value.
     */
    private int mMaxErrorCount = 0;
    private int mTouchidMode = 0;

    private final FingerprintManager mFingerprintManager;
    private final ImageView mIcon;
    private final TextView mErrorTextView;
    /**
     * Created lazily and nulled after cancel, because a cancelled signal stays cancelled and
     * cannot start a new authentication.
     */
    private CancellationSignal mCancellationSignal;
    private final Button mCancelButton;

    private boolean mSelfCanceled = false;

    final TouchIdCallback mCallback;

    /**
     * Posted by showError. It restarts listening without a crypto object and restores the hint
     * view.
     */
    private Runnable mResetErrorTextRunnable = new Runnable() {
        @Override
        public void run() {
            if (!confirmDialog) {
                startListening(null);
                resetView();
            }
        }
    };
    /**
     * Public, so code that holds the helper can remove the pending cancel notification.
     */
    public Runnable mErrorComfirmRunnable = new Runnable() {
        @Override
        public void run() {
            mCallback.onCancel();
        }
    };
    private Runnable mErrorLogoutRunnable = new Runnable() {
        @Override
        public void run() {
            mCallback.onError();
        }
    };

    /**
     * Constructor for {@link TouchIdUiHelper}.
     */
    public TouchIdUiHelper(FingerprintManager fingerprintManager, ImageView icon, TextView errorTextView, Button cancelButton, int errorCount,int touchidMode, TouchIdCallback callback) {
        Log.d(TAG, "PincodeTouchIDUiHelper()" );
        mFingerprintManager = fingerprintManager;
        mIcon = icon;
        mErrorTextView = errorTextView;
        mCallback = callback;
        mCancelButton = cancelButton;
        mCancelButton.setEnabled(true);

        this.mMaxErrorCount = errorCount;
        this.mTouchidMode = touchidMode;

    }

    public static boolean isConfirmDialog(){
        return confirmDialog;
    }

    public static boolean isInputStatus( ) { return inputStatus; }


    /**
     * Resets the view to initial state.
     */
    final void resetView () {
        mIcon.setImageResource(R.drawable.ic_fp_40px);
        mErrorTextView.setText(mErrorTextView.getResources().getString(R.string.Fingerprint_authentication_hint));

        mErrorTextView.setTextColor(mErrorTextView.getResources().getColor(R.color.fingerprint_hint_color, null));
        mCancelButton.setEnabled(true);
    }

    public static void setConfirmDialog(boolean flg){
        confirmDialog = flg;
    }

    public static void setInputStatus( boolean flg ) {
        TouchIdUiHelper.inputStatus = flg;

    }
    /**
     * メッセージ表示
     */
    private void showError (CharSequence error, long timeOut) {
        Log.d(TAG, "showError()" );
        mIcon.setImageResource(R.drawable.icon_fingerprint_error);
        mErrorTextView.setText(error);

        mErrorTextView.setTextColor(mErrorTextView.getResources().getColor(R.color.fingerprint_warning_color, null));

        // Removing before posting keeps only the latest timer. A help message at 0 s and another
        // at 0.5 s, both with 1 s delays, reset the view at 1.5 s.
        mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
        mErrorTextView.postDelayed(mResetErrorTextRunnable, timeOut);

    }

    /**
     * 指紋機能有効判定
     */
    public boolean isFingerprintAuthAvailable () {
        return mFingerprintManager.isHardwareDetected()
                && mFingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * onAuthenticationError is called when a fatal error has occurred.
     * Provide the user feedback and reset.
     * @param errMsgId An integer identifying the error message
     * @param errString A human-readable error string that can be shown in UI
     */
    @Override
    public void onAuthenticationError (int errMsgId, CharSequence errString) {
        // Error id 5 is ignored entirely: no count, no message and nothing scheduled.
        if( errMsgId == 5 ) {
            Log.d(TAG, "onAuthenticationError() No Count this Error.");
            return;
        }
        Log.d(TAG, "onAuthenticationError() Unrecoverable error. errMsgId=" + errMsgId + " errMsg=" + errString );

        // モード4ではエラー回数を数えない
        if( mTouchidMode == 4 ){
            authErrorCount = 0 ;
        }

        Log.d(TAG, "authErrorCount= " + authErrorCount);

        // For example, with a maximum of 3 the threshold is 15: counts 0 to 14 take the cancel
        // path and 15 takes the error path. In mode 4 the count is zero, so the cancel path is
        // taken whenever the maximum is above zero. A maximum of 0 always takes the error path.
        if (authErrorCount < mMaxErrorCount * 5 ) {
            mCancelButton.setEnabled(true);
            showError(errString, WAIT_RESET_ERROR_TEXT_MILLIS );
            // onCancel fires 40 s after the error unless the runnable is removed from the icon.
            mIcon.postDelayed(mErrorComfirmRunnable, WAIT_CONFIRM_DIALOG_MILLIS );
            LocalFileUtil.clearLocalFileData();
        } else {
            mCancelButton.setEnabled(false);
            mIcon.postDelayed(mErrorLogoutRunnable, WAIT_LOGOUT_MILLIS);

        }

    }

    /**
     * onAuthenticationFailed called when a fingerprint is valid but not recognized.
     */
    @Override
    public void onAuthenticationFailed () {
        Log.d(TAG, "onAuthenticationFailed() Unregisted." );

        // Listening stops here, and the reset runnable restarts it after 1 s unless confirmDialog
        // is set.
        stopListening();

        authErrorCount++;

        showError(mIcon.getResources()
                        .getString(R.string.Fingerprint_authentication_failure), WAIT_LOGOUT_MILLIS
        );

    }

    /**
     *  可能な場合に回復を試みるエラー処理..。ユーザはそれを修正し、再試行する。
     * @param errMsgId An integer identifying the error message
     * @param helpString A human-readable string that can be shown in UI
     */
    @Override
    public void onAuthenticationHelp (int errMsgId, CharSequence helpString) {
        Log.d(TAG, "onAuthenticationHelp() Recoverable error." );
        // Listening is not stopped here; after 1 s the reset runnable calls startListening again.
        showError(helpString, WAIT_RESET_HELP_TEXT_MILLIS);
    }

    /**
     * These methods are called by the framework to provide information about the state of the
     * fingerprint hardware and match attempts at any given time.
     * Called when a fingerprint is recognized.
     */
    @Override
    public void onAuthenticationSucceeded (FingerprintManager.AuthenticationResult result) {
        Log.d(TAG, "onAuthenticationSucceeded() Authentication Success." );
        TouchIdUiHelper.inputStatus = false;
        authErrorCount =0;
        // Removes the pending reset so it cannot restart listening or overwrite the success text
        // before onAuthenticated runs 1 s later.
        mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
        mIcon.setImageResource(R.drawable.icon_fingerprint_success);
        mErrorTextView.setText(mErrorTextView.getResources()
                .getString(R.string.Fingerprint_authentication_success));

        mErrorTextView.setTextColor(mErrorTextView.getResources().getColor(R.color.fingerprint_success_color, null));
        mIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCallback.onAuthenticated();
            }
        }, WAIT_SUCCESS_MILLIS);

    }


    /**
     * 自己キャンセルのフラグを設定する。
     */
    public void setSelfCanceled (boolean cancel) {
        mSelfCanceled = cancel;
    }

    /**
     * Start listening for fingerprint input.
     */
    public void startListening (FingerprintManager.CryptoObject cryptoObject) {
        Log.d(TAG, "startListening()" );
        if (!isFingerprintAuthAvailable()) {
            Log.d(TAG, "Fingerprint is not available." );
            // Reports the error synchronously on the calling thread, without delay.
            mErrorLogoutRunnable.run();
            return;
        }

        // A signal left over from a session that was not stopped is reused.
        if (mCancellationSignal == null) {
            mCancellationSignal = new CancellationSignal();
        }
        try {
            // An interrupt cuts the wait short and is otherwise ignored.
            Thread.sleep(WAIT_START_MILLIS);
        } catch (InterruptedException e) {
            // 割り込みは無視する
        }
        resetView();
        mFingerprintManager.authenticate(cryptoObject, mCancellationSignal, 0 /* flags */, this, null);
        mIcon.setImageResource(R.drawable.ic_fp_40px);
        // Set only after authenticate has been called, so it stays false if the availability check
        // fails.
        TouchIdUiHelper.inputStatus = true;
    }

    /**
     * Stop listening for fingerprint input.
     */
    public void stopListening () {
        Log.d(TAG, "stopListening()" );
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
        // Cleared even when no signal was active.
        TouchIdUiHelper.inputStatus = false;
    }
}
