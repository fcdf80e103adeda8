/*
 * Builds SmartBrowserPresenter instances for Dagger from nine providers. Eight of them supply the
 * constructor arguments. The ninth supplies the RequestManager, which is set on the presenter
 * after construction through BaseApiPresenter_MembersInjector. The static create method wraps a
 * set of providers in a new factory, while newSmartBrowserPresenter builds a presenter straight
 * from objects that are already resolved.
 */
package jp.selrerex.android.renew.smartbrowser;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.facade.mail.AvailableFunctionFacade;
import jp.selrerex.android.renew.core.facade.mail.BadgeCountFacade;
import jp.selrerex.android.renew.core.facade.mail.MailFolderFacade;
import jp.selrerex.android.renew.core.facade.mail.MailListFacade;
import jp.selrerex.android.renew.core.facade.mail.MailTrashFacade;
import jp.selrerex.android.renew.core.domain.facade.passlogic.PassLogicUseCase;
import jp.selrerex.android.renew.core.facade.schedule.ScheduleFacade;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.domain.usecase.GetSchedulesOutlineUseCase;

@SuppressWarnings("all")
public final class SmartBrowserPresenterFactory implements Factory<SmartBrowserPresenter> {
  /**
   * Providers are stored rather than resolved, so each dependency is fetched only when get() runs.
   * Field names are used as they stand even where they differ from the provided type, for example
   * getMenuTreeUseCaseProvider yields a MailFolderFacade.
   */
  private final Provider<GetSchedulesOutlineUseCase> getSchedulesOutlineUseCaseProvider;

  private final Provider<MailFolderFacade> getMenuTreeUseCaseProvider;

  private final Provider<BadgeCountFacade> getBadgeCountUseCaseProvider;

  private final Provider<MailListFacade> getMailListUseCaseProvider;

  private final Provider<MailTrashFacade> clearTraskUseCaseProvider;

  private final Provider<AvailableFunctionFacade> availableFunctionUseCaseProvider;

  private final Provider<ScheduleFacade> getScheduleMonthUseCaseProvider;

  private final Provider<PassLogicUseCase> passLogicUseCaseProvider;

  /**
   * Supplies the RequestManager, which is not a constructor argument and is instead injected as
   * the presenter's fetcher in get().
   */
  private final Provider<RequestManager> fetcherProvider;

  public SmartBrowserPresenterFactory(Provider<GetSchedulesOutlineUseCase> getSchedulesOutlineUseCaseProvider, Provider<MailFolderFacade> getMenuTreeUseCaseProvider, Provider<BadgeCountFacade> getBadgeCountUseCaseProvider, Provider<MailListFacade> getMailListUseCaseProvider, Provider<MailTrashFacade> clearTraskUseCaseProvider, Provider<AvailableFunctionFacade> availableFunctionUseCaseProvider, Provider<ScheduleFacade> getScheduleMonthUseCaseProvider, Provider<PassLogicUseCase> passLogicUseCaseProvider, Provider<RequestManager> fetcherProvider) {
    this.getSchedulesOutlineUseCaseProvider = getSchedulesOutlineUseCaseProvider;
    this.getMenuTreeUseCaseProvider = getMenuTreeUseCaseProvider;
    this.getBadgeCountUseCaseProvider = getBadgeCountUseCaseProvider;
    this.getMailListUseCaseProvider = getMailListUseCaseProvider;
    this.clearTraskUseCaseProvider = clearTraskUseCaseProvider;
    this.availableFunctionUseCaseProvider = availableFunctionUseCaseProvider;
    this.getScheduleMonthUseCaseProvider = getScheduleMonthUseCaseProvider;
    this.passLogicUseCaseProvider = passLogicUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  /**
   * Each call constructs a new presenter and calls get() exactly once on each of the nine
   * providers. Whether the arguments themselves are fresh or shared depends on those providers.
   */
  @Override
  public SmartBrowserPresenter get() {
    // The eight constructor arguments are resolved left to right in this order, so a provider that
    // throws stops construction before the presenter exists.
    SmartBrowserPresenter instance = new SmartBrowserPresenter(getSchedulesOutlineUseCaseProvider.get(), getMenuTreeUseCaseProvider.get(), getBadgeCountUseCaseProvider.get(), getMailListUseCaseProvider.get(), clearTraskUseCaseProvider.get(), availableFunctionUseCaseProvider.get(), getScheduleMonthUseCaseProvider.get(), passLogicUseCaseProvider.get());
    // Field injection runs only after the constructor has returned, so the constructor cannot use
    // the fetcher. Anything in the presenter that needs it must run later than construction.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    
    return instance;
  }

  /**
   * Returns a new factory on every call and keeps nothing itself, so passing the same providers
   * twice yields two independent factories.
   */
  public static Factory<SmartBrowserPresenter> create(Provider<GetSchedulesOutlineUseCase> getSchedulesOutlineUseCaseProvider, Provider<MailFolderFacade> getMenuTreeUseCaseProvider, Provider<BadgeCountFacade> getBadgeCountUseCaseProvider, Provider<MailListFacade> getMailListUseCaseProvider, Provider<MailTrashFacade> clearTraskUseCaseProvider, Provider<AvailableFunctionFacade> availableFunctionUseCaseProvider, Provider<ScheduleFacade> getScheduleMonthUseCaseProvider, Provider<PassLogicUseCase> passLogicUseCaseProvider, Provider<RequestManager> fetcherProvider) {
    return new SmartBrowserPresenterFactory(getSchedulesOutlineUseCaseProvider, getMenuTreeUseCaseProvider, getBadgeCountUseCaseProvider, getMailListUseCaseProvider, clearTraskUseCaseProvider, availableFunctionUseCaseProvider, getScheduleMonthUseCaseProvider, passLogicUseCaseProvider, fetcherProvider);
  }

  /**
   * Builds a presenter from ready objects without touching any provider. Unlike get(), it does not
   * set the RequestManager fetcher, so a caller using it has to inject that separately.
   */
  public static SmartBrowserPresenter newSmartBrowserPresenter(GetSchedulesOutlineUseCase getSchedulesOutlineUseCase, MailFolderFacade getMenuTreeUseCase, BadgeCountFacade getBadgeCountUseCase, MailListFacade getMailListUseCase, MailTrashFacade clearTraskUseCase, AvailableFunctionFacade availableFunctionUseCase, ScheduleFacade getScheduleMonthUseCase, PassLogicUseCase passLogicUseCase) {
    return new SmartBrowserPresenter(getSchedulesOutlineUseCase, getMenuTreeUseCase, getBadgeCountUseCase, getMailListUseCase, clearTraskUseCase, availableFunctionUseCase, getScheduleMonthUseCase, passLogicUseCase);
  }
}
