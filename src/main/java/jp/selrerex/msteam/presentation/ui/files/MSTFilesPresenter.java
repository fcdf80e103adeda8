/*
 * Turns view requests into FilesUseCase calls run through the inherited fetch, and reports each
 * outcome to the view only while it is attached. Root and folder listings share one use case
 * method and differ only in the folder id passed. The folder request's Disposable is kept so the
 * view can cancel it when backing out of a folder.
 */
package jp.selrerex.msteam.presentation.ui.files;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.msteam.domain.usecase.FilesUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.file.FileSearchResponse;

public class MSTFilesPresenter extends MSTBaseApiPresenter<MSTFilesView> implements FilesPresenterContract {
    /**
     * Only this first page is requested.
     */
    public static final int DEFAULT_PAGE = 1;

    @Inject
    FilesUseCase filesApplicationUseCase;
    /**
     * Holds only the newest folder request; root requests are not kept.
     */
    Disposable getFolderDataDisposable;

    @Inject
    MSTFilesPresenter(FilesUseCase filesApplicationUseCase) {
        this.filesApplicationUseCase = filesApplicationUseCase;
    }

    public void cancelRequestFolder() {
        if (getFolderDataDisposable != null && !getFolderDataDisposable.isDisposed()) {
            getFolderDataDisposable.dispose();
        }
    }

    public void getFilesData(int chatId){
        // A null folder id is what sets this root request apart from getFoldersData.
        fetch(filesApplicationUseCase.getFilesData(DEFAULT_PAGE, chatId, null), new RequestResultListener<FileSearchResponse>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(FileSearchResponse searchResponse) {
                if (isViewAttached()) {
                    getView().onGetFilesSuccess(searchResponse.getFileList());
                }
            }

            @Override
            public void onRequestError(Throwable e) {
                if (isViewAttached()) {
                    getView().onGetFileFailed();
                }
            }
        });
    }

    public void getFoldersData(int chatId, String folderId, boolean isAdded){
        // folderId and isAdded are handed back unchanged so the view can match the reply to the
        // folder it asked for.
        getFolderDataDisposable = fetch(filesApplicationUseCase.getFilesData(DEFAULT_PAGE, chatId, folderId), new RequestResultListener<FileSearchResponse>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(FileSearchResponse searchResponse) {
                if (isViewAttached()) {
                    getView().onGetFoldersSuccess(searchResponse, folderId, isAdded);
                }
            }

            @Override
            public void onRequestError(Throwable e) {
                if (isViewAttached()) {
                    getView().onGetFoldersFailed();
                }
            }
        });

    }
}
