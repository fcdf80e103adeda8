/*
 * Builds a new LeftMenuPresenter on each get(). It first calls the constructor with the use case,
 * then sets the RequestManager fetcher through BaseApiPresenter_MembersInjector. The presenter
 * keeps no state across calls.
 */
package jp.selrerex.android.renew.task.presentation.ui.left_menu.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.task.usecase.GetTaskTreeUseCase;

public final class LeftMenuPresenterFactory implements Factory<LeftMenuPresenter> {
    private final Provider<GetTaskTreeUseCase> taskTreeUseCaseProvider;

    private final Provider<RequestManager> fetcherProvider;

    public LeftMenuPresenterFactory(Provider<GetTaskTreeUseCase> taskTreeUseCaseProvider,
                                    Provider<RequestManager> fetcherProvider) {
        this.taskTreeUseCaseProvider = taskTreeUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
    }

    @Override
    public LeftMenuPresenter get() {
        LeftMenuPresenter instance = newLeftMenuPresenter(taskTreeUseCaseProvider.get());
        // The fetcher is set only after construction, so the constructor cannot use it.
        BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
        return instance;
    }

    public static Factory<LeftMenuPresenter> create(
            Provider<GetTaskTreeUseCase> taskTreeUseCaseProvider,
            Provider<RequestManager> fetcherProvider) {
        return new LeftMenuPresenterFactory(taskTreeUseCaseProvider, fetcherProvider);
    }

    /**
     * Static, so code outside this factory can build a presenter, but then the fetcher must be set
     * separately.
     */
    public static LeftMenuPresenter newLeftMenuPresenter(GetTaskTreeUseCase taskTreeUseCase) {
        return new LeftMenuPresenter(taskTreeUseCase);
    }
}
