/*
 * Builds CalendarItemDetailPresenter instances from six providers. get() calls each provider every
 * time, passes five use cases to the constructor and then sets the RequestManager through
 * BaseApiPresenter_MembersInjector, so a presenter from get() is complete only after both steps.
 * The static create() wraps the providers in a factory. newCalendarItemDetailPresenter() builds a
 * presenter from ready values but skips the RequestManager injection.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_detail.di;

import javax.inject.Provider;

import dagger.internal.Factory;

import jp.selrerex.android.renew.domain.usecase.GetContactMenuUseCase;
import jp.selrerex.android.renew.domain.usecase.GetScheduleDetailUseCase;
import jp.selrerex.android.renew.domain.usecase.RemoveScheduleUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.usecase.GeoCodeUseCase;
import jp.selrerex.android.renew.core.usecase.WebLinkActionUseCase;

public final class CalendarItemDetailPresenter_Factory
    implements Factory<CalendarItemDetailPresenter> {
  /**
   * There is one provider per constructor argument, in constructor order, and the sixth provider,
   * fetcherProvider, is used only for member injection.
   */
  private final Provider<GetScheduleDetailUseCase> scheduleDetailUseCaseProvider;

  private final Provider<RemoveScheduleUseCase> removeScheduleUseCaseProvider;

  private final Provider<GeoCodeUseCase> geoCodeUseCaseProvider;

  private final Provider<WebLinkActionUseCase> webLinkActionUseCaseProvider;

  private final Provider<GetContactMenuUseCase> getContactMenuUseCaseProvider;

  /**
   * Supplies the RequestManager, which is injected after construction rather than passed to the
   * constructor.
   */
  private final Provider<RequestManager> fetcherProvider;

  public CalendarItemDetailPresenter_Factory(
      Provider<GetScheduleDetailUseCase> scheduleDetailUseCaseProvider,
      Provider<RemoveScheduleUseCase> removeScheduleUseCaseProvider,
      Provider<GeoCodeUseCase> geoCodeUseCaseProvider,
      Provider<WebLinkActionUseCase> webLinkActionUseCaseProvider,
      Provider<GetContactMenuUseCase> getContactMenuUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    this.scheduleDetailUseCaseProvider = scheduleDetailUseCaseProvider;
    this.removeScheduleUseCaseProvider = removeScheduleUseCaseProvider;
    this.geoCodeUseCaseProvider = geoCodeUseCaseProvider;
    this.webLinkActionUseCaseProvider = webLinkActionUseCaseProvider;
    this.getContactMenuUseCaseProvider = getContactMenuUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public CalendarItemDetailPresenter get() {
    CalendarItemDetailPresenter instance =
        new CalendarItemDetailPresenter(
            scheduleDetailUseCaseProvider.get(),
            removeScheduleUseCaseProvider.get(),
            geoCodeUseCaseProvider.get(),
            webLinkActionUseCaseProvider.get(),
            getContactMenuUseCaseProvider.get());
    // Member injection needs the finished instance, so it must follow construction; without this
    // call the presenter gets no RequestManager from this factory.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public static Factory<CalendarItemDetailPresenter> create(
      Provider<GetScheduleDetailUseCase> scheduleDetailUseCaseProvider,
      Provider<RemoveScheduleUseCase> removeScheduleUseCaseProvider,
      Provider<GeoCodeUseCase> geoCodeUseCaseProvider,
      Provider<WebLinkActionUseCase> webLinkActionUseCaseProvider,
      Provider<GetContactMenuUseCase> getContactMenuUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    return new CalendarItemDetailPresenter_Factory(
        scheduleDetailUseCaseProvider,
        removeScheduleUseCaseProvider,
        geoCodeUseCaseProvider,
        webLinkActionUseCaseProvider,
        getContactMenuUseCaseProvider,
        fetcherProvider);
  }

  /**
   * The caller must supply the RequestManager separately, because this path never calls
   * injectFetcher.
   */
  public static CalendarItemDetailPresenter newCalendarItemDetailPresenter(
      GetScheduleDetailUseCase scheduleDetailUseCase,
      RemoveScheduleUseCase removeScheduleUseCase,
      GeoCodeUseCase geoCodeUseCase,
      WebLinkActionUseCase webLinkActionUseCase,
      GetContactMenuUseCase getContactMenuUseCase) {
    return new CalendarItemDetailPresenter(
        scheduleDetailUseCase,
        removeScheduleUseCase,
        geoCodeUseCase,
        webLinkActionUseCase,
        getContactMenuUseCase);
  }
}
