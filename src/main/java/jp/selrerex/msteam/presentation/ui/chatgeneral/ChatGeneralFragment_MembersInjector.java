/*
 * Fills the injectable fields of an MSTChatGeneralFragment from four providers. The constructor or
 * create stores the providers, and each injectMembers call takes one value from each provider and
 * writes it into the fragment. The child fragment injector and the dumpToIgnoreCompiledError value
 * go through DaggerFragment_MembersInjector and BaseFragmentMembersInjector. The presenter and
 * request executor are assigned directly. The static inject methods let other code set a single
 * field without any provider.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.businesschat.network.RequestExecutor;

public final class ChatGeneralFragment_MembersInjector implements MembersInjector<MSTChatGeneralFragment> {
    private final Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

    private final Provider<MSTChatGeneralPresenter> mstTeamsPresenterProvider;

    private final Provider<RequestExecutor> spiceManagerProvider;

    public ChatGeneralFragment_MembersInjector(
            Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
            Provider<MSTChatGeneralPresenter> mstTeamsPresenterProvider,
            Provider<RequestExecutor> spiceManagerProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.mstTeamsPresenterProvider = mstTeamsPresenterProvider;
        this.spiceManagerProvider = spiceManagerProvider;
    }

    public static MembersInjector<MSTChatGeneralFragment> create(
            Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
            Provider<MSTChatGeneralPresenter> mstTeamsPresenterProvider,
            Provider<RequestExecutor> spiceManagerProvider) {
        return new ChatGeneralFragment_MembersInjector(
                childFragmentInjectorProvider,
                dumpToIgnoreCompiledErrorProvider,
                mstTeamsPresenterProvider,
                spiceManagerProvider);
    }

    /**
     * Each provider's get() is called once per injection; whether repeated injections share an
     * instance depends on how those providers are scoped.
     */
    @Override
    public void injectMembers(MSTChatGeneralFragment instance) {
        dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
                instance, dumpToIgnoreCompiledErrorProvider.get());
        // These two write the fragment's fields directly, which only works because the fields are
        // not private and this class sits in the fragment's package.
        injectMstTeamsPresenter(instance, mstTeamsPresenterProvider.get());
        injectSpiceManager(instance, spiceManagerProvider.get());
    }

    /**
     * Assigns the presenter to the fragment's mstTeamsPresenter field without going through a
     * provider.
     */
    public static void injectMstTeamsPresenter(
            MSTChatGeneralFragment instance, MSTChatGeneralPresenter mstTeamsPresenter) {
        instance.mstTeamsPresenter = mstTeamsPresenter;
    }

    /**
     * Stores the RequestExecutor in the fragment's spiceManager field.
     */
    public static void injectSpiceManager(
            MSTChatGeneralFragment instance, RequestExecutor spiceManager) {
        instance.spiceManager = spiceManager;
    }
}
