package jp.selrerex.android.renew.memo.presentation.ui.memolist.di;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.observers.DisposableObserver;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2;
import jp.selrerex.android.renew.memo.usecase.DeleteMemoRequest;
import jp.selrerex.android.renew.memo.usecase.DeleteMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.GetMemoListRequest;
import jp.selrerex.android.renew.memo.usecase.GetMemoListUseCase;
import jp.selrerex.common.data.Folder;
import jp.selrerex.common.data.memo.DeleteMemoResponse;
import jp.selrerex.common.data.memo.MemoItem;
import jp.selrerex.common.data.memo.MemoListResponse;

/**
 * Presenter that loads the memos of a folder page by page and deletes memos.
 */
public class MemoListPresenter extends BaseApiPresenterV2<MemoListView>
        implements MemoListPresenterContract {

    GetMemoListUseCase memoListUseCase;

    /**
     * getMemoItemList returns this same instance, so callers share it with the presenter.
     */
    List<MemoItem> memoItemList;

    private DeleteMemoUseCase deleteMemoUseCase;

    /**
     * A variable included sending request's parameter.
     */
    private Folder folderParams;

    /**
     * Set when an empty page arrives. It blocks getMemoList until clearData resets it.
     */
    boolean isOver;

    /**
     * Class constructor.
     */
    @Inject
    public MemoListPresenter(GetMemoListUseCase listUseCase,
                             DeleteMemoUseCase deleteMemoUseCase) {
        this.memoListUseCase = listUseCase;
        this.deleteMemoUseCase = deleteMemoUseCase;
        memoItemList = new ArrayList<>();
    }

    /**
     * Inserts a memo at the top of the list.
     *
     * @param memoItem is the memo to insert
     */
    @Override
    public void addItemToList(MemoItem memoItem) {
        // The newest memo goes first, and the view is told of one item at index 0.
        memoItemList.add(0, memoItem);
        if (isViewAttached()) {
            getView().onGetMemoListSuccess(0, 1);
        }
    }

    /**
     * This method is used for cancelling memo list request.
     */
    public void cancelRequestGetList() {
        memoListUseCase.cancelCurrentRequest();
    }

    @Override
    public void clearData() {
        // Resets paging so the next getMemoList starts again from an empty base id.
        isOver = false;
        memoItemList.clear();
    }

    /**
     * This method is used for delete memo items.
     *
     * @param memoItemDelete The list of memos which the user chose to delete.
     */
    @Override
    public void deleteItems(String accessToken, List<MemoItem> memoItemDelete) {
        // Only ids are sent. folderParams must be set before this call.
        List<String> list = new ArrayList<>();
        for (MemoItem item : memoItemDelete) {
            list.add(item.getId());
        }
        deleteMemoUseCase.execute(
                new DeleteMemoRequest(
                        accessToken,
                        folderParams.getProviderNo(),
                        folderParams.getFolderId(),
                        list),
                new DisposableObserver<DeleteMemoResponse>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        if (isViewAttached()) {
                            getView().showProgressDialog();
                        }
                        // Starting a delete cancels any list load that is running.
                        memoListUseCase.cancelCurrentRequest();
                    }

                    @Override
                    public void onNext(DeleteMemoResponse value) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgressDialog();
                        if (isSuccess(value)) {
                            // Each index is taken after the earlier removals, so the view receives
                            // positions that match its current rows.
                            for (MemoItem itemToDelete : memoItemDelete) {
                                int indexOfItemToDelete = MemoListPresenter.this
                                        .memoItemList.indexOf(itemToDelete);
                                MemoListPresenter.this.memoItemList.remove(indexOfItemToDelete);
                                getView().onDeleteMemoItemSuccess(indexOfItemToDelete);
                            }
                            // True when more than one memo was deleted. It is passed as the view's
                            // isMultipleSelect.
                            boolean isOneMemo = memoItemDelete.size() > 1;
                            getView().onDeleteMemoSuccess(isOneMemo);
                        } else {
                            handleError(value);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgressDialog();
                        handleError(throwable);
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }
                });
    }

    /**
     * This method is used for delete only 1 memo item.
     *
     * @param memoItem An item which the user chose to delete.
     */
    @Override
    public void deleteItems(String accessToken, MemoItem memoItem) {
        // A single delete uses the list path with a one-element list.
        deleteItems(accessToken, Collections.singletonList(memoItem));
    }

    /**
     * This method is used for getting base memo id.
     *
     * @return BaseMemoId for sending request.
     */
    public String getBaseMemoId() {
        // The paging key is the id of the last loaded memo. It is an empty string while nothing is
        // loaded.
        if (memoItemList.isEmpty()) {
            return "";
        } else {
            return memoItemList.get(memoItemList.size() - 1).getId();

        }
    }

    /**
     * This method is used for getting folder parameters to send request to
     * service.
     *
     * @return The folder whose memos are requested.
     */
    public Folder getFolderParams() {
        return folderParams;
    }

    public List<MemoItem> getMemoItemList() {
        return memoItemList;
    }

    /**
     * The method is :
     * - Return at once when the end of the list was already reached (isOver).
     * - Create a GetMemoListRequest starting after the last loaded memo.
     * - Execute the request and keep requesting until an empty page comes back.
     *
     * @param sessionId The session id sent with the request.
     */
    @Override
    public void getMemoList(String sessionId) {
        if (isOver) {
            return;
        }
        // folderParams must be set first. The base id makes each request continue after the last
        // loaded memo.
        GetMemoListRequest memoListRequest =
                new GetMemoListRequest(
                        sessionId,
                        folderParams.getProviderNo(),
                        folderParams.getFolderId(),
                        getBaseMemoId());
        memoListUseCase.execute(memoListRequest, new DisposableObserver<MemoListResponse>() {
            @Override
            protected void onStart() {
                super.onStart();
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onNext(MemoListResponse value) {
                if (!isViewAttached()) {
                    return;
                }
                if (isSuccess(value)) {
                    // With 20 memos loaded, a page of 10 gives onGetMemoListSuccess(20, 10): the
                    // start index and the added count. An empty page gives (0, 0).
                    int fromLastIndex = 0;
                    int itemCount = 0;
                    List<MemoItem> memoItems = value.getMemoItems();
                    if (!memoItems.isEmpty()) {
                        fromLastIndex = memoItemList.size();
                        memoItemList.addAll(memoItems);
                        itemCount = memoItems.size();
                    }
                    getView().onGetMemoListSuccess(fromLastIndex, itemCount);
                    getView().onHideReloadButton();
                    // A non-empty page starts the next request at once. The first empty page stops
                    // the chain, so the whole folder loads before loading hides.
                    if (memoItems.isEmpty()) {
                        isOver = true;
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    } else {
                        getMemoList(sessionId);
                    }
                } else {
                    // A failed response leaves isOver false, so a reload resumes after the last
                    // loaded memo.
                    getView().hideLoading();
                    getView().onShowReloadButton();
                    handleError(value);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                handleError(throwable);
                getView().onShowReloadButton();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * @param memoItem is the memo will be remove from list
     */
    @Override
    public void removeItemFromList(MemoItem memoItem) {
        // The index is read before removal and tells the view which row to remove.
        int position = memoItemList.indexOf(memoItem);
        memoItemList.remove(position);
        if (isViewAttached()) {
            getView().onDeleteMemoItemSuccess(position);
        }
    }

    /**
     * This method is used for setting folder parameters to send request to
     * service.
     *
     * @param folderParams The folder whose memos are requested.
     */
    public void setFolderParams(Folder folderParams) {
        this.folderParams = folderParams;
    }
}
