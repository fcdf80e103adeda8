/*
 * Fills the injectable members of a DetailAddressFragment from three providers that are handed in
 * at construction. Each injectMembers call draws one value from each provider and assigns them in
 * a fixed order. The child fragment injector goes through DaggerFragment's injector helper, and
 * the dumpToIgnoreCompiledError member goes through BaseFragmentMembersInjector. The fragment's
 * own presenter field is set last.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.CompiledErrorDump;

public final class DetailAddressFragmentMembersInjector implements MembersInjector<DetailAddressFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider;
    private final Provider<DetailAddressPresenter> mDetailAddressPresenterProvider;

    public DetailAddressFragmentMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider, Provider<DetailAddressPresenter> mDetailAddressPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.mDetailAddressPresenterProvider = mDetailAddressPresenterProvider;
    }

    /**
     * Only wraps the three providers; nothing is fetched from them until injectMembers runs.
     */
    public static MembersInjector<DetailAddressFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<CompiledErrorDump> dumpToIgnoreCompiledErrorProvider, Provider<DetailAddressPresenter> mDetailAddressPresenterProvider) {
        return new DetailAddressFragmentMembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mDetailAddressPresenterProvider);
    }

    @Override
    public void injectMembers(DetailAddressFragment instance) {
        // Providers are read here rather than in the constructor, so each injection calls get()
        // once per provider and uses whatever it supplies at that moment.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, this.childFragmentInjectorProvider.get());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, this.dumpToIgnoreCompiledErrorProvider.get());
        injectMDetailAddressPresenter(instance, this.mDetailAddressPresenterProvider.get());
    }

    /**
     * Writes the field directly, so mDetailAddressPresenter must stay visible to this package;
     * making it private would stop this line compiling.
     */
    public static void injectMDetailAddressPresenter(DetailAddressFragment instance, DetailAddressPresenter mDetailAddressPresenter) {
        instance.mDetailAddressPresenter = mDetailAddressPresenter;
    }
}
