/*
 * Dagger Factory that builds a ListAddressPresenter from nine providers. get takes eight
 * dependencies for the constructor, then injects the core data RequestManager as the presenter's
 * fetcher through BaseApiPresenter_MembersInjector, so the returned instance has both its
 * constructor and field dependencies set. newListAddressPresenter calls the same constructor
 * directly and skips that field step. Two different RequestManager types are in play: the
 * addressbook one is a constructor argument, and the core data one becomes the fetcher.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.selrerex.android.renew.addressbook.request.RequestManager;
import jp.selrerex.android.renew.addressbook.usecase.AddressListUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AddressSearchUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AvatarUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ListFilterSortAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.MyAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;

public final class ListAddressPresenter_Factory implements Factory<ListAddressPresenter> {
    /**
     * Written with its full name because the imported RequestManager is the addressbook one. This
     * provider is not passed to the constructor; it only feeds the fetcher field.
     */
    private final Provider<jp.selrerex.android.renew.core.data.RequestManager> fetcherProvider;

    private final Provider<AddressListUseCase> mAddressListUseCaseProvider;

    private final Provider<AddressSearchUseCase> mSearchAddressUseCaseProvider;

    private final Provider<ListFilterSortAddressUseCase> mFilterSortAddressUseCaseProvider;

    private final Provider<MyAddressUseCase> mMyAddressUseCaseProvider;

    private final Provider<AvatarUseCase> mGetAvatarUseCaseProvider;

    private final Provider<RequestManager> mFetcherAvatarProvider;

    private final Provider<ScheduleUseCase> scheduleDataUseCaseProvider;

    private final Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider;

    /**
     * The parameter order matches create, and the fetcher provider comes last even though its
     * field is declared first.
     */
    public ListAddressPresenter_Factory(
            Provider<AddressListUseCase> mAddressListUseCaseProvider,
            Provider<AddressSearchUseCase> mSearchAddressUseCaseProvider,
            Provider<ListFilterSortAddressUseCase> mFilterSortAddressUseCaseProvider,
            Provider<MyAddressUseCase> mMyAddressUseCaseProvider,
            Provider<AvatarUseCase> mGetAvatarUseCaseProvider,
            Provider<RequestManager> mFetcherAvatarProvider,
            Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
            Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider,
            Provider<jp.selrerex.android.renew.core.data.RequestManager> fetcherProvider) {
        this.mAddressListUseCaseProvider = mAddressListUseCaseProvider;
        this.mSearchAddressUseCaseProvider = mSearchAddressUseCaseProvider;
        this.mFilterSortAddressUseCaseProvider = mFilterSortAddressUseCaseProvider;
        this.mMyAddressUseCaseProvider = mMyAddressUseCaseProvider;
        this.mGetAvatarUseCaseProvider = mGetAvatarUseCaseProvider;
        this.mFetcherAvatarProvider = mFetcherAvatarProvider;
        this.scheduleDataUseCaseProvider = scheduleDataUseCaseProvider;
        this.availableFunctionUseCaseProvider = availableFunctionUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
    }

    /**
     * Static entry point that passes its nine providers through unchanged, in the same order.
     */
    public static Factory<ListAddressPresenter> create(
            Provider<AddressListUseCase> mAddressListUseCaseProvider,
            Provider<AddressSearchUseCase> mSearchAddressUseCaseProvider,
            Provider<ListFilterSortAddressUseCase> mFilterSortAddressUseCaseProvider,
            Provider<MyAddressUseCase> mMyAddressUseCaseProvider,
            Provider<AvatarUseCase> mGetAvatarUseCaseProvider,
            Provider<RequestManager> mFetcherAvatarProvider,
            Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
            Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider,
            Provider<jp.selrerex.android.renew.core.data.RequestManager> fetcherProvider) {
        return new ListAddressPresenter_Factory(
                mAddressListUseCaseProvider,
                mSearchAddressUseCaseProvider,
                mFilterSortAddressUseCaseProvider,
                mMyAddressUseCaseProvider,
                mGetAvatarUseCaseProvider,
                mFetcherAvatarProvider,
                scheduleDataUseCaseProvider,
                availableFunctionUseCaseProvider,
                fetcherProvider);
    }

    /**
     * Asks every provider again on each call, so whether dependencies are shared between
     * presenters depends on how those providers are scoped, not on this factory.
     */
    @Override
    public ListAddressPresenter get() {
        // The arguments follow the presenter constructor's order, and the fetcher is not among
        // them.
        ListAddressPresenter instance =
                new ListAddressPresenter(
                        mAddressListUseCaseProvider.get(),
                        mSearchAddressUseCaseProvider.get(),
                        mFilterSortAddressUseCaseProvider.get(),
                        mMyAddressUseCaseProvider.get(),
                        mGetAvatarUseCaseProvider.get(),
                        mFetcherAvatarProvider.get(),
                        scheduleDataUseCaseProvider.get(),
                        availableFunctionUseCaseProvider.get());
        // Field injection runs only after construction, so the presenter's constructor cannot rely
        // on the fetcher being set.
        BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
        return instance;
    }

    /**
     * Builds a presenter from ready instances using the same constructor. Unlike get, it does not
     * set the fetcher field.
     */
    public static ListAddressPresenter newListAddressPresenter(
            AddressListUseCase mAddressListUseCase,
            AddressSearchUseCase mSearchAddressUseCase,
            ListFilterSortAddressUseCase mFilterSortAddressUseCase,
            MyAddressUseCase mMyAddressUseCase,
            AvatarUseCase mGetAvatarUseCase,
            RequestManager mFetcherAvatar,
            ScheduleUseCase scheduleDataUseCase,
            AvailableFunctionUseCase availableFunctionUseCase) {
        return new ListAddressPresenter(
                mAddressListUseCase,
                mSearchAddressUseCase,
                mFilterSortAddressUseCase,
                mMyAddressUseCase,
                mGetAvatarUseCase,
                mFetcherAvatar,
                scheduleDataUseCase,
                availableFunctionUseCase);
    }
}
