/*
 * Builds DetailCardPresenter instances from five providers. get calls the constructor with four
 * use cases, then injects the RequestManager into the base presenter's fetcher field. Because of
 * that order, the fetcher is not yet set while the constructor runs. create mirrors the
 * constructor, and newDetailCardPresenter builds an instance without the field injection.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.selrerex.android.renew.addressbook.usecase.AvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.DetailCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.usecase.GeoCodeUseCase;

public final class DetailCardPresenterFactory
    implements Factory<DetailCardPresenter> {
  private final Provider<GeoCodeUseCase> mGeoCodeUseCaseProvider;

  private final Provider<ScheduleUseCase> scheduleDataUseCaseProvider;

  private final Provider<DetailCardUseCase> detailCardUseCaseProvider;

  private final Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider;

  /**
   * Provides the RequestManager that get injects after construction.
   */
  private final Provider<RequestManager> fetcherProvider;

  public DetailCardPresenterFactory(
      Provider<GeoCodeUseCase> mGeoCodeUseCaseProvider,
      Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
      Provider<DetailCardUseCase> detailCardUseCaseProvider,
      Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    this.mGeoCodeUseCaseProvider = mGeoCodeUseCaseProvider;
    this.scheduleDataUseCaseProvider = scheduleDataUseCaseProvider;
    this.detailCardUseCaseProvider = detailCardUseCaseProvider;
    this.availableFunctionUseCaseProvider = availableFunctionUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public DetailCardPresenter get() {
    // Each get asks every provider again and returns a new presenter. Provider values are taken in
    // the constructor's parameter order.
    DetailCardPresenter instance =
        newDetailCardPresenter(
            mGeoCodeUseCaseProvider.get(),
            scheduleDataUseCaseProvider.get(),
            detailCardUseCaseProvider.get(),
            availableFunctionUseCaseProvider.get());
    // Field injection has to follow construction. A presenter built with newDetailCardPresenter
    // alone does not have this fetcher.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static Factory<DetailCardPresenter> create(
      Provider<GeoCodeUseCase> mGeoCodeUseCaseProvider,
      Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
      Provider<DetailCardUseCase> detailCardUseCaseProvider,
      Provider<AvailableFunctionUseCase> availableFunctionUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    return new DetailCardPresenterFactory(
        mGeoCodeUseCaseProvider,
        scheduleDataUseCaseProvider,
        detailCardUseCaseProvider,
        availableFunctionUseCaseProvider,
        fetcherProvider);
  }

  /**
   * Plain construction with no field injection, so the caller must supply the fetcher.
   */
  public static DetailCardPresenter newDetailCardPresenter(
      GeoCodeUseCase geoCodeUseCase,
      ScheduleUseCase scheduleUseCase,
      DetailCardUseCase detailCardUseCase,
      AvailableFunctionUseCase availableFunctionUseCase) {
    return new DetailCardPresenter(
        geoCodeUseCase, scheduleUseCase, detailCardUseCase, availableFunctionUseCase);
  }
}
