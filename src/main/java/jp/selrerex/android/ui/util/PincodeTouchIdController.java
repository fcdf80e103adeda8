/*
 * Handles fingerprint sign-in alongside the pincode lock for one BaseActivity. It reads the
 * pincode and fingerprint settings from SharedPreferences and checks fingerprint hardware and
 * enrollment through FingerprintManager. In onNormalTerminalActivity it decides whether to show
 * the biometric authentication fragment or a dialog that sends the user to the system security
 * settings. The two dialog builders run AlertClickHandler or SelectClickHandler callbacks and call
 * protected show and dismiss hooks, which are empty here so a subclass can override them. The
 * support FragmentManager and the fingerprint service are fetched once, in the constructor.
 */
package jp.selrerex.android.ui.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.fragment.PincodeTouchIDAuthenticateDialogFragment;

public class PincodeTouchIdController {

    protected SelrerexApplication mApplication;
    protected SharedPreferences mAppPrefs;
    protected BaseActivity activity;
    protected FingerprintManager fingerprintManager;
    private final String TAG = PincodeTouchIdController.class.getSimpleName();
    /**
     * Both values are read from preferences only in the constructor, so later changes to those
     * preferences are not seen by this instance.
     */
    protected int touchidUsedStandard = 0;
    protected int touchidLogoutMax = 0;

    /**
     * Stored under the global object "PincodeTouchidReturnSetting" just before the user is sent to
     * the security settings screen.
     */
    public static final String RETURN_SETTING = "1";
    /**
     * Values of the "PincodeTouchID" preference. isUsedTouchID counts REQUIRED, FORCE and ANY_ARI
     * as fingerprint in use, and NONE and ANY_NASHI as not in use.
     */
    public static final int PINCODE_TOUCHID_MODE_NONE = 0;
    public static final int PINCODE_TOUCHID_MODE_FORCE = 1;
    public static final int PINCODE_TOUCHID_MODE_ANY_NASHI = 2;
    public static final int PINCODE_TOUCHID_MODE_ANY_ARI = 3;
    public static final int PINCODE_TOUCHID_MODE_REQUIRED = 4;

    /**
     * The biometric fragment is added and looked up under this tag, so a repeated call finds the
     * existing fragment instead of adding a second one.
     */
    private static final String DIALOG_FRAGMENT_TAG = "biometricFragment";

    private PincodeTouchIDAuthenticateDialogFragment      touchidFragment = null;
    private android.support.v4.app.FragmentManager   fragmentManager = null;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB) 
    public PincodeTouchIdController(SelrerexApplication app, SharedPreferences appPrefs,
                                    BaseActivity activity) {
        this.mApplication = app;
        this.mAppPrefs = appPrefs;
        this.activity = activity;
        // "PincodeLogoutMax" defaults to 3 when absent and is passed on to the biometric fragment.
        this.touchidUsedStandard = this.mAppPrefs.getInt("PincodeTouchIDUsedStandard", 0);
        this.touchidLogoutMax = this.mAppPrefs.getInt("PincodeLogoutMax", 3);
        this.fragmentManager = this.activity.getSupportFragmentManager();
        // FingerprintManager only exists from API 23 (M). On older devices the field stays null
        // and both capability checks return false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.fingerprintManager = (FingerprintManager) this.activity.getSystemService(Context.FINGERPRINT_SERVICE);
        }
    }

    public int getTouchidLogoutMax() {
        return touchidLogoutMax;
    }

    public int getTouchidMode() {
        // Unlike the cached fields, the mode is read from preferences on every call, and it
        // defaults to 0, which is PINCODE_TOUCHID_MODE_NONE.
        return mAppPrefs.getInt("PincodeTouchID", 0);
    }

    public boolean isEnrolledTouhcid() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The null check also covers devices where getSystemService returned no fingerprint
            // service.
            if (this.fingerprintManager != null &&
                          this.fingerprintManager.hasEnrolledFingerprints()) {

                return true;

            }
            Log.d(TAG, "isEnableTouchID() Not regist FingerPrint");
        } else {
            Log.d(TAG, "isEnrolledFingerprints() APILevel less 22 ");
        }
        return false;
    }

    public boolean isHardWareDetected() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.fingerprintManager != null &&
                          this.fingerprintManager.isHardwareDetected()) {

                return true;

            }
            Log.d(TAG, "isEnableTouchID() Hardware not FingerPrint");
        } else {
            Log.d(TAG, "isHardWareDetected() APILevel less 22 ");
        }
        return false;
    }

    public boolean isUsedStandard() {
        return (touchidUsedStandard == 1);
    }

    public boolean isUsedTouchID() {
        // A "PincodeSize" of 0 means no pincode length is saved, and then fingerprint counts as
        // unused whatever the mode is. For example, size 4 with mode 3 returns true, while size 4
        // with mode 2 or size 0 with mode 4 returns false.
        if (mAppPrefs.getInt("PincodeSize", 0) != 0) {
            int mode = mAppPrefs.getInt("PincodeTouchID", 0);
            if (mode == PINCODE_TOUCHID_MODE_REQUIRED) {
                return true;
            } else if (mode == PINCODE_TOUCHID_MODE_FORCE) {
                return true;
            } else if (mode == PINCODE_TOUCHID_MODE_ANY_ARI) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty hook, called right after the alert dialog is dismissed and before its handler runs.
     */
    protected void onDismissAlertDialog() {
    }

    protected void onDismissSelectDialog() {
    }

    /**
     * Does nothing below API 23 or when the USE_FINGERPRINT permission is not granted. Otherwise,
     * when isStartPincode is false it only shows a dialog for the REQUIRED, FORCE and ANY_ARI
     * modes. When isStartPincode is true it shows the biometric authentication fragment.
     */
    public void onNormalTerminalActivity (boolean isStartPincode) {

        Log.d(TAG, "onNormalTerminalActivity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.activity.checkSelfPermission(android.Manifest.permission.USE_FINGERPRINT) !=
                                                  PackageManager.PERMISSION_GRANTED) {

                Log.d(TAG, "FingerPrint not allowed.");
                return;
            }
            if (!isStartPincode) {
                // In REQUIRED mode the alert has one button, so the user can only go to the
                // security settings.
                if (this.getTouchidMode() == PINCODE_TOUCHID_MODE_REQUIRED) {
                    this.showAlertDialog(this.activity,
                                           this.activity.getString(R.string.Fingerprint_Alert_Confirm_title),
                                           this.activity.getString(R.string.Fingerprint_enrolled_description),
                                           new AlertClickHandler() {
                        @Override
                        public void perform() {
                            // The marker is set before startActivity, so it is already in place
                            // when the settings screen opens.
                            mApplication.setGlobalObject("PincodeTouchidReturnSetting", RETURN_SETTING);
                            Intent intent = new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            //遷移
                            activity.startActivity(intent);
                        }
                    });
                } else if (this.getTouchidMode() == PINCODE_TOUCHID_MODE_FORCE ||
                           this.getTouchidMode() == PINCODE_TOUCHID_MODE_ANY_ARI) {

                    // In FORCE and ANY_ARI modes the user can choose between the security settings
                    // and logging out.
                    this.showSelectDialog(this.activity,
                                            this.activity.getString(R.string.Fingerprint_Alert_Confirm_title),
                                            this.activity.getString(R.string.Fingerprint_enrolled_description_YesNo),
                                            new SelectClickHandler() {
                        @Override
                        public void perform1st() {
                            mApplication.setGlobalObject("PincodeTouchidReturnSetting", RETURN_SETTING);
                            Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            //遷移
                            activity.startActivity(intent);
                        }
                        // The second choice logs out through the activity's standardAuthLogout
                        // instead of opening the settings.
                        public void perform2nd() {
                            activity.standardAuthLogout();
                        }
                    });
                }
            } else {
                // An earlier call may already have added the fragment, and in that case nothing
                // new is shown.
                touchidFragment = (PincodeTouchIDAuthenticateDialogFragment)
                                      fragmentManager.findFragmentByTag(DIALOG_FRAGMENT_TAG);

                if (touchidFragment == null) {
                    Log.d(TAG, "TouchID start.");
                    // The failed-attempt counter is reset to the string "0", the same form
                    // PincodeUtil.savePincode writes, before each new biometric session.
                    mApplication.setGlobalObject("PincodeErrorCount", Integer.toString(0));
                    // 生体認証ダイアログを表示
                    touchidFragment = PincodeTouchIDAuthenticateDialogFragment.newInstance(getTouchidMode(),
                                                                                           getTouchidLogoutMax());
                    touchidFragment.show(fragmentManager, DIALOG_FRAGMENT_TAG);
                    Log.d(TAG, "TouchID end.");
                }
            }
        }
    }

    /**
     * Empty hook, called just before the alert dialog is shown.
     */
    protected void onShowAlertDialog() {
    }

    protected void onShowSelectDialog() {
    }

    /**
     * Builds a plain Dialog from the pincodetouchid_alert_dialog layout with a single confirm
     * button. The handler may be null, and then the button only closes the dialog.
     */
    public void showAlertDialog (Activity activity, String title, String message,
                                   final AlertClickHandler handler) {

        final android.app.Dialog mDialog = new android.app.Dialog(activity);
        mDialog.setContentView(R.layout.pincodetouchid_alert_dialog);
        mDialog.setTitle(title);
        // The dialog cannot be cancelled, so the button is the only way to close it, and the
        // dismiss hook always runs.
        mDialog.setCancelable(false);

        TextView mainMessage = (TextView) mDialog.findViewById(R.id.PincodeTouchID_Alert_MainMessage);
        mainMessage.setText(message);

        Button confirmBtn = (Button) mDialog.findViewById(R.id.PincodeTouchID_Alert_Btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The order is dismiss, then the hook, then the handler, so the handler's work,
                // such as starting another activity, happens after the dialog is gone.
                mDialog.dismiss();
                onDismissAlertDialog();
                if (handler != null) {
                    handler.perform();
                }
            }
        });

        onShowAlertDialog();
        mDialog.show();
    }

    /**
     * Works like showAlertDialog but has two buttons, mapped to perform1st and perform2nd of the
     * handler.
     */
    public void showSelectDialog (Activity activity, String title, String message,
                                    final SelectClickHandler handler) {

        final android.app.Dialog mDialog = new android.app.Dialog(activity);
        mDialog.setContentView(R.layout.pincodetouchid_select_dialog);
        mDialog.setTitle(title);
        mDialog.setCancelable(false);

        TextView mainMessage = (TextView) mDialog.findViewById(R.id.PincodeTouchID_Select_MainMessage);
        mainMessage.setText(message);

        Button confirmBtn = (Button) mDialog.findViewById(R.id.PincodeTouchID_Select_1stBtn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDialog.dismiss();
                onDismissSelectDialog();
                if (handler != null) {
                    handler.perform1st();
                }
            }
        });

        // The same variable is reused for the second button, and each button gets its own
        // listener.
        confirmBtn = (Button) mDialog.findViewById(R.id.PincodeTouchID_Select_2ndBtn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDialog.dismiss();
                onDismissSelectDialog();
                if (handler != null) {
                    handler.perform2nd();
                }
            }
        });

        onShowSelectDialog();
        mDialog.show();
    }
}
