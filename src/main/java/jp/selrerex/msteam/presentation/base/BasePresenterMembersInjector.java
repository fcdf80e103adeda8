package jp.selrerex.msteam.presentation.base;

import jp.selrerex.android.renew.core.data.RequestManager;

/**
 * Fills the fetcher field of an MSTBaseApiPresenter, as the generated component names it.
 */
public final class BasePresenterMembersInjector {

    private BasePresenterMembersInjector() {
    }

    public static void injectFetcher(MSTBaseApiPresenter<?> instance, RequestManager fetcher) {
        instance.fetcher = fetcher;
    }
}
