/*
 * Injects three fields of an AdvanceSearchFragment from the providers passed to the constructor or
 * to create: the child fragment injector, the dump to ignore compiled error, and the advance
 * search presenter. injectMembers calls get on each provider and hands the value to a static
 * inject method. Two of those methods belong to other injector classes, and the third is
 * injectAdvanceSearchPresenter below.
 */
package jp.selrerex.android.renew.mail.presentation.ui.advance_search;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.di.AdvanceSearchPresenter;

public final class AdvanceSearchFragment_MembersInjector implements MembersInjector<AdvanceSearchFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;
    private final Provider<AdvanceSearchPresenter> advanceSearchPresenterProvider;

    public AdvanceSearchFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider, Provider<AdvanceSearchPresenter> advanceSearchPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.advanceSearchPresenterProvider = advanceSearchPresenterProvider;
    }

    public static MembersInjector<AdvanceSearchFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider, Provider<AdvanceSearchPresenter> advanceSearchPresenterProvider) {
        return new AdvanceSearchFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, advanceSearchPresenterProvider);
    }

    /**
     * Assigns the field directly with no null check, so a null presenter is stored as it is.
     */
    public static void injectAdvanceSearchPresenter(AdvanceSearchFragment instance, AdvanceSearchPresenter advanceSearchPresenter) {
        instance.advanceSearchPresenter = advanceSearchPresenter;
    }

    @Override
    public void injectMembers(AdvanceSearchFragment instance) {
        // Each provider's get is called once per injectMembers call, in this order. If one throws,
        // the fields after it stay unset.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, this.childFragmentInjectorProvider.get());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, this.dumpToIgnoreCompiledErrorProvider.get());
        injectAdvanceSearchPresenter(instance, this.advanceSearchPresenterProvider.get());
    }
}
