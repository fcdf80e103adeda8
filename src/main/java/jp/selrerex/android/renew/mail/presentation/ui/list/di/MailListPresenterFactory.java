/*
 * Builds MailListPresenter instances for dependency injection from eleven providers. Ten of them
 * supply the presenter's constructor arguments, in order, and the eleventh supplies a
 * RequestManager that is injected into the presenter only after it is constructed. Each get() call
 * asks every provider once for its value, so whether use cases are shared between presenters
 * depends on how the providers are scoped, not on this class. create() wraps a set of providers in
 * a new factory. newMailListPresenter builds a presenter from ready values and skips the later
 * injection step.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.di;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.mail.fetch.RequestFetcher;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailBodyUseCase;
import jp.selrerex.android.renew.mail.usecase.MailDeleteUseCase;
import jp.selrerex.android.renew.mail.usecase.MailListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailLoadUseCase;
import jp.selrerex.android.renew.mail.usecase.MoveMailUseCase;
import jp.selrerex.android.renew.mail.usecase.SearchMailUseCase;
import jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase;
import jp.selrerex.android.renew.mail.usecase.SetReadStatusUseCase;

public final class MailListPresenterFactory
        implements
        dagger.internal.Factory<MailListPresenter> {
    /**
     * The factory keeps providers rather than values, so each presenter built by get() draws its
     * dependencies at the time of that call. Field names are kept as they stand even where they
     * differ from the provided type.
     */
    private final javax.inject.Provider<MailLoadUseCase> listMailUseCaseProvider;

    private final javax.inject.Provider<MailListUseCase> getMailByQuoteUseCaseProvider;

    private final javax.inject.Provider<MailDeleteUseCase> deleteMailUseCaseProvider;

    private final javax.inject.Provider<SetReadStatusUseCase> updateReadStatusUseCaseProvider;

    private final javax.inject.Provider<FolderListUseCase> menuTreeUseCaseProvider;

    private final javax.inject.Provider<MoveMailUseCase> moveMailsUseCaseProvider;

    private final javax.inject.Provider<SearchMailUseCase> searchMailUseCaseProvider;

    private final javax.inject.Provider<MailBodyUseCase> mailContentUseCaseProvider;

    private final javax.inject.Provider<RequestFetcher> mailFetcherProvider;

    private final javax.inject.Provider<ServiceActionUseCase> serviceActionUseCaseProvider;

    /**
     * Not passed to the presenter's constructor; its value is set on the finished presenter
     * through BaseApiPresenter_MembersInjector.
     */
    private final javax.inject.Provider<RequestManager> fetcherProvider;

    /**
     * Only stores the providers and calls none of them, so building the factory creates no use
     * case or fetcher.
     */
    public MailListPresenterFactory(
            javax.inject.Provider<MailLoadUseCase> listMailUseCaseProvider,
            javax.inject.Provider<MailListUseCase> getMailByQuoteUseCaseProvider,
            javax.inject.Provider<MailDeleteUseCase> deleteMailUseCaseProvider,
            javax.inject.Provider<SetReadStatusUseCase> updateReadStatusUseCaseProvider,
            javax.inject.Provider<FolderListUseCase> menuTreeUseCaseProvider,
            javax.inject.Provider<MoveMailUseCase> moveMailsUseCaseProvider,
            javax.inject.Provider<SearchMailUseCase> searchMailUseCaseProvider,
            javax.inject.Provider<MailBodyUseCase> mailContentUseCaseProvider,
            javax.inject.Provider<RequestFetcher> mailFetcherProvider,
            javax.inject.Provider<ServiceActionUseCase> serviceActionUseCaseProvider,
            javax.inject.Provider<RequestManager> fetcherProvider) {

        this.listMailUseCaseProvider = listMailUseCaseProvider;
        this.getMailByQuoteUseCaseProvider = getMailByQuoteUseCaseProvider;
        this.deleteMailUseCaseProvider = deleteMailUseCaseProvider;
        this.updateReadStatusUseCaseProvider = updateReadStatusUseCaseProvider;
        this.menuTreeUseCaseProvider = menuTreeUseCaseProvider;
        this.moveMailsUseCaseProvider = moveMailsUseCaseProvider;
        this.searchMailUseCaseProvider = searchMailUseCaseProvider;
        this.mailContentUseCaseProvider = mailContentUseCaseProvider;
        this.mailFetcherProvider = mailFetcherProvider;
        this.serviceActionUseCaseProvider = serviceActionUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
    }

    @Override
    public MailListPresenter get() {
        // Arguments are passed by position in the presenter constructor's order, which matches the
        // field order here except that fetcherProvider is left out.
        MailListPresenter instance = new MailListPresenter(
                listMailUseCaseProvider.get(),
                getMailByQuoteUseCaseProvider.get(),
                deleteMailUseCaseProvider.get(),
                updateReadStatusUseCaseProvider.get(),
                menuTreeUseCaseProvider.get(),
                moveMailsUseCaseProvider.get(),
                searchMailUseCaseProvider.get(),
                mailContentUseCaseProvider.get(),
                mailFetcherProvider.get(),
                serviceActionUseCaseProvider.get());
        // Runs after the constructor returns, so the fetcher is set only once construction has
        // finished and the constructor cannot depend on it.
        BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
        return instance;
    }

    /**
     * Static entry point that returns a new factory typed as the Factory interface.
     */
    public static dagger.internal.Factory<MailListPresenter> create(
            javax.inject.Provider<MailLoadUseCase> listMailUseCaseProvider,
            javax.inject.Provider<MailListUseCase> getMailByQuoteUseCaseProvider,
            javax.inject.Provider<MailDeleteUseCase> deleteMailUseCaseProvider,
            javax.inject.Provider<SetReadStatusUseCase> updateReadStatusUseCaseProvider,
            javax.inject.Provider<FolderListUseCase> menuTreeUseCaseProvider,
            javax.inject.Provider<MoveMailUseCase> moveMailsUseCaseProvider,
            javax.inject.Provider<SearchMailUseCase> searchMailUseCaseProvider,
            javax.inject.Provider<MailBodyUseCase> mailContentUseCaseProvider,
            javax.inject.Provider<RequestFetcher> mailFetcherProvider,
            javax.inject.Provider<ServiceActionUseCase> serviceActionUseCaseProvider,
            javax.inject.Provider<RequestManager> fetcherProvider) {
        return new MailListPresenterFactory(
                listMailUseCaseProvider,
                getMailByQuoteUseCaseProvider,
                deleteMailUseCaseProvider,
                updateReadStatusUseCaseProvider,
                menuTreeUseCaseProvider,
                moveMailsUseCaseProvider,
                searchMailUseCaseProvider,
                mailContentUseCaseProvider,
                mailFetcherProvider,
                serviceActionUseCaseProvider,
                fetcherProvider);
    }

    /**
     * Proxies {@link MailListPresenter#MailListPresenter(MailLoadUseCase,
     * MailListUseCase, MailDeleteUseCase, SetReadStatusUseCase, FolderListUseCase, MoveMailUseCase,
     * SearchMailUseCase, MailBodyUseCase, RequestFetcher, ServiceActionUseCase)}.
     */
    public static MailListPresenter newMailListPresenter(
            MailLoadUseCase fetchMailUseCase,
            MailListUseCase getMailByQuoteUseCase,
            MailDeleteUseCase deleteMailUseCase,
            SetReadStatusUseCase updateReadStatusUseCase,
            FolderListUseCase menuTreeUseCase,
            MoveMailUseCase moveMailsUseCase,
            SearchMailUseCase searchMailUseCase,
            MailBodyUseCase getMailContentUseCase,
            RequestFetcher mailFetcher,
            ServiceActionUseCase serviceActionUseCase) {
        // Unlike get(), this path performs no fetcher injection, so no RequestManager is set on
        // the presenter here.
        return new MailListPresenter(
                fetchMailUseCase,
                getMailByQuoteUseCase,
                deleteMailUseCase,
                updateReadStatusUseCase,
                menuTreeUseCase,
                moveMailsUseCase,
                searchMailUseCase,
                getMailContentUseCase,
                mailFetcher,
                serviceActionUseCase);
    }
}
