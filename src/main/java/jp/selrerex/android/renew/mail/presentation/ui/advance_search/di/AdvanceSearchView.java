/*
 * View side of the advance search screen, adding nothing beyond LoadingView.
 */
package jp.selrerex.android.renew.mail.presentation.ui.advance_search.di;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;

public interface AdvanceSearchView extends LoadingView {

}
