/*
 * Binds MemoDetailFragmentSubcomponentBuilder into the support-library fragment injector map under
 * the MemoDetailFragment key, so injecting that fragment goes through
 * MemoDetailFragmentSubcomponent. The key type is android.support.v4 Fragment, and the private
 * constructor stops instantiation.
 */
package jp.selrerex.android.renew.memo.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;

@Module(subcomponents = {
	MemoDetailFragmentSubcomponent.class
})
@SuppressWarnings("unused")
public abstract class MemoDetailFragmentInjectorModule {
    private MemoDetailFragmentInjectorModule(){

    }

    @Binds
    @IntoMap
    @FragmentKey(MemoDetailFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
	MemoDetailFragmentSubcomponentBuilder builder
    );
}
