/*
 * Registers ThreadReplyChatActivitySubcomponentBuilder under MSTThreadReplyChatActivity in the
 * activity injector map. The thread reply screen is then injected via
 * ThreadReplyChatActivitySubcomponent and ThreadReplyChatModule.
 */
package jp.selrerex.msteam.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity;

@Module(subcomponents = ThreadReplyChatActivitySubcomponent.class)
public abstract class ThreadReplyChatActivityBindingModule {

    /**
     * Private constructor; the module is never instantiated, only its abstract binding is read.
     */
    private ThreadReplyChatActivityBindingModule() {

    }

    @Binds
    @IntoMap
    @ActivityKey(MSTThreadReplyChatActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ThreadReplyChatActivitySubcomponentBuilder builder);
}
