/*
 * Presenter contract for the advance search screen, tied to AdvanceSearchView, with no methods of
 * its own.
 */
package jp.selrerex.android.renew.mail.presentation.ui.advance_search.di;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface AdvanceSearchContract extends Presenter<AdvanceSearchView>{

}
