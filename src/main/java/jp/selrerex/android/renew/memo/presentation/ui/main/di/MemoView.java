/*
 * Names the memo screen's view type, with only the members inherited from LoadingView.
 */
package jp.selrerex.android.renew.memo.presentation.ui.main.di;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;

public interface MemoView extends LoadingView {

}
