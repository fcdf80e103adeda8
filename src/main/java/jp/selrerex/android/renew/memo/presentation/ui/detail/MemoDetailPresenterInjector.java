/*
 * Fills a memo detail fragment's injected fields from three providers: the child fragment
 * injector, the dump object used by the base fragment, and the memo detail presenter.
 * injectMembers pulls one value from each provider per call and hands each to the helper of the
 * class that declares that field. It finishes with this class's own presenter assignment. The
 * static create method and the constructor build the same injector.
 */
package jp.selrerex.android.renew.memo.presentation.ui.detail;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.memo.presentation.ui.detail.di.MemoDetailPresenter;

public final class MemoDetailPresenterInjector implements MembersInjector<MemoDetailFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

    private final Provider<MemoDetailPresenter> memoDetailPresenterProvider;

    public MemoDetailPresenterInjector(
    		Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
    		Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
    		Provider<MemoDetailPresenter> memoDetailPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.memoDetailPresenterProvider = memoDetailPresenterProvider;
    }

	public static MembersInjector<MemoDetailFragment> create(
    		Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
    		Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
    		Provider<MemoDetailPresenter> memoDetailPresenterProvider) {
        return new MemoDetailPresenterInjector(
        		childFragmentInjectorProvider, 
        		dumpToIgnoreCompiledErrorProvider, 
        		memoDetailPresenterProvider);
    }

    /**
     * Assigns the field directly, so memoDetailPresenter must stay visible to this package; it can
     * be called alone when only the presenter needs setting.
     */
    public static void injectMemoDetailPresenter(MemoDetailFragment instance, MemoDetailPresenter memoDetailPresenter) {
        instance.memoDetailPresenter = memoDetailPresenter;
    }

    @Override
    public void injectMembers(MemoDetailFragment instance) {
        // Superclass fields are filled first and the fragment's own presenter last.
        dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
        injectMemoDetailPresenter(instance, memoDetailPresenterProvider.get());
    }
}
