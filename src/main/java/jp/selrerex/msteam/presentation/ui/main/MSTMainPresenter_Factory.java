/*
 * Builds main presenters for the dependency graph. get creates a new presenter on each call, then
 * sets its fetcher from the stored provider through the base presenter injector.
 * newMSTMainPresenter only calls the constructor and sets no fetcher.
 */
package jp.selrerex.msteam.presentation.ui.main;

import javax.inject.Provider;

import dagger.internal.Factory;

import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;

public final class MSTMainPresenter_Factory implements Factory<MSTMainPresenter> {
    private final Provider<RequestManager> fetcherProvider;

    public MSTMainPresenter_Factory(Provider<RequestManager> fetcherProvider) {
        this.fetcherProvider = fetcherProvider;
    }

    @Override
    public MSTMainPresenter get() {
        MSTMainPresenter instance = new MSTMainPresenter();
        // The fetcher is set after construction, so the presenter's constructor cannot rely on it.
        BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        return instance;
    }

    public static Factory<MSTMainPresenter> create(Provider<RequestManager> fetcherProvider) {
        return new MSTMainPresenter_Factory(fetcherProvider);
    }

    /**
     * Proxies {@link MSTMainPresenter#MSTMainPresenter()}.
     */
    public static MSTMainPresenter newMSTMainPresenter() {
        return new MSTMainPresenter();
    }
}
