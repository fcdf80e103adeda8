/*
 * Builder that takes the MSTThreadReplyChatActivity instance and creates
 * ThreadReplyChatActivitySubcomponent. ThreadReplyChatActivityBindingModule binds it as the
 * injector factory.
 */
package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity;

@Subcomponent.Builder
public abstract class ThreadReplyChatActivitySubcomponentBuilder
        extends AndroidInjector.Builder<MSTThreadReplyChatActivity> {
}
