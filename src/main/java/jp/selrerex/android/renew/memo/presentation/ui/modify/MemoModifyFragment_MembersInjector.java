/*
 * Fills a MemoModifyFragment's injected fields from three providers. The base fields are set
 * first: the child fragment injector, then the base fragment's dump field. The fragment's own
 * presenter field is set last. Each injectMembers call asks every provider for a value again.
 */
package jp.selrerex.android.renew.memo.presentation.ui.modify;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.memo.presentation.ui.modify.di.MemoModifyPresenter;

public final class MemoModifyFragment_MembersInjector implements MembersInjector<MemoModifyFragment>
{
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;
    private final Provider<MemoModifyPresenter> memoModifyPresenterProvider;
    
    public MemoModifyFragment_MembersInjector(final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider, final Provider<MemoModifyPresenter> memoModifyPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.memoModifyPresenterProvider = memoModifyPresenterProvider;
    }
    
    /**
     * Static factory that only forwards the three providers to the constructor.
     */
    public static MembersInjector<MemoModifyFragment> create(final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider, final Provider<MemoModifyPresenter> memoModifyPresenterProvider) {
        return new MemoModifyFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, memoModifyPresenterProvider);
    }
    
    /**
     * Writes the package-private field directly, which is why this class shares the fragment's
     * package.
     */
    public static void injectMemoModifyPresenter(final MemoModifyFragment memoModifyFragment, final MemoModifyPresenter memoModifyPresenter) {
        memoModifyFragment.memoModifyPresenter = memoModifyPresenter;
    }
    
    @Override
    public void injectMembers(final MemoModifyFragment memoModifyFragment) {
        // Base-class members are filled before the fragment's own presenter, so onViewReady can
        // later find memoModifyPresenter set.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(memoModifyFragment, this.childFragmentInjectorProvider.get());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(memoModifyFragment, this.dumpToIgnoreCompiledErrorProvider.get());
        injectMemoModifyPresenter(memoModifyFragment, this.memoModifyPresenterProvider.get());
    }
}
