/*
 * Reuses NsasIcCardPasswordInputActivity unchanged apart from supplying the icon-style password
 * input layout. internal_onCreate only delegates to the base class.
 */
package jp.selrerex.android.ui.login;

import jp.selrerex.res.ids.LayoutIds;
import jp.selrerex.android.ui.NsasIcCardPasswordInputActivity;

/**
 * nsas ICカードパスワード入力Activity.
 */
public class NsasIcCardPasswordInputUxActivity extends NsasIcCardPasswordInputActivity {

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getContentViewId() {
        return LayoutIds.icon_passwordinput;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void internal_onCreate() {
        super.internal_onCreate();
    }
}
