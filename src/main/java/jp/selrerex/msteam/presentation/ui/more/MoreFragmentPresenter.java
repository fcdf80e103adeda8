/*
 * Presenter contract for the more screen, typed to MoreView, with no added methods.
 */
package jp.selrerex.msteam.presentation.ui.more;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface MoreFragmentPresenter extends Presenter<MoreView> {
}
