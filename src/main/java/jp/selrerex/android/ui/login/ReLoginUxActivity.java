/*
 * Adapts ReLoginActivity to the icon-style re-login layout. It supplies the layout id and an image
 * login button looked up under the re-login button id, with its image taken from mApplication.
 */
package jp.selrerex.android.ui.login;

import android.view.View;
import android.widget.ImageButton;

import jp.selrerex.res.ids.LayoutIds;
import jp.selrerex.res.ids.ViewIds;
import jp.selrerex.android.ui.ReLoginActivity;

/**
 * 再ログイン時のActivity.
 */
public class ReLoginUxActivity extends ReLoginActivity {

    /**
     * {@inheritDoc}
     */
    @Override
    protected View createLoginButton() {
        final ImageButton loginBtn = (ImageButton) findViewById(ViewIds.ReLogin_LoginImageBtn);
        loginBtn.setImageResource(mApplication.getLoginButtonResourceID());
        return loginBtn;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getContentViewId() {
        return LayoutIds.icontop_relogin;
    }

}
