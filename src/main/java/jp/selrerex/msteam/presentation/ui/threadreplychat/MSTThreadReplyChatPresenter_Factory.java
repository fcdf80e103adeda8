/*
 * Builds MSTThreadReplyChatPresenter instances for Dagger from four providers. get constructs the
 * presenter with three use cases, then injects the inherited fetcher field and sets the three use
 * case fields again from fresh provider calls. Each use case provider is therefore asked twice per
 * presenter, and the field values set last are the ones that remain.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat;

import dagger.internal.Factory;
import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.msteam.domain.usecase.GetThreadUseCase;
import jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCase;
import jp.selrerex.msteam.domain.usecase.SendMessageUseCase;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;

public final class MSTThreadReplyChatPresenter_Factory
    implements Factory<MSTThreadReplyChatPresenter> {
  private final Provider<RequestManager> fetcherProvider;
  private final Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider;
  private final Provider<SendMessageUseCase> sendMessageUseCaseProvider;
  private final Provider<GetThreadUseCase> getThreadUseCaseProvider;

  /**
   * The fetcher provider comes last here and in create, whereas the members injector takes it
   * first, so arguments to the two must be ordered differently.
   */
  public MSTThreadReplyChatPresenter_Factory(
      Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<GetThreadUseCase> getThreadUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    this.getUpdateMessagesUseCaseProvider = getUpdateMessagesUseCaseProvider;
    this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
    this.getThreadUseCaseProvider = getThreadUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MSTThreadReplyChatPresenter get() {
    // The constructor must run first because the setters below need an instance; the fetcher is
    // not a constructor argument, so the presenter has no fetcher until the next step.
    MSTThreadReplyChatPresenter instance =
        newMSTThreadReplyChatPresenter(
            getUpdateMessagesUseCaseProvider.get(),
            sendMessageUseCaseProvider.get(),
            getThreadUseCaseProvider.get());
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    MSTThreadReplyChatPresenter_MembersInjector.injectGetUpdateMessagesUseCase(
        instance, getUpdateMessagesUseCaseProvider.get());
    MSTThreadReplyChatPresenter_MembersInjector.injectSendMessageUseCase(
        instance, sendMessageUseCaseProvider.get());
    MSTThreadReplyChatPresenter_MembersInjector.injectGetThreadUseCase(
        instance, getThreadUseCaseProvider.get());
    return instance;
  }

  public static Factory<MSTThreadReplyChatPresenter> create(
      Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<GetThreadUseCase> getThreadUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    return new MSTThreadReplyChatPresenter_Factory(
        getUpdateMessagesUseCaseProvider,
        sendMessageUseCaseProvider,
        getThreadUseCaseProvider,
        fetcherProvider);
  }

  /**
   * Static so a presenter can be built from plain values without any providers.
   */
  public static MSTThreadReplyChatPresenter newMSTThreadReplyChatPresenter(
      GetUpdateMessagesUseCase getUpdateMessagesUseCase, SendMessageUseCase sendMessageUseCase,
      GetThreadUseCase getThreadUseCase) {
    return new MSTThreadReplyChatPresenter(
        getUpdateMessagesUseCase, sendMessageUseCase, getThreadUseCase);
  }
}
