/*
 * Registers the chat activity's subcomponent builder as its AndroidInjector factory in the
 * activity-keyed map, so injecting MSTChatActivity goes through ChatActivitySubcomponent.
 */
package jp.selrerex.msteam.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;

@Module(subcomponents = ChatActivitySubcomponent.class)
public abstract class ChatActivityBindingModule {

    /**
     * Private constructor: the module is only read for its abstract binding.
     */
    private ChatActivityBindingModule() {

    }

    @Binds
    @IntoMap
    @ActivityKey(MSTChatActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ChatActivitySubcomponentBuilder builder);
}
