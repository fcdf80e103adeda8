/*
 * Adapts NsasLoginActivity to the icon-style login layout with an image login button from
 * mApplication. It names the Ux variants as the screens the base class uses for first-password
 * input, IC card password input and the nsas login itself. internal_onCreate runs the base setup
 * and then hides the dialer button when the layout has one.
 */
package jp.selrerex.android.ui.login;

import android.view.View;
import android.widget.ImageButton;

import jp.selrerex.res.ids.LayoutIds;
import jp.selrerex.res.ids.ViewIds;
import jp.selrerex.android.ui.NsasLoginActivity;

/**
 * nsasログインActivity.
 */
public class NsasLoginUxActivity extends NsasLoginActivity {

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
    protected Class<?> getNsasFirstPasswordInputActivity() {
        return NsasFirstPasswordInputUxActivity.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class<?> getNsasIcCardPasswordInputActivity() {
        return NsasIcCardPasswordInputUxActivity.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class<?> getNsasLoginActivity() {
        return NsasLoginUxActivity.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void internal_onCreate() {
        // The exact-class check makes any subclass skip this whole setup, the base
        // internal_onCreate included, so a subclass must do its own initialisation.
        if (getClass() != NsasLoginUxActivity.class) {
            return; // サブクラスでは何もしない
        }
        super.internal_onCreate();
        final View dialerBtn = findViewById(ViewIds.DialerBtn);
        if (null != dialerBtn) {
            // nsasではダイアラーボタンを表示しない
            dialerBtn.setVisibility(View.GONE);
        }
    }

}
