/*
 * Builds MailCompositionPresenter instances for Dagger. It holds seven providers. get() reads one
 * value from each of the first six to call the constructor, then sets the seventh, a
 * RequestManager, through BaseApiPresenter_MembersInjector, because that dependency is set as a
 * member rather than passed to the constructor. create wraps the providers in a new factory, and
 * newMailCompositionPresenter builds a presenter directly from values already obtained.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.android.renew.core.facade.mail.AvailableFunctionFacade;
import jp.selrerex.android.renew.mail.fetch.RequestFetcher;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailSettingUseCase;
import jp.selrerex.android.renew.mail.usecase.SaveDraftUseCase;
import jp.selrerex.android.renew.mail.usecase.SendMailUseCase;

public final class MailCompositionPresenterFactory implements Factory<MailCompositionPresenter> {
  /**
   * Each provider is read once per get() call, so a presenter receives whatever instance that
   * provider returns at that moment, whether shared or new.
   */
  private final Provider<SendMailUseCase> mailCompositionUserCaseProvider;

  private final Provider<AvailableFunctionFacade> availableFunctionUseCaseProvider;

  private final Provider<SaveDraftUseCase> saveMailUseCaseProvider;

  private final Provider<MailSettingUseCase> configSettingUseCaseProvider;

  private final Provider<FolderListUseCase> menuTreeUseCaseProvider;

  private final Provider<RequestFetcher> mailFetcherProvider;

  private final Provider<RequestManager> fetcherProvider;

  public MailCompositionPresenterFactory(
      Provider<SendMailUseCase> mailCompositionUserCaseProvider,
      Provider<AvailableFunctionFacade> availableFunctionUseCaseProvider,
      Provider<SaveDraftUseCase> saveMailUseCaseProvider,
      Provider<MailSettingUseCase> configSettingUseCaseProvider,
      Provider<FolderListUseCase> menuTreeUseCaseProvider,
      Provider<RequestFetcher> mailFetcherProvider,
      Provider<RequestManager> fetcherProvider) {
    this.mailCompositionUserCaseProvider = mailCompositionUserCaseProvider;
    this.availableFunctionUseCaseProvider = availableFunctionUseCaseProvider;
    this.saveMailUseCaseProvider = saveMailUseCaseProvider;
    this.configSettingUseCaseProvider = configSettingUseCaseProvider;
    this.menuTreeUseCaseProvider = menuTreeUseCaseProvider;
    this.mailFetcherProvider = mailFetcherProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MailCompositionPresenter get() {
    // Every call constructs a fresh presenter; this factory keeps no cached instance of its own.
    MailCompositionPresenter instance =
        new MailCompositionPresenter(
            mailCompositionUserCaseProvider.get(),
            availableFunctionUseCaseProvider.get(),
            saveMailUseCaseProvider.get(),
            configSettingUseCaseProvider.get(),
            menuTreeUseCaseProvider.get(),
            mailFetcherProvider.get());
    // The RequestManager is set only after construction returns, so nothing running inside the
    // constructor can rely on it yet.
    BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  /**
   * Static entry point equivalent to the constructor, returning the new factory typed as Factory.
   */
  public static Factory<MailCompositionPresenter> create(
      Provider<SendMailUseCase> mailCompositionUserCaseProvider,
      Provider<AvailableFunctionFacade> availableFunctionUseCaseProvider,
      Provider<SaveDraftUseCase> saveMailUseCaseProvider,
      Provider<MailSettingUseCase> configSettingUseCaseProvider,
      Provider<FolderListUseCase> menuTreeUseCaseProvider,
      Provider<RequestFetcher> mailFetcherProvider,
      Provider<RequestManager> fetcherProvider) {
    return new MailCompositionPresenterFactory(
        mailCompositionUserCaseProvider,
        availableFunctionUseCaseProvider,
        saveMailUseCaseProvider,
        configSettingUseCaseProvider,
        menuTreeUseCaseProvider,
        mailFetcherProvider,
        fetcherProvider);
  }

  /**
   * Builds a presenter from ready values with no member injection, so unlike get() it leaves the
   * RequestManager unset on the result.
   */
  public static MailCompositionPresenter newMailCompositionPresenter(
      SendMailUseCase sendMailUseCase,
      AvailableFunctionFacade availableFunctionUseCase,
      SaveDraftUseCase saveMailUseCase,
      MailSettingUseCase configSettingUseCase,
      FolderListUseCase menuTreeUseCase,
      RequestFetcher mailFetcher) {
    return new MailCompositionPresenter(
        sendMailUseCase,
        availableFunctionUseCase,
        saveMailUseCase,
        configSettingUseCase,
        menuTreeUseCase,
        mailFetcher);
  }
}
