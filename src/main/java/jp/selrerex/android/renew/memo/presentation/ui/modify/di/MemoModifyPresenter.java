/*
 * Drives a memo edit screen by sending create, update and delete requests through three use cases
 * and reporting each outcome to an attached view. All three requests follow the same path. The
 * observer shows loading when it subscribes. On a result or an error it hides loading, then passes
 * the data on or hands the failure to the inherited handleError. The presenter holds the memo
 * being edited: null means a new memo is being added, and updateMemo needs a memo set first
 * through setMemoItem.
 */
package jp.selrerex.android.renew.memo.presentation.ui.modify.di;

import java.util.Collections;
import java.util.Date;

import javax.inject.Inject;

import io.reactivex.observers.DisposableObserver;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2;
import jp.selrerex.android.renew.memo.usecase.CreateMemoRequest;
import jp.selrerex.android.renew.memo.usecase.CreateMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.DeleteMemoRequest;
import jp.selrerex.android.renew.memo.usecase.DeleteMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.UpdateMemoRequest;
import jp.selrerex.android.renew.memo.usecase.UpdateMemoUseCase;
import jp.selrerex.common.data.memo.CreateMemoResponse;
import jp.selrerex.common.data.memo.DeleteMemoResponse;
import jp.selrerex.common.data.memo.MemoItem;
import jp.selrerex.common.data.memo.UpdateMemoResponse;

/**
 * The base class supplies isViewAttached, getView, isSuccess and handleError, and the factory
 * injects a CompositeDisposable into it.
 */
public class MemoModifyPresenter extends BaseApiPresenterV2<MemoModifyView>
        implements MemoModifyPresenterContract {
    CreateMemoUseCase createMemoUseCase;
    DeleteMemoUseCase deleteMemoUseCase;
    UpdateMemoUseCase updateMemoUseCase;
    /**
     * Memo under edit, or null while adding one; updateMemo reads its id and copy is called on it
     * with the server's returned item.
     */
    MemoItem memoItem;

    @Inject
    public MemoModifyPresenter(DeleteMemoUseCase deleteMemoUseCase,
                               UpdateMemoUseCase updateMemoUseCase,
                               CreateMemoUseCase createMemoUseCase) {
        this.updateMemoUseCase = updateMemoUseCase;
        this.deleteMemoUseCase = deleteMemoUseCase;
        this.createMemoUseCase = createMemoUseCase;
    }

    @Override
    public void createMemo(String accessToken, int userId, String udid, String content) {
        // The creation time comes from the device clock at call time.
        CreateMemoRequest params = new CreateMemoRequest(accessToken, userId, udid, new Date(), content);

        createMemoUseCase.execute(params, new DisposableObserver<CreateMemoResponse>() {
            // DisposableObserver calls onStart on subscription, before any result, so loading
            // covers the whole request; nothing is shown if no view is attached.
            @Override
            protected void onStart() {
                super.onStart();
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onNext(CreateMemoResponse createMemoResponse) {
                // With no view attached the result is dropped and hideLoading is not called.
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();

                // A delivered response can still be a failure; isSuccess decides, and failures go
                // to the handleError overload that takes the response rather than a Throwable.
                if (!isSuccess(createMemoResponse)) {
                    handleError(createMemoResponse);
                    return;
                }
                getView().onCreateMemoSucess(createMemoResponse.getItem());
            }

            @Override
            public void onError(Throwable e) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                handleError(e);
            }

            // Nothing to do here, since onNext and onError already handle every outcome.
            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void deleteItem(String accessToken, int userId, String udid, MemoItem memoItem) {
        // Captured as a final local so the anonymous observer reports the exact item passed in,
        // not the presenter's memoItem field.
        final MemoItem item = memoItem;

        // Deletes one memo by wrapping its id in a one-element list; a null memoItem throws here
        // before any request is sent.
        DeleteMemoRequest params = new DeleteMemoRequest(accessToken, userId, udid, Collections.singletonList(memoItem.getId()));

        deleteMemoUseCase.execute(params, new DisposableObserver<DeleteMemoResponse>() {
            @Override
            protected void onStart() {
                super.onStart();
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onNext(DeleteMemoResponse deleteMemoResponse) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();

                if (!isSuccess(deleteMemoResponse)) {
                    handleError(deleteMemoResponse);
                    return;
                }
                getView().onDeleteMemoSuccess(item);
            }

            @Override
            public void onError(Throwable e) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                handleError(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public MemoItem getMemoItem() {
        return memoItem;
    }

    @Override
    public boolean isAddNew() {
        // True when no memo was set, or it was set to null, meaning the screen is adding rather
        // than editing.
        return memoItem == null;
    }

    @Override
    public void setMemoItem(MemoItem memoItem) {
        this.memoItem = memoItem;
    }

    @Override
    public void updateMemo(String accessToken, int userId, String udid, String content) {
        // setMemoItem must have stored a non-null memo first; otherwise getId throws before the
        // request starts.
        UpdateMemoRequest params = new UpdateMemoRequest(accessToken, userId, udid, memoItem.getId(), content);
        updateMemoUseCase.execute(params, new DisposableObserver<UpdateMemoResponse>() {
            @Override
            protected void onStart() {
                super.onStart();
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onNext(UpdateMemoResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();

                if (!isSuccess(response)) {
                    handleError(response);
                    return;
                }
                // The field is not reassigned, so it keeps pointing at the same object, and copy
                // is given the server's item.
                memoItem.copy(response.getItem());
                getView().onUpdateMemoSuccess();
            }

            @Override
            public void onError(Throwable e) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                handleError(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
