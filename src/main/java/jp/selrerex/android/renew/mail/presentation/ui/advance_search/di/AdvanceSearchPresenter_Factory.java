/*
 * Builds AdvanceSearchPresenter instances for Dagger. get creates a presenter with the empty
 * constructor, then sets its fetcher from the RequestManager provider through BaseApiPresenter's
 * injector. Because the fetcher arrives only after construction, the presenter's constructor
 * cannot use it.
 */
package jp.selrerex.android.renew.mail.presentation.ui.advance_search.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;

public final class AdvanceSearchPresenter_Factory implements Factory<AdvanceSearchPresenter> {
    private final Provider<RequestManager> fetcherProvider;

    public AdvanceSearchPresenter_Factory(Provider<RequestManager> fetcherProvider) {
        this.fetcherProvider = fetcherProvider;
    }

    @Override
    public AdvanceSearchPresenter get() {
        // Every get call makes a new presenter and asks the provider for a fetcher again. Any
        // scoping is applied outside this factory.
        AdvanceSearchPresenter instance = newAdvanceSearchPresenter();
        BaseApiPresenter_MembersInjector.injectFetcher(instance, this.fetcherProvider.get());
        return instance;
    }

    public static Factory<AdvanceSearchPresenter> create(Provider<RequestManager> fetcherProvider) {
        return new AdvanceSearchPresenter_Factory(fetcherProvider);
    }

    /**
     * Plain construction with no injection, so a caller of this method must set the fetcher
     * itself.
     */
    public static AdvanceSearchPresenter newAdvanceSearchPresenter() {
        return new AdvanceSearchPresenter();
    }
}
