/*
 * Extends Presenter for MemoView and adds no methods of its own.
 */
package jp.selrerex.android.renew.memo.presentation.ui.main.di;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface MemoPresenterContract extends Presenter<MemoView> {

}
