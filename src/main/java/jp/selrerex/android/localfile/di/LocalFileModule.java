/*
 * Declares how each local-file object is made, keyed by name qualifiers. Three storage objects
 * feed the repository, the repository and the named presenter feed the interactor, and the
 * interactor feeds the controller. The unqualified presenter binding only re-exposes the named
 * one, so both resolve to the same cached instance.
 */
package jp.selrerex.android.localfile.di;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import jp.selrerex.android.app.localfile.presentation.LocalFileController;
import jp.selrerex.android.app.localfile.presentation.LocalFileControllerImpl;
import jp.selrerex.android.app.localfile.presentation.LocalFilePresenter;
import jp.selrerex.android.app.localfile.presentation.LocalFilePresenterImpl;
import jp.selrerex.android.app.localfile.repository.LocalFileRepository;
import jp.selrerex.android.app.localfile.repository.LocalFileRepositoryImpl;
import jp.selrerex.android.localfile.interactor.LocalFileInteractor;
import jp.selrerex.android.localfile.interactor.LocalFileInteractorImpl;
import jp.selrerex.common.data.storage.FileInfoDataStore;
import jp.selrerex.common.data.storage.FileInfoDataStoreImpl;
import jp.selrerex.common.data.storage.LocalFileStore;
import jp.selrerex.common.data.storage.LocalFileStoreImpl;
import jp.selrerex.common.data.storage.UserPrefs;
import jp.selrerex.common.data.storage.UserPrefsImpl;

@dagger.Module
public class LocalFileModule {

    public LocalFileModule(){

    }

    @Provides
    @Named("fileinfodatastore")
    FileInfoDataStore providerFileInfoDataStore(){
        return new FileInfoDataStoreImpl<>();
    }

    @Provides
    @Named("localfileinfostore")
    UserPrefs providerLocalFileInfoStore(){
        return new UserPrefsImpl();
    }

    /**
     * The Singleton scope takes effect only through the component's caching; this method itself
     * returns a new presenter on every call.
     */
    @Provides @Singleton @Named("presenter")
    LocalFilePresenter providePresenter() {
        return new LocalFilePresenterImpl();
    }

    @Provides
    @Named("repository")
    LocalFileRepository providerRepository(@Named("writefiledatastore") LocalFileStore localFileStore, @Named("fileinfodatastore") FileInfoDataStore fileInfoDataStore,
                                           @Named("localfileinfostore") UserPrefs localfileinfostore){
        return new LocalFileRepositoryImpl(localFileStore, fileInfoDataStore, localfileinfostore);
    }

    @Provides
    @Named("usecase")
    LocalFileInteractor providerUseCase(@Named("presenter") LocalFilePresenter presenter, @Named("repository") LocalFileRepository repository){
        return new LocalFileInteractorImpl(presenter, repository);
    }

    @Provides
    @Named("writefiledatastore")
    LocalFileStore providerWriteFileDataStore(){
        return new LocalFileStoreImpl();
    }

    /**
     * Passes the named presenter through unchanged, so a request for an unqualified
     * LocalFilePresenter gets the same cached instance.
     */
    @Provides
    LocalFilePresenter providerPresenter(@Named("presenter") LocalFilePresenter impl){
        return impl;
    }

    /**
     * Unscoped, so each request produces a new controller over a new interactor.
     */
    @Provides
    LocalFileController providerController(@Named("usecase") LocalFileInteractor localFileInteractor){
        return new LocalFileControllerImpl(localFileInteractor);
    }
}
