/*
 * Reuses FirstPasswordInputActivity unchanged apart from supplying the icon-style password input
 * layout. internal_onCreate only delegates to the base class.
 */
package jp.selrerex.android.ui.login;

import jp.selrerex.res.ids.LayoutIds;
import jp.selrerex.android.ui.FirstPasswordInputActivity;

/**
 *  初回パスワード入力Activity.
 */
public class FirstPasswordInputUxActivity extends FirstPasswordInputActivity {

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
