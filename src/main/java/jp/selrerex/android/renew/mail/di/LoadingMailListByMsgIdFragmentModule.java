/*
 * Binds the LoadingMailListByMsgIdFragment subcomponent builder into Dagger's fragment injector
 * factory map, keyed by that class. This lets a dispatching injector build the right subcomponent
 * when the fragment asks to be injected.
 */
package jp.selrerex.android.renew.mail.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;

@Module(subcomponents = {LoadingMailListByMsgIdFragmentSubcomponent.class})
public abstract class LoadingMailListByMsgIdFragmentModule {

    // Dagger never instantiates this module, because it declares only abstract bindings.
    private LoadingMailListByMsgIdFragmentModule() {}

    @Binds
    @IntoMap
    @FragmentKey(LoadingMailListByMsgIdFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            LoadingMailListByMsgIdFragmentSubcomponentBuilder builder);
}
