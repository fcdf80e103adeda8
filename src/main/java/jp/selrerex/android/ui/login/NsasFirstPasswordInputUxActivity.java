/*
 * Adapts NsasFirstPasswordInputActivity to the icon-style password input layout. It tells the base
 * class which screens to use for the nsas first-password and IC card password steps, pointing both
 * at Ux variants, this class included. internal_onCreate only delegates.
 */
package jp.selrerex.android.ui.login;

import jp.selrerex.res.ids.LayoutIds;
import jp.selrerex.android.ui.NsasFirstPasswordInputActivity;

/**
 *  nsas初回パスワードActivity.
 */
public class NsasFirstPasswordInputUxActivity extends NsasFirstPasswordInputActivity {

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

}
