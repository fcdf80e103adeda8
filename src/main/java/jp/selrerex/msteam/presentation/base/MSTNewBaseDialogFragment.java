/*
 * Dialog fragment base whose menu-toolbar hook is overridden to do nothing. Its type parameters
 * are not used in its body.
 */
package jp.selrerex.msteam.presentation.base;

import jp.selrerex.android.renew.core.base.BaseDialogFragment;
import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;

public abstract class MSTNewBaseDialogFragment<V extends MvpView, P extends Presenter<V>> extends BaseDialogFragment {

    @Override
    protected void onSetMenuToolbar() {
    }

}
