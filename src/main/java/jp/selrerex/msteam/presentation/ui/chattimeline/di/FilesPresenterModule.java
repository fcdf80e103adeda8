/*
 * Dagger module that binds ChatTimeLinePresenterContract to MSTChatTimeLinePresenter, so injecting
 * the contract yields that presenter.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline.di;

import dagger.Binds;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLinePresenter;
import jp.selrerex.msteam.presentation.ui.chattimeline.ChatTimeLinePresenterContract;

@dagger.Module
public abstract class FilesPresenterModule {
    /**
     * One instance is shared within each fragment scope.
     */
    @FragmentScoped
    @Binds
    abstract ChatTimeLinePresenterContract provideFilesPresenter(MSTChatTimeLinePresenter presenter);
}
