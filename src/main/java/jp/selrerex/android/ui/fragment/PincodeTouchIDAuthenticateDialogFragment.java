/*
 * Shows a fingerprint authentication dialog for the host BaseActivity. TouchIdUiHelper listens to
 * the sensor and updates the status display, then reports back through this fragment's
 * TouchIdCallback methods. newInstance stores a mode and a maximum count as arguments, onAttach
 * keeps the activity, and onCreateView reads both to build the helper, so onAttach must run before
 * onCreateView. onResume starts listening and onPause stops it. Success resets the activity's
 * "PincodeErrorCount" and logs in, while an error, or declining the cancel confirmation, dismisses
 * the dialog and logs out.
 */
package jp.selrerex.android.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.AlertCallback;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.android.ui.helper.touchid.TouchIdCallback;
import jp.selrerex.android.ui.helper.touchid.TouchIdUiHelper;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PincodeTouchIDAuthenticateDialogFragment extends DialogFragment implements TouchIdCallback {
	private final String TAG = PincodeTouchIDAuthenticateDialogFragment.class.getSimpleName();
	FingerprintManager.CryptoObject mCryptoObject;
	TouchIdUiHelper mPincodeTouchIDUiHelper;
	private static final String KEY_TOUCHID_MODE = "key_touchid_mode";
	private static final String KEY_TOUCHID_LOGOUTMAX = "key_touchid_logoutmax";
	/**
	 * Picks the confirmation path in cancelHandler: 4 shows a single-button alert, and 1 or 3
	 * shows a yes/no dialog. The value is also passed to the helper.
	 */
	private int mTouchidMode;
	/**
	 * Read from the arguments and used only as a constructor argument for the helper.
	 */
	private int mTouchidMaxCount;
	private ImageView mIcon;
	Button mCancelButton;
	private View mFingerprintContent;
	/**
	 * Set in onAttach by casting, so a host that is not a BaseActivity throws ClassCastException
	 * on attach.
	 */
	private BaseActivity mActivity;
	
	public PincodeTouchIDAuthenticateDialogFragment() {
		Log.d(TAG, "PincodeTouchIDAuthenticateDialogFragment()");
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

	@Override
	@TargetApi(Build.VERSION_CODES.M)
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "oncreateView()");
        Dialog dialog = getDialog();

        // getArguments() is non-null only when the fragment comes from newInstance, and getInt
        // returns 0 for a missing key.
        mTouchidMode = getArguments().getInt(KEY_TOUCHID_MODE);
        mTouchidMaxCount = getArguments().getInt(KEY_TOUCHID_LOGOUTMAX);

        // The title is the application label, a space, then the localized fingerprint title.
        dialog.setTitle(mActivity.getApplicationInfo().loadLabel(mActivity.getPackageManager()).toString() + " "
                + getString(R.string.Fingerprint_authentication_title));

        View v = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);

        mCancelButton = (Button) v.findViewById(R.id.cancel_button);
        // Back press and outside touches cannot close the dialog, so it closes only through
        // authentication, error or the cancel flow.
        setCancelable(false);

        mIcon = (ImageView) v.findViewById(R.id.fingerprint_icon);

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfCancelHandler();
            }
        });

        mFingerprintContent = v.findViewById(R.id.fingerprint_container);

        // The helper drives the icon, status text and cancel button, and calls back into this
        // fragment through onAuthenticated, onError and onCancel.
        mPincodeTouchIDUiHelper = new TouchIdUiHelper(
                mActivity.getSystemService(FingerprintManager.class),
                mIcon,
                (TextView) v.findViewById(R.id.fingerprint_status),
                mCancelButton,
                mTouchidMaxCount,
                mTouchidMode,
                this);

        mCancelButton.setText(R.string.Fingerprint_authentication_cancel);

        mFingerprintContent.setVisibility(View.VISIBLE);
        return v;
    }

    @Override
	@TargetApi(Build.VERSION_CODES.M)
	public void onAttach(Activity activity) {
		Log.d(TAG, "onAttach()");
		super.onAttach(activity);

		mActivity = (BaseActivity) activity;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
    @Override
    public void onDestroy() {
        super.onDestroy();
    }    

	@Override
	public void onAuthenticated() {
		Log.d(TAG, "onAuthenticated() " + "Authetication Success.");
		
		// The reset count is stored as the string "0" before login proceeds.
		mActivity.setGlobalObject("PincodeErrorCount", Integer.toString(0));

		// Indicate that the user has signed in.
		mActivity.touchidLogin();
		
		dismiss();
	}

	@Override
	public void onError() {
		Log.d(TAG, "onError() " + "Authentication Error.");
		
		// DialogFragmentをClose
		dismiss();
        
		// 認証失敗が帰ってくる．→Logoutさせる
		mActivity.standardAuthLogout();
	}
	
	@Override
	public void onCancel() {
		Log.d(TAG, "onCancel()");
		
		cancelHandler();
	}
	
	public void cancelHandler() {
		Log.d(TAG, "cancelHandler()");
		
		// Listening stops and the helper is told a confirmation is showing before any dialog
		// appears. The error-confirm runnable posted on the icon is removed so it cannot fire
		// meanwhile.
		mPincodeTouchIDUiHelper.stopListening();
        
		mPincodeTouchIDUiHelper.setConfirmDialog(true);
		
		mCancelButton.setEnabled(false);
		mIcon.removeCallbacks(mPincodeTouchIDUiHelper.mErrorComfirmRunnable);

		if (mTouchidMode == 4) {
			confirmFingerprintRequired(this,
					getString(R.string.Fingerprint_Alert_Confirm_title),
					getString(R.string.Fingerprint_Alert_Confirm_description));
		}
		else if (mTouchidMode == 1 || mTouchidMode == 3) {
			confirmFingerprint(this,
					getString(R.string.Fingerprint_Alert_Confirm_title),
					getString(R.string.Fingerprint_YesNo_Confirm_description));
		}
	}

	public void confirmFingerprint(final PincodeTouchIDAuthenticateDialogFragment fragment, final String title, final String desc) {
		Log.d(TAG, "confirmFingerprint()");

		wrapperShowYesNoDialog(title, desc, new YesNoListener() {

			@Override
			public void performYes() {
				mCancelButton.setEnabled(true);
				mPincodeTouchIDUiHelper.setConfirmDialog(false);

				// If the helper reports input status, onResume re-enables the button and restarts
				// listening in one place. Otherwise listening restarts directly with the same
				// crypto object.
				if (TouchIdUiHelper.isInputStatus()) {
					// onResumeの中をまとめて処理する
					fragment.onResume();
				}
				else {
					mPincodeTouchIDUiHelper.startListening(mCryptoObject);
				}
			}

			@Override
			public void performNo() {
				mPincodeTouchIDUiHelper.setConfirmDialog(false);
				// Choosing No dismisses this dialog and logs out through wrapperTouchidCancel.
				fragment.wrapperTouchidCancel();
			}
		});
	}

	public void confirmFingerprintRequired(final PincodeTouchIDAuthenticateDialogFragment fragment, final String title, final String desc) {
		Log.d(TAG, "confirmFingerprintRequired()");

		// The alert has one action, so acknowledging it always resumes authentication, and cancel
		// in mode 4 never ends the dialog.
		wrapperShowAlert(title, desc, new AlertCallback() {

			@Override
			public void perform() {
				mCancelButton.setEnabled(true);
				mPincodeTouchIDUiHelper.setConfirmDialog(false);
				
				if (TouchIdUiHelper.isInputStatus()) {
					// onResumeの中をまとめて処理する
					fragment.onResume();
				}
				else {
					mPincodeTouchIDUiHelper.startListening(mCryptoObject);
				}
			}
		});
	}

	/**
	 * ソフトのキャンセルボタンを押した
	 */
	public void selfCancelHandler() {
		// Marks the cancel as coming from the on-screen button before entering the same flow that
		// onCancel uses.
		mPincodeTouchIDUiHelper.setSelfCanceled(true);
		
		cancelHandler();
	}
	
	@Override
	public void onPause() {
		Log.d(TAG, "onPause()");
		super.onPause();
		mCancelButton.setEnabled(false);
		// Releases the sensor while the fragment is not in the foreground, and onResume restarts
		// it.
		mPincodeTouchIDUiHelper.stopListening();
	}
	
	@Override
	public void onResume() {
		Log.d(TAG, "onResume()");
		super.onResume();
		mCancelButton.setEnabled(true);
		mPincodeTouchIDUiHelper.startListening(mCryptoObject);
	}
	
	/**
	 * Mode and max go into the argument Bundle so they are still available when the framework
	 * recreates the fragment.
	 */
	public static PincodeTouchIDAuthenticateDialogFragment newInstance(int mode, int max) {
		PincodeTouchIDAuthenticateDialogFragment fragment = new PincodeTouchIDAuthenticateDialogFragment();
		Log.d("PincodeTouchIDAuthent", "newInstance");
		Bundle args = new Bundle();
		args.putInt(KEY_TOUCHID_MODE, mode);
	  	args.putInt(KEY_TOUCHID_LOGOUTMAX, max);
		fragment.setArguments(args);
		return fragment;
	}
	
	public void wrapperShowAlert(String title, String message, AlertCallback callback) {
		mActivity.showAlert(title, message, callback);
	}
	
	public void wrapperShowYesNoDialog(String title, String message, YesNoListener listener) {
		mActivity.showYesNoDialog(title, message, listener);
	}
	
	/**
	 * Dismisses first, then logs out, in the same order as onError.
	 */
	public void wrapperTouchidCancel() {
		dismiss();
		mActivity.standardAuthLogout();
	}
	
}
