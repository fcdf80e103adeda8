/*
 * Activity-scoped injector for MSTChatActivity whose bindings come from ChatPresenterModule.
 * Objects marked ActivityScope are shared within one subcomponent instance.
 */
package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.chat.di.ChatPresenterModule;

@ActivityScope
@Subcomponent(modules = ChatPresenterModule.class)
public interface ChatActivitySubcomponent extends AndroidInjector<MSTChatActivity> {
}
