/*
 * Maps MSTChatGeneralFragment to its subcomponent builder in the support-fragment injector map.
 * Injecting that fragment therefore creates a ChatGeneralFragmentSubcomponent with
 * ChatGeneralModule bindings.
 */
package jp.selrerex.msteam.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;

@Module(subcomponents = ChatGeneralFragmentSubcomponent.class)
public abstract class ChatGeneralFragmentBindingModule {

    /**
     * Private constructor keeps this abstract module from being instantiated.
     */
    private ChatGeneralFragmentBindingModule() {

    }

    @Binds
    @IntoMap
    @FragmentKey(MSTChatGeneralFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ChatGeneralFragmentSubcomponentBuilder builder);
}
