/*
 * Dagger members injector that sets an existing MSTMorePresenter's fields: the RequestManager
 * inherited from its API presenter base, and the use-case field.
 */
package jp.selrerex.msteam.presentation.ui.more;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.msteam.domain.usecase.GetMoreApplicationUseCase;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;

public final class MSTMorePresenterMembersInjector implements MembersInjector<MSTMorePresenter> {
    private final Provider<RequestManager> fetcherProvider;
    private final Provider<GetMoreApplicationUseCase> moreApplicationUseCaseProvider;

    public MSTMorePresenterMembersInjector(Provider<RequestManager> fetcherProvider, Provider<GetMoreApplicationUseCase> moreApplicationUseCaseProvider) {
        this.fetcherProvider = fetcherProvider;
        this.moreApplicationUseCaseProvider = moreApplicationUseCaseProvider;
    }

    public static  MembersInjector<MSTMorePresenter> create(Provider<RequestManager> fetcherProvider, Provider<GetMoreApplicationUseCase> moreApplicationUseCaseProvider) {
        return new MSTMorePresenterMembersInjector(fetcherProvider, moreApplicationUseCaseProvider);
    }

    @Override
    public void injectMembers(MSTMorePresenter instance) {
        // The base-class fetcher is injected before the subclass field.
        BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        injectMoreApplicationUseCase(instance, moreApplicationUseCaseProvider.get());
    }

    /**
     * MSTMorePresenterFactory.get calls this too, so both injection paths set the field the same
     * way.
     */
    public static void injectMoreApplicationUseCase(MSTMorePresenter instance, GetMoreApplicationUseCase moreApplicationUseCase) {
        instance.moreApplicationUseCase = moreApplicationUseCase;
    }
}
