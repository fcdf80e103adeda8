/*
 * Sets the injectable fields of an existing MSTThreadReplyChatPresenter from four Dagger
 * providers. injectMembers first hands the fetcher to the base presenter's injector, then fills
 * the three use case fields, asking each provider once per call. The three static inject methods
 * each write one package-visible field and are also used by MSTThreadReplyChatPresenter_Factory
 * after it constructs a presenter.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat;

import dagger.MembersInjector;
import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.msteam.domain.usecase.GetThreadUseCase;
import jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCase;
import jp.selrerex.msteam.domain.usecase.SendMessageUseCase;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;

public final class MSTThreadReplyChatPresenter_MembersInjector
    implements MembersInjector<MSTThreadReplyChatPresenter> {
  private final Provider<RequestManager> fetcherProvider;
  private final Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider;
  private final Provider<SendMessageUseCase> sendMessageUseCaseProvider;
  private final Provider<GetThreadUseCase> getThreadUseCaseProvider;

  /**
   * Takes the fetcher provider first, whereas the factory's constructor takes it last.
   */
  public MSTThreadReplyChatPresenter_MembersInjector(
      Provider<RequestManager> fetcherProvider,
      Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<GetThreadUseCase> getThreadUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getUpdateMessagesUseCaseProvider = getUpdateMessagesUseCaseProvider;
    this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
    this.getThreadUseCaseProvider = getThreadUseCaseProvider;
  }

  public static MembersInjector<MSTThreadReplyChatPresenter> create(
      Provider<RequestManager> fetcherProvider,
      Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<GetThreadUseCase> getThreadUseCaseProvider) {
    return new MSTThreadReplyChatPresenter_MembersInjector(
        fetcherProvider,
        getUpdateMessagesUseCaseProvider,
        sendMessageUseCaseProvider,
        getThreadUseCaseProvider);
  }

  /**
   * Base-class injection comes first, matching the factory, so the fetcher is in place before the
   * subclass fields; the use case fields replace whatever the constructor set.
   */
  @Override
  public void injectMembers(MSTThreadReplyChatPresenter instance) {
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetUpdateMessagesUseCase(instance, getUpdateMessagesUseCaseProvider.get());
    injectSendMessageUseCase(instance, sendMessageUseCaseProvider.get());
    injectGetThreadUseCase(instance, getThreadUseCaseProvider.get());
  }

  /**
   * Each setter replaces the field unconditionally, with whatever value it is given.
   */
  public static void injectGetUpdateMessagesUseCase(
      MSTThreadReplyChatPresenter instance, GetUpdateMessagesUseCase getUpdateMessagesUseCase) {
    instance.getUpdateMessagesUseCase = getUpdateMessagesUseCase;
  }

  public static void injectSendMessageUseCase(
      MSTThreadReplyChatPresenter instance, SendMessageUseCase sendMessageUseCase) {
    instance.sendMessageUseCase = sendMessageUseCase;
  }

  public static void injectGetThreadUseCase(
      MSTThreadReplyChatPresenter instance, GetThreadUseCase getThreadUseCase) {
    instance.getThreadUseCase = getThreadUseCase;
  }
}
