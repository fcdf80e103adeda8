/*
 * Lets the user enter the server context URI and a VPN client login on/off flag, then stores both
 * in the app preferences. onCreate fills the fields from the current URI and the application's
 * login flag, and wires up the radio group and the Done and Back buttons. Done runs check, which
 * validates the URI. When a previously set URI changes, check asks for confirmation before wiping
 * widget data and all app preferences. save writes the URI and flag, switches the auth method to
 * the standard one when login is on, and resets the data access controller.
 */
package jp.selrerex.android.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import java.util.ArrayList;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.util.AuthMethod;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.store.WidgetDataStore;
import jp.selrerex.common.util.StringUtils;

public class UriSettingActivity extends BaseActivity {

    /**
     * These are the values of mVpnLoginFlag as stored under the client login flag preference; any
     * other value is shown as Off.
     */
    private static final int VPN_LOGIN_OFF = 0;
    private static final int VPN_LOGIN_ON = 1;

    private EditText mUriEdit;
    private Button mDoneBtn;
    private Button mBackBtn;
    private String mUri;
    private RadioGroup mVpnLoginGroup;
    int mVpnLoginFlag;
    String mLoggingTag;

	/**
	 * Clears every app preference before saving, so after a URI change only the values written by
	 * save remain. It then closes with RESULT_OK and a right-sliding transition.
	 */
	final void backToPreviousActivity() {
	    // Clear app preferences
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.clear();
        editor.commit();

        // Save the new settings
        save();

        finish(RESULT_OK);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}


    private int getDefaultLoginFlag() {
	    return mApplication.getAnyConnectClientLoginFlag();
	}

    /**
     * Returns true when the Done handler must stop, because an input error is shown or a
     * confirmation dialog is pending. Returns false when the handler may go on to save and finish.
     */
    protected boolean check(final View view) {
        long time = PerfTimer.start();

        String uri = mUriEdit.getText().toString().trim();
        if(StringUtils.isEmpty(uri) || uri.equals("https://") || uri.equals("http://")) {
            String title = getResources().getString(R.string.Alert_InputErrorTitle);
            String message = getResources().getString(R.string.Alert_InputErrorURL);
            dismissInputMethodKey(view);
            showAlert(title, message);
            PerfTimer.end(time);
            return true;
        }

        if(!uri.startsWith("http://") && !uri.startsWith("https://")) {
            String title = getResources().getString(R.string.Alert_InputErrorTitle);
            String message = getResources().getString(R.string.Alert_InputErrorURL);
            dismissInputMethodKey(view);
            showAlert(title, message);
            return true;
        }

        // An unchanged URI falls through to return false. A change from an existing URI waits for
        // the user: Yes clears the stored widget list and runs backToPreviousActivity, and No
        // leaves the screen as it is.
        if(!uri.equals(mUri)) {
            if(!StringUtils.isEmpty(mUri)) {
                // display to confirm
                showYesNoDialog(getString(R.string.YesNo_NoticeTitle),
                                getString(R.string.YesNo_ChangeUrlConfirm),
                                new YesNoListener() {

                        @Override
                        public void performYes() {
                            // Delete widget data
                            final WidgetDataStore store = new WidgetDataStore(UriSettingActivity.this);
                            store.saveData(new ArrayList<>());

                            backToPreviousActivity();
                        }

                        @Override
                        public void performNo() {
                            // Do nothing
                        }
                });
            } else {
                // With no earlier URI this is first setup, so the preferences are reset and saved
                // without asking; returning false lets the Done handler continue.
                backToPreviousActivity();
                PerfTimer.end(time);
                return false;
            }

            PerfTimer.end(time);
            return true;
        }

        PerfTimer.end(time);
        return false;
    }

	protected int getContentViewId() {
		return R.layout.urisetting;
	}

    @Override
	protected void onCreate(final Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    setContentView(getContentViewId());

        // Get contextUri
        mUri = getContextUri();

        mLoggingTag = getClass().getSimpleName();

        // Get vpn login flag
        mVpnLoginGroup = (RadioGroup)findViewById(R.id.UriSetting_AnyConnectLoginGroup);
        // An unrecognised flag checks the Off button but keeps its raw value in mVpnLoginFlag. The
        // listener is attached only after check, so that value stays until the user picks a
        // button, and it is what save writes.
        mVpnLoginFlag = getDefaultLoginFlag();
        int checkId;
        if (mVpnLoginFlag == VPN_LOGIN_OFF) {
            checkId = R.id.UriSetting_AnyConnectLoginOff;
        } else if (mVpnLoginFlag == VPN_LOGIN_ON) {
            checkId = R.id.UriSetting_AnyConnectLoginOn;
        } else {
            checkId = R.id.UriSetting_AnyConnectLoginOff;
            Log.w(mLoggingTag, String.format("Unknown vpn login flag [%d]", mVpnLoginFlag));
        }

        mVpnLoginGroup.check(checkId);
        // Set field which holds vpn login flag
        mVpnLoginGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                // Keeps mVpnLoginFlag in step with the selection; an unknown button id falls back
                // to Off.
                if (checkedId == R.id.UriSetting_AnyConnectLoginOn) {
                    mVpnLoginFlag = VPN_LOGIN_ON;
                } else if (checkedId == R.id.UriSetting_AnyConnectLoginOff) {
                    mVpnLoginFlag = VPN_LOGIN_OFF;
                } else {
                    mVpnLoginFlag = VPN_LOGIN_OFF;
            String msg = String.format("Unknown scale level [%d]",checkedId);
                    Log.w(mLoggingTag, msg);
                }

            }});

	    mUriEdit = (EditText) findViewById(R.id.UriSetting_Uri);
	    if(!StringUtils.isEmpty(mUri)) {
	        mUriEdit.setText(mUri);
	    }

        mDoneBtn = (Button) findViewById(R.id.UriSetting_Navigation).findViewById(R.id.Navigation_DoneBtn);
	    mDoneBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                if (check(view))
                    return;      // display check error

                save();
                finish(0);
            }
        });

        mBackBtn = (Button) findViewById(R.id.UriSetting_Navigation).findViewById(R.id.Navigation_BackBtn);
        mBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                finish(0);
            }
        });

        // With no URI yet there is nothing to go back to; the prefilled scheme alone still fails
        // check.
        if(StringUtils.isEmpty(mUri)) {
            mBackBtn.setVisibility(View.INVISIBLE);
            // Prefill with the scheme prefix
            mUriEdit.setText("https://");
        }

        String authMethod = mAppPrefs.getString(getString(R.string.AppSharedPref_AuthMethod), "");
        // When the stored auth method is VPN SSO the login choice is hidden, though its flag is
        // still saved.
        if (AuthMethod.fromValue(authMethod) == AuthMethod.VPNSSO) {
            mVpnLoginGroup.setVisibility(View.GONE);
        }

	}

    /**
     * Commits the URI and flag first. When login is on, a second commit switches the auth method
     * to the standard value, and then resetDataAccessController runs.
     */
    protected void save() {
        long time = PerfTimer.start();

        String keyAnyConnectClientLoginFlag;
        SharedPreferences.Editor editor = mAppPrefs.edit();

        keyAnyConnectClientLoginFlag = this.getResources().getString(R.string.AppSharedPref_AnyConnect_ClientLoginFlag);

        editor.putString(this.getResources().getString(R.string.AppSharedPref_ContextUri),
                                    mUriEdit.getText().toString().trim());
        editor.putInt(keyAnyConnectClientLoginFlag, mVpnLoginFlag);

        editor.commit();

        if (mVpnLoginFlag == VPN_LOGIN_ON) {
            String authMethod = AuthMethod.STANDARD.getValue();
            editor.putString(getString(R.string.AppSharedPref_AuthMethod), authMethod);
            editor.commit();
        }

        resetDataAccessController();

        PerfTimer.end(time);
    }

}
