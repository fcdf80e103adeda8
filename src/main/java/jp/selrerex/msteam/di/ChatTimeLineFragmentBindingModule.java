/*
 * Maps MSTChatTimeLineFragment to ChatTimeLineSubcomponentBuilder in the support-fragment injector
 * map, so the fragment's injection runs through ChatTimeLineFragmentSubcomponent.
 */
package jp.selrerex.msteam.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;

@Module(subcomponents = ChatTimeLineFragmentSubcomponent.class)
public abstract class ChatTimeLineFragmentBindingModule {

    /**
     * Private constructor; only the abstract binding below is used.
     */
    private ChatTimeLineFragmentBindingModule() {

    }

    @Binds
    @IntoMap
    @FragmentKey(MSTChatTimeLineFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ChatTimeLineSubcomponentBuilder builder);
}
