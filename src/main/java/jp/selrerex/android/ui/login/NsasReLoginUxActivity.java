/*
 * Adapts NsasReLoginActivity to the icon-style login layout with an image login button from
 * mApplication. It names the Ux variants for the IC card password re-entry screen and the re-login
 * screen. After the base setup in internal_onCreate, the dialer button is hidden when the layout
 * has one.
 */
package jp.selrerex.android.ui.login;

import android.view.View;
import android.widget.ImageButton;

import jp.selrerex.res.ids.LayoutIds;
import jp.selrerex.res.ids.ViewIds;
import jp.selrerex.android.ui.NsasReLoginActivity;

/**
 * nsas再ログインActivity.
 */
public class NsasReLoginUxActivity extends NsasReLoginActivity {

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
        return LayoutIds.icontop_login;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class<?> getNsasReIcCardPasswordInputActivity() {
        return NsasReIcCardPasswordInputUxActivity.class;
    }

    protected Class<?> getNsasReLoginActivity() {
        return NsasReLoginUxActivity.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void internal_onCreate() {
        // Hiding comes after the base setup, so it overrides any visibility that setup gives the
        // button.
        super.internal_onCreate();
        final View dialerBtn = findViewById(ViewIds.DialerBtn);
        if (null != dialerBtn) {
            // nsasではダイアラーボタンを表示しない
            dialerBtn.setVisibility(View.GONE);
        }
    }

}
