/*
 * Sets the injectable fields of an existing MSTChatTimeLinePresenter. injectMembers sets the
 * fetcher through BaseApiPresenterMembersInjector first, then the send-message use case, then the
 * update-messages use case, calling each provider once. ChatTimeLinePresenterFactory also calls
 * the two static setters after running the constructor, so changing their signatures or the fields
 * they write affects that factory too.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline;

import javax.inject.Provider;

import dagger.MembersInjector;

import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCase;
import jp.selrerex.msteam.domain.usecase.SendMessageUseCase;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;

public final class ChatTimeLinePresenterMembersInjector implements MembersInjector<MSTChatTimeLinePresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<SendMessageUseCase> sendMessageUseCaseProvider;

  private final Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider;

  public ChatTimeLinePresenterMembersInjector(
      Provider<RequestManager> fetcherProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
    this.getUpdateMessagesUseCaseProvider = getUpdateMessagesUseCaseProvider;
  }

  /**
   * Provider order here is fetcher, send, update, unlike the factory's update, send, fetcher.
   */
  public static MembersInjector<MSTChatTimeLinePresenter> create(
      Provider<RequestManager> fetcherProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider) {
    return new ChatTimeLinePresenterMembersInjector(fetcherProvider, sendMessageUseCaseProvider, getUpdateMessagesUseCaseProvider);
  }

  @Override
  public void injectMembers(MSTChatTimeLinePresenter instance) {
    // The fetcher from the base presenter is set before the presenter's own use-case fields.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectSendMessageUseCase(instance, sendMessageUseCaseProvider.get());
    injectGetUpdateMessagesUseCase(instance, getUpdateMessagesUseCaseProvider.get());
  }

  public static void injectSendMessageUseCase(
      MSTChatTimeLinePresenter instance, SendMessageUseCase sendMessageUseCase) {
    // Overwrites whatever the constructor stored in this field.
    instance.sendMessageUseCase = sendMessageUseCase;
  }

  public static void injectGetUpdateMessagesUseCase(
      MSTChatTimeLinePresenter instance, GetUpdateMessagesUseCase getUpdateMessagesUseCase) {
    instance.getUpdateMessagesUseCase = getUpdateMessagesUseCase;
  }
}
