/*
 * Dagger members injector for MSTMoreFragment. It holds one provider per injected dependency. On
 * injectMembers it fills the fragment's inherited DaggerFragment and base-fragment fields first,
 * then its own presenter field.
 */
package jp.selrerex.msteam.presentation.ui.more;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;

public final class MSTMoreFragmentMembersInjector implements MembersInjector<MSTMoreFragment> {
    /**
     * Each provider is asked for a value on every injectMembers call, not at construction.
     */
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;
    private final Provider<MSTMorePresenter> mstTeamsPresenterProvider;

    public MSTMoreFragmentMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider, Provider<MSTMorePresenter> mstTeamsPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.mstTeamsPresenterProvider = mstTeamsPresenterProvider;
    }

    public static MembersInjector<MSTMoreFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider, Provider<MSTMorePresenter> mstTeamsPresenterProvider) {
        return new MSTMoreFragmentMembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mstTeamsPresenterProvider);
    }

    @Override
    public void injectMembers(MSTMoreFragment instance) {
        // Superclass fields are injected first and the fragment's own field last, following the
        // class hierarchy from the top down.
        dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
        injectMstTeamsPresenter(instance, mstTeamsPresenterProvider.get());
    }

    /**
     * Public and static so other generated code can set just this field; it writes the
     * package-private field directly, which requires this class to be in the same package.
     */
    public static void injectMstTeamsPresenter(MSTMoreFragment instance, MSTMorePresenter mstTeamsPresenter) {
        instance.mstTeamsPresenter = mstTeamsPresenter;
    }
}
