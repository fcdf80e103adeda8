/*
 * Sets the request manager on a base API presenter for dependency injection. The provider is kept
 * from construction, and each injectMembers call takes one value from it and writes it into the
 * presenter's fetcher field through injectFetcher.
 */
package jp.selrerex.msteam.presentation.base;

import javax.inject.Provider;

import dagger.MembersInjector;
import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.data.RequestManager;

public final class BaseApiPresenterMembersInjector<VIEW extends MvpView>
        implements MembersInjector<MSTBaseApiPresenter<VIEW>> {
    private final Provider<RequestManager> fetcherProvider;

    public BaseApiPresenterMembersInjector(Provider<RequestManager> fetcherProvider) {
        this.fetcherProvider = fetcherProvider;
    }

    public static <VIEW extends MvpView> MembersInjector<MSTBaseApiPresenter<VIEW>> create(
            Provider<RequestManager> fetcherProvider) {
        return new BaseApiPresenterMembersInjector<VIEW>(fetcherProvider);
    }

    /**
     * Static, so a presenter's fetcher can be set directly with a ready value and no provider.
     */
    public static <VIEW extends MvpView> void injectFetcher(MSTBaseApiPresenter<VIEW> instance,
                                                            RequestManager fetcher) {
        instance.fetcher = fetcher;
    }

    @Override
    public void injectMembers(MSTBaseApiPresenter<VIEW> instance) {
        injectFetcher(instance, fetcherProvider.get());
    }
}
