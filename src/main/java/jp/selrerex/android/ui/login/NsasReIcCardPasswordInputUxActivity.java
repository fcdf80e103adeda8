/*
 * Reuses NsasReIcCardPasswordInputActivity unchanged apart from supplying the icon-style password
 * input layout. internal_onCreate only delegates to the base class.
 */
package jp.selrerex.android.ui.login;

import jp.selrerex.res.ids.LayoutIds;
import jp.selrerex.android.ui.NsasReIcCardPasswordInputActivity;

/**
 * nsas再ログイン用ICカードパスワード入力Activity.
 */
public class NsasReIcCardPasswordInputUxActivity extends NsasReIcCardPasswordInputActivity {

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
