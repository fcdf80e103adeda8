/*
 * Registers FilesFragmentSubcomponent's builder in Dagger's fragment injector map under
 * MSTFilesFragment, so dagger.android can inject that fragment with FilesPresenterModule's
 * bindings.
 */
package jp.selrerex.msteam.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;

/**
 * ファイル画面のModule
 */
@Module(subcomponents = FilesFragmentSubcomponent.class)
public abstract class FilesFragmentModule {

    /**
     * The builder is bound as the map's factory; this compiles only because the builder extends
     * AndroidInjector.Builder.
     */
    @Binds
    @IntoMap
    @FragmentKey(MSTFilesFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(FilesFragmentSubcomponentBuilder builder);

    /**
     * The class only holds binding declarations for Dagger and is not created.
     */
    private FilesFragmentModule() {
    }
}
