/*
 * Builder for ChatActivitySubcomponent. ChatActivityBindingModule binds it as the injector factory
 * for MSTChatActivity.
 */
package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;

@Subcomponent.Builder
public abstract class ChatActivitySubcomponentBuilder extends AndroidInjector.Builder<MSTChatActivity> {
}
