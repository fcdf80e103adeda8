/*
 * Adapts the blocking MemoService calls for creating, deleting, reading, listing and updating
 * memos into RxJava Observables for the memo domain layer. Each method wraps its work in
 * Observable.defer, so nothing touches the network until a subscriber arrives, and every new
 * subscription repeats both the service lookup and the call. A successful call emits its single
 * response and completes, while a NetAccessException reaches the subscriber as onError. The class
 * holds no state, so one instance can serve any number of callers.
 */
package jp.selrerex.android.renew.memo.data;

import io.reactivex.Observable;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.memo.domain.MemoRepository;
import jp.selrerex.common.data.memo.CreateMemoRequest;
import jp.selrerex.common.data.memo.CreateMemoResponse;
import jp.selrerex.common.data.memo.DeleteMemoRequest;
import jp.selrerex.common.data.memo.DeleteMemoResponse;
import jp.selrerex.common.data.memo.MemoDetailRequest;
import jp.selrerex.common.data.memo.MemoDetailResponse;
import jp.selrerex.common.data.memo.MemoListRequest;
import jp.selrerex.common.data.memo.MemoListResponse;
import jp.selrerex.common.data.memo.MemoService;
import jp.selrerex.common.data.memo.UpdateMemoRequest;
import jp.selrerex.common.data.memo.UpdateMemoResponse;
import jp.selrerex.common.exception.NetAccessException;

/**
 * モコメモリポジトリーの実装クラス
 */
public class MemoRepositoryImpl implements MemoRepository {

    /**
     * Each method has the same shape: fetch MemoService from the application core inside the
     * lambda given to Observable.defer, then make one service call.
     */
    @Override
    public Observable<CreateMemoResponse> createMemo(final CreateMemoRequest request) {
        // Building the Observable does no work; if a caller subscribes twice, the memo is created
        // twice.
        return Observable.defer(() -> {
            // The service is looked up at subscription time, so it comes from whatever data access
            // controller the application core holds when the request actually runs.
            MemoService ms = SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(MemoService.class);
            try {
                CreateMemoResponse response = ms.createMemo(request);
                return Observable.just(response);
            } catch (NetAccessException e) {
                // Only NetAccessException is caught; it is returned through Observable.error instead of
                // being thrown. Any other exception from the service is not handled here.
                return Observable.error(e);
            }
        });
    }

    /**
     * The delete is sent again on every subscription, so a retry operator upstream repeats it.
     */
    @Override
    public Observable<DeleteMemoResponse> deleteMemo(final DeleteMemoRequest request) {
        return Observable.defer(() -> {
            MemoService ms = SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(MemoService.class);

            try {
                DeleteMemoResponse response = ms.deleteMemo(request);
                return Observable.just(response);
            } catch (NetAccessException e) {
                // A network failure on delete becomes Observable.error, the same as in createMemo.
                return Observable.error(e);
            }
        });
    }

    /**
     * Reads one memo's detail; the service method it forwards to is named getMemoDetail.
     */
    @Override
    public Observable<MemoDetailResponse> getDetailMemo(final MemoDetailRequest request) {
        return Observable.defer(() -> {
            MemoService ms = SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(MemoService.class);

            try {
                MemoDetailResponse response = ms.getMemoDetail(request);
                return Observable.just(response);
            } catch ( NetAccessException e ) {
                return Observable.error(e);
            }
        });
    }

    /**
     * Each subscription, including a retry or a second subscriber, fetches the memo list afresh.
     */
    @Override
    public Observable<MemoListResponse> getMemoList(final MemoListRequest request) {
        return Observable.defer(() -> {
            MemoService ms = SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(MemoService.class);

            try {
                MemoListResponse response = ms.getMemoList(request);
                return Observable.just(response);
            } catch (NetAccessException e) {
                return Observable.error(e);
            }
        });
    }

    /**
     * The interface declares this method as updateMemmo, so callers and other implementers must
     * use that spelling; it forwards to MemoService.updateMemo.
     */
    @Override
    public Observable<UpdateMemoResponse> updateMemmo(final UpdateMemoRequest request) {
        return Observable.defer(() -> {
            MemoService ms = SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(MemoService.class);
            try {
                UpdateMemoResponse response = ms.updateMemo(request);
                return Observable.just(response);
            } catch ( NetAccessException e ) {
                return Observable.error(e);
            }
        });
    }
}
