/*
 * Dagger module that binds MSTFilesPresenter as the FilesPresenterContract, one instance per
 * fragment scope, for anything injecting the contract.
 */
package jp.selrerex.msteam.presentation.ui.files.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.files.FilesPresenterContract;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesPresenter;

@Module
public abstract class FilesPresenterModule {

    @Binds
    @FragmentScoped
    abstract FilesPresenterContract provideFilesPresenter(MSTFilesPresenter presenter);
    
}
