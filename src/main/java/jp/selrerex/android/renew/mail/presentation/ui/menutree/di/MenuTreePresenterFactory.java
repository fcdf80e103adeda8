package jp.selrerex.android.renew.mail.presentation.ui.menutree.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;

/**
 * Builds MenuTreePresenter by constructor injection, then sets the RequestManager field that the
 * base presenter uses for fetch.
 */
public final class MenuTreePresenterFactory implements Factory<MenuTreePresenter> {
    private final Provider<FolderListUseCase> menuTreeUseCaseProvider;
    private final Provider<RequestManager> fetcherProvider;

    public MenuTreePresenterFactory(Provider<FolderListUseCase> menuTreeUseCaseProvider, Provider<RequestManager> fetcherProvider) {
        this.menuTreeUseCaseProvider = menuTreeUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
    }

    @Override
    public MenuTreePresenter get() {
        MenuTreePresenter instance = newMenuTreePresenter(menuTreeUseCaseProvider.get());
        // The fetcher is set only after construction, so the constructor must never start a
        // request.
        BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
        return instance;
    }

    public static Factory<MenuTreePresenter> create(Provider<FolderListUseCase> menuTreeUseCaseProvider, Provider<RequestManager> fetcherProvider) {
        return new MenuTreePresenterFactory(menuTreeUseCaseProvider, fetcherProvider);
    }

    /**
     * Skips fetcher injection. Callers must inject the fetcher before any request is made.
     */
    public static MenuTreePresenter newMenuTreePresenter(FolderListUseCase menuTreeUseCase) {
        return new MenuTreePresenter(menuTreeUseCase);
    }
}
