/*
 * Binds ChatGeneralPresenterContract to MSTChatGeneralPresenter for Dagger, so anything asking for
 * the contract gets that presenter, cached under FragmentScoped.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.chatgeneral.ChatGeneralPresenterContract;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralPresenter;

@Module
public abstract class ChatGeneralModule {

    @Binds
    @FragmentScoped
    abstract ChatGeneralPresenterContract provideFilesPresenter(MSTChatGeneralPresenter presenter);

}
