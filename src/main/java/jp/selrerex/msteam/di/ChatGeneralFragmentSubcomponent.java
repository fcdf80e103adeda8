/*
 * Fragment-scoped injector for MSTChatGeneralFragment built from ChatGeneralModule. Objects marked
 * FragmentScoped are shared only within one subcomponent instance.
 */
package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chatgeneral.di.ChatGeneralModule;

@FragmentScoped
@Subcomponent(modules = ChatGeneralModule.class)
public interface ChatGeneralFragmentSubcomponent extends AndroidInjector<MSTChatGeneralFragment> {
}
