/*
 * Builds ContactMenuListPresenter instances. get() constructs one and sets its inherited fetcher
 * from the provider, while newContactMenuListPresenter leaves that field unset. create only wraps
 * the provider.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;

public final class ContactMenuListPresenterFactory implements Factory<ContactMenuListPresenter> {
    private final Provider<RequestManager> fetcherProvider;

    public ContactMenuListPresenterFactory(Provider<RequestManager> fetcherProvider) {
        this.fetcherProvider = fetcherProvider;
    }

    public static Factory<ContactMenuListPresenter> create(Provider<RequestManager> fetcherProvider) {
        return new ContactMenuListPresenterFactory(fetcherProvider);
    }

    public static ContactMenuListPresenter newContactMenuListPresenter() {
        return new ContactMenuListPresenter();
    }

    @Override
    public ContactMenuListPresenter get() {
        ContactMenuListPresenter instance = new ContactMenuListPresenter();
        // The fetcher is set after construction because it is a field, not a constructor argument.
        BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
        return instance;
    }
}
