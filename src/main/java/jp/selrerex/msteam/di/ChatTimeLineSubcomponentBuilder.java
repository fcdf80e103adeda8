/*
 * Dagger subcomponent builder that produces the AndroidInjector for MSTChatTimeLineFragment; it
 * adds no seed methods of its own.
 */
package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;

@Subcomponent.Builder
public abstract class ChatTimeLineSubcomponentBuilder extends AndroidInjector.Builder<MSTChatTimeLineFragment> {


}
