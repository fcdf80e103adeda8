/*
 * Activity-scoped injector for MSTThreadReplyChatActivity built from ThreadReplyChatModule.
 * ActivityScope objects are shared within one subcomponent instance, which belongs to one activity
 * injection.
 */
package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity;
import jp.selrerex.msteam.presentation.ui.threadreplychat.di.ThreadReplyChatModule;

@ActivityScope
@Subcomponent(modules = ThreadReplyChatModule.class)
public interface ThreadReplyChatActivitySubcomponent extends AndroidInjector<MSTThreadReplyChatActivity> {
}
