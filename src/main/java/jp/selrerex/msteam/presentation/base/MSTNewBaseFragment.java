/*
 * Newer fragment base that disables the menu-toolbar hook and exposes its host as the package's
 * base activity.
 */
package jp.selrerex.msteam.presentation.base;

import android.support.v4.app.FragmentActivity;

import jp.selrerex.android.renew.core.base.BaseFragment;
import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;

public abstract class MSTNewBaseFragment<V extends MvpView, P extends Presenter<V>>  extends BaseFragment {


    /**
     * Returns null when the fragment is detached or the host is some other kind of activity.
     */
    public MSTBaseActivity getMSTBaseActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MSTBaseActivity) {
            return (MSTBaseActivity) activity;
        } else
            return null;
    }

    @Override
    protected void onSetMenuToolbar() {
    }

}
