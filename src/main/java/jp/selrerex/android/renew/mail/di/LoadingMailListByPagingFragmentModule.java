/*
 * Adds the LoadingMailListByPagingFragment entry to the fragment injector factory map. The key is
 * the fragment class and the value is the builder, which a dispatching injector uses to create a
 * subcomponent for each fragment.
 */
package jp.selrerex.android.renew.mail.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;

@Module(subcomponents = {LoadingMailListByPagingFragmentSubcomponent.class})
public abstract class LoadingMailListByPagingFragmentModule {

    // Only abstract bindings are declared, so Dagger needs no instance of this module.
    private LoadingMailListByPagingFragmentModule() {}

    @Binds
    @IntoMap
    @FragmentKey(LoadingMailListByPagingFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            LoadingMailListByPagingFragmentSubcomponentBuilder builder);
}
