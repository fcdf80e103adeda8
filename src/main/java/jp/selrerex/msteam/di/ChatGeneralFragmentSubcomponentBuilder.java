/*
 * Builder that seeds ChatGeneralFragmentSubcomponent with the fragment instance. It is bound as
 * that fragment's injector factory.
 */
package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;

@Subcomponent.Builder
public abstract class ChatGeneralFragmentSubcomponentBuilder
        extends AndroidInjector.Builder<MSTChatGeneralFragment> {
}
