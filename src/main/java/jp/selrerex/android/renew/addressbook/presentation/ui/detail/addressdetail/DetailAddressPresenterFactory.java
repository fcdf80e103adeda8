/*
 * Builds DetailAddressPresenter instances in two steps. The constructor receives the geocode,
 * schedule, avatar and available-function use cases, and the RequestManager is then set as the
 * fetcher member declared on BaseApiPresenter. The five providers are stored once, and get() reads
 * each of them once for every presenter it builds.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AvatarUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.usecase.GeoCodeUseCase;

public final class DetailAddressPresenterFactory implements Factory<DetailAddressPresenter> {
    private final Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider;
    private final Provider<RequestManager> fetcherProvider;
    private final Provider<AvatarUseCase> mGetAvatarUseCaseProvider;
    private final Provider<GeoCodeUseCase> mGeoCodeUseCaseProvider;
    private final Provider<ScheduleUseCase> scheduleDataUseCaseProvider;

    public DetailAddressPresenterFactory(Provider<GeoCodeUseCase> mGeoCodeUseCaseProvider, Provider<ScheduleUseCase> scheduleDataUseCaseProvider, Provider<AvatarUseCase> mGetAvatarUseCaseProvider, Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider, Provider<RequestManager> fetcherProvider) {
        this.mGeoCodeUseCaseProvider = mGeoCodeUseCaseProvider;
        this.scheduleDataUseCaseProvider = scheduleDataUseCaseProvider;
        this.mGetAvatarUseCaseProvider = mGetAvatarUseCaseProvider;
        this.availableFunctionUseCaseProvider = availableFunctionUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
    }

    @Override
    public DetailAddressPresenter get() {
        // Argument order must match the DetailAddressPresenter constructor: geocode, schedule,
        // avatar, then available function.
        DetailAddressPresenter instance = newDetailAddressPresenter(this.mGeoCodeUseCaseProvider.get(), this.scheduleDataUseCaseProvider.get(), this.mGetAvatarUseCaseProvider.get(), this.availableFunctionUseCaseProvider.get());
        // The fetcher is not a constructor argument, so the instance from
        // newDetailAddressPresenter has no fetcher from this factory until this line runs; code
        // that calls that static method alone skips this step.
        BaseApiPresenter_MembersInjector.injectFetcher(instance, this.fetcherProvider.get());
        return instance;
    }

    /**
     * Only wraps the providers; no use case or RequestManager is obtained until get() is called.
     */
    public static Factory<DetailAddressPresenter> create(Provider<GeoCodeUseCase> mGeoCodeUseCaseProvider, Provider<ScheduleUseCase> scheduleDataUseCaseProvider, Provider<AvatarUseCase> mGetAvatarUseCaseProvider, Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider, Provider<RequestManager> fetcherProvider) {
        return new DetailAddressPresenterFactory(mGeoCodeUseCaseProvider, scheduleDataUseCaseProvider, mGetAvatarUseCaseProvider, availableFunctionUseCaseProvider, fetcherProvider);
    }

    /**
     * Constructor-only creation with no member injection, the first of the two steps that get()
     * performs.
     */
    public static DetailAddressPresenter newDetailAddressPresenter(GeoCodeUseCase mGeoCodeUseCase, ScheduleUseCase scheduleDataUseCase, AvatarUseCase mGetAvatarUseCase, AvailableFunctionUseCase availableFunctionUseCase) {
        return new DetailAddressPresenter(mGeoCodeUseCase, scheduleDataUseCase, mGetAvatarUseCase, availableFunctionUseCase);
    }
}
