/*
 * Base activity for the mail screens, fixing the view and presenter types that the menu base
 * activity uses.
 */
package jp.selrerex.android.renew.mail.presentation.base;

import jp.selrerex.android.renew.core.base.ModernMenuBaseActivity;
import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;

public abstract class BaseMailActivity<V extends MvpView, P extends Presenter<V>> extends ModernMenuBaseActivity<V, P> {

}
