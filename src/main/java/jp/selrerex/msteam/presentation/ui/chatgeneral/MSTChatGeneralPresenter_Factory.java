/*
 * Builds MSTChatGeneralPresenter instances. get constructs the presenter with the two use cases,
 * sets the inherited fetcher, and then reassigns both use-case fields from fresh provider calls,
 * matching the presenter's mix of constructor and field injection.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCase;
import jp.selrerex.msteam.domain.usecase.SendMessageUseCase;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;

public final class MSTChatGeneralPresenter_Factory implements Factory<MSTChatGeneralPresenter> {
    private final Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider;

    private final Provider<SendMessageUseCase> sendMessageUseCaseProvider;

    private final Provider<RequestManager> fetcherProvider;

    public MSTChatGeneralPresenter_Factory(
            Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider,
            Provider<SendMessageUseCase> sendMessageUseCaseProvider,
            Provider<RequestManager> fetcherProvider) {
        this.getUpdateMessagesUseCaseProvider = getUpdateMessagesUseCaseProvider;
        this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
    }

    /**
     * Each call returns a new presenter and calls each use-case provider twice. With unscoped
     * providers, the fields keep the values assigned last, not the constructor's.
     */
    @Override
    public MSTChatGeneralPresenter get() {
        MSTChatGeneralPresenter instance = newMSTChatGeneralPresenter(
                getUpdateMessagesUseCaseProvider.get(), sendMessageUseCaseProvider.get());
        // The fetcher is set only by injection, so the presenter lacks it until this line runs.
        BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        MSTChatGeneralPresenter_MembersInjector.injectSendMessageUseCase(
                instance, sendMessageUseCaseProvider.get());
        MSTChatGeneralPresenter_MembersInjector.injectGetUpdateMessagesUseCase(
                instance, getUpdateMessagesUseCaseProvider.get());
        return instance;
    }

    public static Factory<MSTChatGeneralPresenter> create(
            Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider,
            Provider<SendMessageUseCase> sendMessageUseCaseProvider,
            Provider<RequestManager> fetcherProvider) {
        return new MSTChatGeneralPresenter_Factory(
                getUpdateMessagesUseCaseProvider, sendMessageUseCaseProvider, fetcherProvider);
    }

    /**
     * Constructs the presenter without any field injection, leaving the inherited fetcher unset.
     */
    public static MSTChatGeneralPresenter newMSTChatGeneralPresenter(
            GetUpdateMessagesUseCase getUpdateMessagesUseCase,
            SendMessageUseCase sendMessageUseCase) {
        return new MSTChatGeneralPresenter(getUpdateMessagesUseCase, sendMessageUseCase);
    }
}
