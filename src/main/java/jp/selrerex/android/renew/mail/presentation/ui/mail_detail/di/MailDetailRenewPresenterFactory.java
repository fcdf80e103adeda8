/*
 * Builds MailDetailRenewPresenter instances for Dagger from ten providers. get calls each of the
 * nine constructor providers, constructs the presenter, then hands the RequestManager from the
 * tenth provider to BaseApiPresenter_MembersInjector.injectFetcher before returning it. The
 * presenter is therefore complete only after both steps. create wraps the same providers in a new
 * factory. newMailDetailRenewPresenter builds a presenter from already resolved values and skips
 * the member-injection step.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.usecase.WebLinkActionUseCase;
import jp.selrerex.android.renew.mail.fetch.RequestFetcher;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailBodyUseCase;
import jp.selrerex.android.renew.mail.usecase.MailDeleteUseCase;
import jp.selrerex.android.renew.mail.usecase.MailLoadUseCase;
import jp.selrerex.android.renew.mail.usecase.MeetingResponseUseCase;
import jp.selrerex.android.renew.mail.usecase.MoveMailUseCase;
import jp.selrerex.android.renew.mail.usecase.SearchMailUseCase;

public final class MailDetailRenewPresenterFactory implements Factory<MailDetailRenewPresenter> {
    /**
     * Providers are held rather than values, so every get call asks them again. Whether that
     * yields a fresh or shared object depends on how each type is bound.
     */
    private final Provider<MailLoadUseCase> listMailUseCaseProvider;

    private final Provider<MailBodyUseCase> mailContentUseCaseProvider;

    private final Provider<SearchMailUseCase> searchMailUseCaseProvider;

    private final Provider<MailDeleteUseCase> deleteMailUseCaseProvider;

    private final Provider<FolderListUseCase> menuTreeUseCaseProvider;

    private final Provider<MoveMailUseCase> moveMailsUseCaseProvider;

    private final Provider<WebLinkActionUseCase> webLinkActionUseCaseProvider;

    private final Provider<MeetingResponseUseCase> respondMeetingUseCaseProvider;

    private final Provider<RequestFetcher> mailFetcherProvider;

    /**
     * Unlike mailFetcherProvider, this RequestManager is not a constructor argument. It is applied
     * through member injection after the presenter is built.
     */
    private final Provider<RequestManager> fetcherProvider;

    /**
     * Only stores the providers. Nothing is resolved until get is called, so building the factory
     * has no side effects on the use cases.
     */
    public MailDetailRenewPresenterFactory(Provider<MailLoadUseCase> listMailUseCaseProvider, Provider<MailBodyUseCase> mailContentUseCaseProvider, Provider<SearchMailUseCase> searchMailUseCaseProvider, Provider<MailDeleteUseCase> deleteMailUseCaseProvider, Provider<FolderListUseCase> menuTreeUseCaseProvider, Provider<MoveMailUseCase> moveMailsUseCaseProvider, Provider<WebLinkActionUseCase> webLinkActionUseCaseProvider, Provider<MeetingResponseUseCase> respondMeetingUseCaseProvider, Provider<RequestFetcher> mailFetcherProvider, Provider<RequestManager> fetcherProvider) {
        this.listMailUseCaseProvider = listMailUseCaseProvider;
        this.mailContentUseCaseProvider = mailContentUseCaseProvider;
        this.searchMailUseCaseProvider = searchMailUseCaseProvider;
        this.deleteMailUseCaseProvider = deleteMailUseCaseProvider;
        this.menuTreeUseCaseProvider = menuTreeUseCaseProvider;
        this.moveMailsUseCaseProvider = moveMailsUseCaseProvider;
        this.webLinkActionUseCaseProvider = webLinkActionUseCaseProvider;
        this.respondMeetingUseCaseProvider = respondMeetingUseCaseProvider;
        this.mailFetcherProvider = mailFetcherProvider;
        this.fetcherProvider = fetcherProvider;
    }

    @Override
    public MailDetailRenewPresenter get() {
        // Each provider is called once per get, and the arguments follow the presenter
        // constructor's parameter order. Adding a dependency means keeping the fields, both
        // constructors and this call in the same sequence.
        MailDetailRenewPresenter instance = new MailDetailRenewPresenter(
                listMailUseCaseProvider.get(),
                mailContentUseCaseProvider.get(),
                searchMailUseCaseProvider.get(),
                deleteMailUseCaseProvider.get(),
                menuTreeUseCaseProvider.get(),
                moveMailsUseCaseProvider.get(),
                webLinkActionUseCaseProvider.get(),
                respondMeetingUseCaseProvider.get(),
                mailFetcherProvider.get());
        // Member injection runs after the constructor, so the presenter's constructor body cannot
        // see the fetcher. It is set before the instance leaves get.
        BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
        return instance;
    }

    /**
     * Static entry point that returns a factory over the same ten providers, exactly as the
     * constructor would.
     */
    public static Factory<MailDetailRenewPresenter> create(Provider<MailLoadUseCase> listMailUseCaseProvider, Provider<MailBodyUseCase> mailContentUseCaseProvider, Provider<SearchMailUseCase> searchMailUseCaseProvider, Provider<MailDeleteUseCase> deleteMailUseCaseProvider, Provider<FolderListUseCase> menuTreeUseCaseProvider, Provider<MoveMailUseCase> moveMailsUseCaseProvider, Provider<WebLinkActionUseCase> webLinkActionUseCaseProvider, Provider<MeetingResponseUseCase> respondMeetingUseCaseProvider, Provider<RequestFetcher> mailFetcherProvider, Provider<RequestManager> fetcherProvider) {
        return new MailDetailRenewPresenterFactory(listMailUseCaseProvider, mailContentUseCaseProvider, searchMailUseCaseProvider, deleteMailUseCaseProvider, menuTreeUseCaseProvider, moveMailsUseCaseProvider, webLinkActionUseCaseProvider, respondMeetingUseCaseProvider, mailFetcherProvider, fetcherProvider);
    }

    /**
     * Builds a presenter straight from resolved values. Unlike get, it takes no RequestManager and
     * performs no member injection, so the fetcher is left as the constructor leaves it.
     */
    public static MailDetailRenewPresenter newMailDetailRenewPresenter(MailLoadUseCase listMailUseCase, MailBodyUseCase mailContentUseCase, SearchMailUseCase searchMailUseCase, MailDeleteUseCase deleteMailUseCase, FolderListUseCase menuTreeUseCase, MoveMailUseCase moveMailsUseCase, WebLinkActionUseCase webLinkActionUseCase, MeetingResponseUseCase respondMeetingUseCase, RequestFetcher mailFetcher) {
        return new MailDetailRenewPresenter(listMailUseCase, mailContentUseCase, searchMailUseCase, deleteMailUseCase, menuTreeUseCase, moveMailsUseCase, webLinkActionUseCase, respondMeetingUseCase, mailFetcher);
    }
}
