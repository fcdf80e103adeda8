/*
 * Builds MSTChatTimeLinePresenter instances for Dagger. get() constructs the presenter with both
 * use cases, then sets the fetcher through BaseApiPresenterMembersInjector. It then sets both
 * use-case fields again through ChatTimeLinePresenterMembersInjector. The constructor arguments
 * and the field injections each call get() on the use-case providers. If a provider returns a new
 * object on each call, the fields end up holding the objects from the second calls.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline;

import javax.inject.Provider;

import dagger.internal.Factory;

import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCase;
import jp.selrerex.msteam.domain.usecase.SendMessageUseCase;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;

public final class ChatTimeLinePresenterFactory implements Factory<MSTChatTimeLinePresenter> {
  private final Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider;

  private final Provider<SendMessageUseCase> sendMessageUseCaseProvider;

  private final Provider<RequestManager> fetcherProvider;

  public ChatTimeLinePresenterFactory(
      Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    this.getUpdateMessagesUseCaseProvider = getUpdateMessagesUseCaseProvider;
    this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MSTChatTimeLinePresenter get() {
    MSTChatTimeLinePresenter instance = newMSTChatTimeLinePresenter(getUpdateMessagesUseCaseProvider.get(), sendMessageUseCaseProvider.get());
    // Field injection runs after construction, so the constructor cannot rely on the fetcher
    // already being set.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    ChatTimeLinePresenterMembersInjector.injectSendMessageUseCase(instance, sendMessageUseCaseProvider.get());
    ChatTimeLinePresenterMembersInjector.injectGetUpdateMessagesUseCase(instance, getUpdateMessagesUseCaseProvider.get());
    return instance;
  }

  public static Factory<MSTChatTimeLinePresenter> create(
      Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    return new ChatTimeLinePresenterFactory(getUpdateMessagesUseCaseProvider, sendMessageUseCaseProvider, fetcherProvider);
  }

  /**
   * Helper used by get(); it sets only what the constructor takes and leaves the fetcher unset.
   */
  public static MSTChatTimeLinePresenter newMSTChatTimeLinePresenter(GetUpdateMessagesUseCase getUpdateMessagesUseCase, SendMessageUseCase sendMessageUseCase) {
    return new MSTChatTimeLinePresenter(getUpdateMessagesUseCase, sendMessageUseCase);
  }
}
