/*
 * Binds MemoListFragmentSubcomponentBuilder into the support fragment injector map under the
 * MemoListFragment key, so injecting that fragment creates a MemoListFragmentSubcomponent. The
 * private constructor keeps this abstract module from being instantiated.
 */
package jp.selrerex.android.renew.memo.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment;

@Module(subcomponents = {
	MemoListFragmentSubcomponent.class
})
@SuppressWarnings("unused")
public abstract class MemoListFragmentInjectorModule {
    private MemoListFragmentInjectorModule(){

    }

    @Binds
    @IntoMap
    @FragmentKey(MemoListFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
	MemoListFragmentSubcomponentBuilder builder
    );
}
