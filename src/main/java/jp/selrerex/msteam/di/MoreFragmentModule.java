/*
 * Registers MoreFragmentSubcomponent's builder in Dagger's fragment injector map under
 * MSTMoreFragment. When dagger.android injects that fragment, it looks up this factory and builds
 * a subcomponent that uses MorePresenterModule's bindings.
 */
package jp.selrerex.msteam.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;

/**
 * ***********************************************************
 * その他画面のModule
 * **********************************************************
 */
@Module(subcomponents = MoreFragmentSubcomponent.class)
public abstract class MoreFragmentModule {

    /**
     * The class key must match the fragment's class exactly, because the injector map is looked up
     * by that class.
     */
    @Binds
    @IntoMap
    @FragmentKey(MSTMoreFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(MoreFragmentSubcomponentBuilder builder);

    /**
     * The class only holds binding declarations for Dagger and is not created.
     */
    private MoreFragmentModule() {
    }
}
