/*
 * Creates CalendarModifyPresenter instances for Dagger. get() resolves both use cases from their
 * providers, builds the presenter, then injects the RequestManager through the BaseApiPresenter
 * members injector. Each call yields a new presenter.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_modify.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.selrerex.android.renew.domain.usecase.AddScheduleUseCase;
import jp.selrerex.android.renew.domain.usecase.UpdateScheduleUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;

public final class CalendarModifyPresenterFactory implements Factory<CalendarModifyPresenter> {
    private final Provider<AddScheduleUseCase> addScheduleUseCaseProvider;
    private final Provider<UpdateScheduleUseCase> updateScheduleUseCaseProvider;
    private final Provider<RequestManager> fetcherProvider;

    public CalendarModifyPresenterFactory(Provider<AddScheduleUseCase> addScheduleUseCaseProvider, Provider<UpdateScheduleUseCase> updateScheduleUseCaseProvider, Provider<RequestManager> fetcherProvider) {
        this.addScheduleUseCaseProvider = addScheduleUseCaseProvider;
        this.updateScheduleUseCaseProvider = updateScheduleUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
    }
    /**
     * Only wraps the providers; none of them is resolved until get() runs.
     */
    public static Factory<CalendarModifyPresenter> create(Provider<AddScheduleUseCase> addScheduleUseCaseProvider, Provider<UpdateScheduleUseCase> updateScheduleUseCaseProvider, Provider<RequestManager> fetcherProvider){
        return new CalendarModifyPresenterFactory(addScheduleUseCaseProvider, updateScheduleUseCaseProvider, fetcherProvider);
    }
    /**
     * Builds a presenter without injecting the RequestManager, so the caller has to supply that
     * separately.
     */
    public static CalendarModifyPresenter newCalendarModifyPresenter(AddScheduleUseCase addScheduleUseCase, UpdateScheduleUseCase updateScheduleUseCase) {
        return new CalendarModifyPresenter(addScheduleUseCase, updateScheduleUseCase);
    }


    @Override
    public CalendarModifyPresenter get() {
        CalendarModifyPresenter instance = new CalendarModifyPresenter(addScheduleUseCaseProvider.get(), updateScheduleUseCaseProvider.get());
        // Member injection needs an existing instance, so it runs after construction.
        BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
        return instance;
    }

}
