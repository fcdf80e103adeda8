package jp.selrerex.android.renew.addressbook.presentation.ui;

import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;

import jp.selrerex.android.renew.core.base.BaseFragment;
import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;

/**
 * Base of the fragments of the contact screens. A fragment that returns a menu resource from
 * getMenuResource gets that menu in the toolbar.
 */
public abstract class BaseContactFragment<V extends MvpView, P extends Presenter<V>>
        extends BaseFragment<V, P> {

    /**
     * The menu shown while this fragment is on screen, or 0 for none.
     */
    protected int getMenuResource() {
        return 0;
    }

    /**
     * The host when it is a BaseContactActivity, otherwise null.
     */
    public BaseContactActivity getContactActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseContactActivity) {
            return (BaseContactActivity) activity;
        }
        return null;
    }

    @Override
    protected void onSetMenuToolbar() {
        setHasOptionsMenu(getMenuResource() != 0);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getMenuResource() != 0) {
            inflater.inflate(getMenuResource(), menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }
}
