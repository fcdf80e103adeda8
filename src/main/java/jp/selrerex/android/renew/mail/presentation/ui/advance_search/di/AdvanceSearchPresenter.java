/*
 * Presenter for the advance search screen with no logic of its own. All of its behaviour comes
 * from BaseApiPresenter.
 */
package jp.selrerex.android.renew.mail.presentation.ui.advance_search.di;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;

public class AdvanceSearchPresenter extends BaseApiPresenter<AdvanceSearchView> implements AdvanceSearchContract {

    /**
     * Empty constructor. The fetcher is set after construction, through field injection.
     */
    @Inject
    public AdvanceSearchPresenter() {

    }

}
