/*
 * Adapts the first-login screen of FirstLoginActivity to an icon-style layout. It supplies the
 * layout id, plus an image login button and app logo whose resource ids come from mApplication. It
 * also maps the base class's next-screen names to the Ux variants of the password input screens.
 * When mOAuthRelogin is set, the dialer button is hidden instead of being set up by the base
 * class. After the view is updated, focus goes to mAuthKeyEdit.
 */
package jp.selrerex.android.ui.login;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import jp.selrerex.res.ids.LayoutIds;
import jp.selrerex.res.ids.ViewIds;
import jp.selrerex.android.ui.FirstLoginActivity;
import jp.selrerex.android.ui.util.PerfTimer;

/**
 * 初回ログインActivity.
 */

public class FirstLoginUxActivity extends FirstLoginActivity {

    /**
     * {@inheritDoc}
     */
    @Override
    protected View createLoginButton() {
        final ImageButton loginBtn = (ImageButton) findViewById(ViewIds.Login_LoginImageBtn);
        loginBtn.setImageResource(mApplication.getLoginButtonResourceID());
        return loginBtn;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getContentViewId() {
        return LayoutIds.icontop_firstlogin;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class<? extends Activity> getNextActivity(String activityName) {
        if ("FirstPasswordInputActivity".equals(activityName)) {
            return FirstPasswordInputUxActivity.class;
        } else if ("NsasFirstPasswordInputActivity".equals(activityName)) {
            return NsasFirstPasswordInputUxActivity.class;
        }
        // Any other name, including null, yields null because the literal's equals returns false.
        return null;
    }

    @Override
    protected void initilizeLayout() {

        // The start value must be handed back to PerfTimer.end, which closes the measured span
        // around the logo and dialer setup.
        final long start = PerfTimer.start();

        final ImageView loginLogo = (ImageView) findViewById(ViewIds.Login_AppLogo);
        loginLogo.setImageResource(mApplication.getAppLogoResourceId());

        setupDialerButton(ViewIds.DialerBtn);

        PerfTimer.end(start);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected View setupDialerButton(int viewID) {
        if (!mOAuthRelogin) {
            return super.setupDialerButton(ViewIds.DialerBtn);
        } else {
            View iv = findViewById(viewID);
            iv.setVisibility(View.GONE);
            return iv;
        }
    }

    @Override
    protected void updateFirstLoginView(View fv) {
        mAuthKeyEdit.requestFocus();
    }
}
