/*
 * Injects the fields of an existing MSTChatGeneralPresenter: first the inherited fetcher through
 * BaseApiPresenterMembersInjector, then the send and update use cases. The providers are stored at
 * creation, and each injectMembers call takes one value from each.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.RequestManager;
import jp.selrerex.msteam.domain.usecase.GetUpdateMessagesUseCase;
import jp.selrerex.msteam.domain.usecase.SendMessageUseCase;
import jp.selrerex.msteam.presentation.base.BaseApiPresenterMembersInjector;

public final class MSTChatGeneralPresenter_MembersInjector implements MembersInjector<MSTChatGeneralPresenter> {
    private final Provider<SendMessageUseCase> sendMessageUseCaseProvider;
    private final Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider;
    private final Provider<RequestManager> fetcherProvider;

    /**
     * Takes the fetcher provider first, unlike the factory, whose use-case providers come first;
     * callers must follow this parameter order.
     */
    public MSTChatGeneralPresenter_MembersInjector(
            Provider<RequestManager> fetcherProvider,
            Provider<SendMessageUseCase> sendMessageUseCaseProvider,
            Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider) {
        this.fetcherProvider = fetcherProvider;
        this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
        this.getUpdateMessagesUseCaseProvider = getUpdateMessagesUseCaseProvider;
    }

    public static MembersInjector<MSTChatGeneralPresenter> create(
            Provider<RequestManager> fetcherProvider,
            Provider<SendMessageUseCase> sendMessageUseCaseProvider,
            Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider) {
        return new MSTChatGeneralPresenter_MembersInjector(
                fetcherProvider, sendMessageUseCaseProvider, getUpdateMessagesUseCaseProvider);
    }

    /**
     * Each assignment overwrites whatever the presenter's constructor stored in the same field.
     */
    @Override
    public void injectMembers(MSTChatGeneralPresenter instance) {
        BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        injectSendMessageUseCase(instance, sendMessageUseCaseProvider.get());
        injectGetUpdateMessagesUseCase(instance, getUpdateMessagesUseCaseProvider.get());
    }

    /**
     * Static so MSTChatGeneralPresenter_Factory can set the field after construction without
     * creating this injector.
     */
    public static void injectSendMessageUseCase(
            MSTChatGeneralPresenter instance, SendMessageUseCase sendMessageUseCase) {
        instance.sendMessageUseCase = sendMessageUseCase;
    }

    public static void injectGetUpdateMessagesUseCase(
            MSTChatGeneralPresenter instance,
            GetUpdateMessagesUseCase getUpdateMessagesUseCase) {
        instance.getUpdateMessagesUseCase = getUpdateMessagesUseCase;
    }
}
