/*
 * Dagger factory that produces MSTMorePresenter instances. get constructs a presenter with a use
 * case, then fills the inherited fetcher and the use-case field through the members injectors.
 * Each call returns a new, fully injected instance.
 */
package jp.selrerex.msteam.presentation.ui.more;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.msteam.domain.usecase.GetMoreApplicationUseCase;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;

public final class MSTMorePresenterFactory implements Factory<MSTMorePresenter> {
    private final Provider<GetMoreApplicationUseCase> moreApplicationUseCaseProvider;
    private final Provider<RequestManager> fetcherProvider;

    public MSTMorePresenterFactory(Provider<GetMoreApplicationUseCase> moreApplicationUseCaseProvider, Provider<RequestManager> fetcherProvider) {
        this.moreApplicationUseCaseProvider = moreApplicationUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
    }

    @Override
    public MSTMorePresenter get() {
        // Constructor injection comes first because the member injections need an existing
        // instance.
        MSTMorePresenter instance = newMSTMorePresenter(moreApplicationUseCaseProvider.get());
        BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        MSTMorePresenterMembersInjector.injectMoreApplicationUseCase(instance, moreApplicationUseCaseProvider.get());

        return instance;
    }

    public static Factory<MSTMorePresenter> create(Provider<GetMoreApplicationUseCase> moreApplicationUseCaseProvider, Provider<RequestManager> fetcherProvider) {
        return new MSTMorePresenterFactory(moreApplicationUseCaseProvider, fetcherProvider);
    }

    /**
     * Static helper that reaches the package-private constructor from this package, so callers can
     * construct the presenter directly.
     */
    public static MSTMorePresenter newMSTMorePresenter(GetMoreApplicationUseCase moreApplicationUseCase) {
        return new MSTMorePresenter(moreApplicationUseCase);
    }
}
