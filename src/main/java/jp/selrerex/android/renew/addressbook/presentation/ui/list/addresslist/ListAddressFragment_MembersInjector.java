/*
 * Dagger MembersInjector that fills the injectable fields of a ListAddressFragment from three
 * providers. create and the constructor only store the providers, and nothing is fetched until
 * injectMembers runs. injectMembers sets the child fragment injector first, then the
 * dumpToIgnoreCompiledError field through BaseFragmentMembersInjector, then the presenter. It
 * takes a value from each provider on every call, so sharing depends on how those providers are
 * scoped.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist;

import android.support.v4.app.Fragment;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;

public final class ListAddressFragment_MembersInjector implements MembersInjector<ListAddressFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;

    private final Provider<ListAddressPresenter> mListAddressPresenterProvider;

    /**
     * Stores the providers for later. create is a static shortcut to this constructor with the
     * same argument order.
     */
    public ListAddressFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
            Provider<ListAddressPresenter> mListAddressPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.mListAddressPresenterProvider = mListAddressPresenterProvider;
    }

    public static MembersInjector<ListAddressFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider,
            Provider<ListAddressPresenter> mListAddressPresenterProvider) {
        return new ListAddressFragment_MembersInjector(
                childFragmentInjectorProvider,
                dumpToIgnoreCompiledErrorProvider,
                mListAddressPresenterProvider);
    }

    /**
     * Each call writes all three fields again, so injecting the same fragment twice replaces
     * earlier values.
     */
    @Override
    public void injectMembers(ListAddressFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
        injectMListAddressPresenter(instance, mListAddressPresenterProvider.get());
    }

    /**
     * Assigns the field directly, which is possible because the field is package-private and this
     * class shares its package.
     */
    public static void injectMListAddressPresenter(ListAddressFragment instance, ListAddressPresenter mListAddressPresenter) {
        instance.mListAddressPresenter = mListAddressPresenter;
    }
}
