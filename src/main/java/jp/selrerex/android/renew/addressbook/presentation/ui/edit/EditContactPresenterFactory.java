/*
 * Builds EditContactPresenter instances for Dagger from three providers. get constructs the
 * presenter with the two use cases and then sets its RequestManager through
 * BaseApiPresenter_MembersInjector, so the fetcher is injected after construction rather than
 * passed in. Each get call asks every provider once and returns a new presenter. create wraps the
 * constructor as a static factory, and newEditContactPresenter builds a presenter without the
 * fetcher, leaving that injection to the caller.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.edit;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.selrerex.android.renew.addressbook.usecase.AvatarUploadInteractor;
import jp.selrerex.android.renew.addressbook.usecase.EditAddressUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter_MembersInjector;
import jp.selrerex.android.renew.core.data.RequestManager;

/**
 * This class is to generate Presenter object with instance fields that annotation
 * with {@link javax.inject.Inject}
 */
public final class EditContactPresenterFactory implements Factory<EditContactPresenter> {
    private final Provider<EditAddressUseCase> mEditAddressUseCaseProvider;
    private final Provider<AvatarUploadInteractor> mUploadAvatarUseCaseProvider;
    private final Provider<RequestManager> fetcherProvider;

    public EditContactPresenterFactory(Provider<EditAddressUseCase> mEditAddressUseCaseProvider,
                                       Provider<AvatarUploadInteractor> mUploadAvatarUseCaseProvider,
                                       Provider<RequestManager> fetcherProvider) {
        this.mEditAddressUseCaseProvider = mEditAddressUseCaseProvider;
        this.mUploadAvatarUseCaseProvider = mUploadAvatarUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
    }

    public static Factory<EditContactPresenter> create(Provider<EditAddressUseCase> mEditAddressUseCaseProvider,
                                                       Provider<AvatarUploadInteractor> mUploadAvatarUseCaseProvider,
                                                       Provider<RequestManager> fetcherProvider) {
        return new EditContactPresenterFactory(mEditAddressUseCaseProvider, mUploadAvatarUseCaseProvider, fetcherProvider);
    }

    @Override
    public EditContactPresenter get() {
        EditContactPresenter instance = newEditContactPresenter(
                mEditAddressUseCaseProvider.get(),
                mUploadAvatarUseCaseProvider.get());
        // This must follow construction; a presenter built by newEditContactPresenter alone gets
        // no RequestManager from this factory.
        BaseApiPresenter_MembersInjector.injectFetcher(instance, fetcherProvider.get());
        return instance;
    }

    public static EditContactPresenter newEditContactPresenter(EditAddressUseCase editAddressUseCase,
                                                               AvatarUploadInteractor uploadAvatarUseCase) {
        return new EditContactPresenter(editAddressUseCase, uploadAvatarUseCase);
    }
}
