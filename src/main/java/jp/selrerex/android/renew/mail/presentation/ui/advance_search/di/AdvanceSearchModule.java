/*
 * Dagger module that makes AdvanceSearchPresenter available wherever the Presenter type is
 * requested.
 */
package jp.selrerex.android.renew.mail.presentation.ui.advance_search.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class AdvanceSearchModule {
    /**
     * Binds reuses the presenter's injectable constructor rather than building one here.
     * FragmentScoped keeps one instance per fragment scope.
     */
    @Binds
    @FragmentScoped
    public abstract Presenter providePresenter(AdvanceSearchPresenter presenter);
}
