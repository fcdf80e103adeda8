/*
 * Dagger module that binds ChatPresenterContract to MSTChatPresenter under ActivityScope, so
 * injection points asking for the contract receive the scoped MSTChatPresenter.
 */
package jp.selrerex.msteam.presentation.ui.chat.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.chat.ChatPresenterContract;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatPresenter;

@Module
public abstract class ChatPresenterModule {
    @Binds
    @ActivityScope
    abstract ChatPresenterContract provideChatPresenter(MSTChatPresenter mstChatPresenter);
}
