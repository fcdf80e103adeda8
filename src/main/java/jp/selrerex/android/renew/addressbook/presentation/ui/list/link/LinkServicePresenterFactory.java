/*
 * Builds LinkServicePresenter instances for injection. get() takes one value from each use-case
 * provider, calls the constructor, and then sets the inherited fetcher field through
 * BaseApiPresenter_MembersInjector. A presenter from get() therefore has its RequestManager set.
 * create only wraps the three providers.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.link;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;

public final class LinkServicePresenterFactory implements Factory<LinkServicePresenter> {
    private final Provider<ScheduleUseCase> scheduleDataUseCaseProvider;
    private final Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider;

    private final Provider<RequestManager> fetcherProvider;

    public LinkServicePresenterFactory(
            Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
            Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider,
            Provider<RequestManager> fetcherProvider) {
        this.scheduleDataUseCaseProvider = scheduleDataUseCaseProvider;
        this.availableFunctionUseCaseProvider = availableFunctionUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
    }

    public static Factory<LinkServicePresenter> create(
            Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
            Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider,
            Provider<RequestManager> fetcherProvider) {
        return
                new LinkServicePresenterFactory(scheduleDataUseCaseProvider, availableFunctionUseCaseProvider, fetcherProvider);
    }

    public static LinkServicePresenter newLinkServicePresenter(ScheduleUseCase scheduleDataUseCase, AvailableFunctionUseCase availableFunctionUseCase) {
        // The fetcher field is left unset here, unlike in get(). The caller must set it separately
        // if it needs it.
        return new LinkServicePresenter(scheduleDataUseCase, availableFunctionUseCase);
    }

    @Override
    public LinkServicePresenter get() {
        // Each get() call makes a new presenter and takes a fresh value from each provider, so
        // presenters do not share calendar context.
        LinkServicePresenter instance =
                new LinkServicePresenter(
                        scheduleDataUseCaseProvider.get(),
                        availableFunctionUseCaseProvider.get());
        // The fetcher is a field, not a constructor argument, so it is set only after
        // construction. The constructor cannot use it.
        BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
        return instance;
    }
}
