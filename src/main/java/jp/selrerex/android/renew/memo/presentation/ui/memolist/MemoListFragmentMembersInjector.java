/*
 * Fills the three injectable fields of a MemoListFragment, each from its own Provider, which is
 * queried once per injectMembers call. The child fragment injector is set first, then the
 * dumpToIgnoreCompiledError field, both through the DaggerFragment and BaseFragment helpers. The
 * memoListPresenter field comes last and is written directly. Whether each get returns a new or a
 * shared object depends on the provider passed in.
 */
package jp.selrerex.android.renew.memo.presentation.ui.memolist;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.di.MemoListPresenter;

public final class MemoListFragmentMembersInjector implements MembersInjector<MemoListFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;
    private final Provider<MemoListPresenter> memoListPresenterProvider;

    public MemoListFragmentMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
            Provider<MemoListPresenter> memoListPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.memoListPresenterProvider = memoListPresenterProvider;
    }

    public static MembersInjector<MemoListFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
            Provider<MemoListPresenter> memoListPresenterProvider) {
        return new MemoListFragmentMembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, memoListPresenterProvider);
    }

    @Override
    public void injectMembers(MemoListFragment instance) {
        // Inherited fields are filled before the fragment's own presenter field. Each provider's
        // get runs on every call, so injecting the same fragment twice can hand it different
        // objects.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
        injectMemoListPresenter(instance, memoListPresenterProvider.get());
    }

    /**
     * A plain field write with no null check, so memoListPresenter must be visible from this
     * package.
     */
    public static void injectMemoListPresenter(MemoListFragment instance, MemoListPresenter memoListPresenter) {
        instance.memoListPresenter = memoListPresenter;
    }
}
