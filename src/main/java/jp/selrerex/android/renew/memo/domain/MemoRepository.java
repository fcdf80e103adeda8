/*
 * Contract for the memo back end. Each operation takes one request object from the common data
 * package and returns an RxJava Observable of the matching response, so use cases can compose
 * calls without knowing how they are carried out.
 */
package jp.selrerex.android.renew.memo.domain;

import io.reactivex.Observable;

import jp.selrerex.common.data.memo.CreateMemoRequest;
import jp.selrerex.common.data.memo.CreateMemoResponse;
import jp.selrerex.common.data.memo.DeleteMemoRequest;
import jp.selrerex.common.data.memo.DeleteMemoResponse;
import jp.selrerex.common.data.memo.MemoDetailRequest;
import jp.selrerex.common.data.memo.MemoDetailResponse;
import jp.selrerex.common.data.memo.MemoListRequest;
import jp.selrerex.common.data.memo.MemoListResponse;
import jp.selrerex.common.data.memo.UpdateMemoRequest;
import jp.selrerex.common.data.memo.UpdateMemoResponse;

public interface MemoRepository {

    /**
     * Interface fields are implicitly public static final, so implementers and callers share this
     * key and its default of 10.
     */
    String MEMO_PAGING_KEY = "mailListAsyncGetSize";
    int MEMO_PAGING_DEFAULT_VALUE = 10;

    Observable<CreateMemoResponse> createMemo(CreateMemoRequest request);

    Observable<MemoDetailResponse> getDetailMemo(MemoDetailRequest request);

    Observable<MemoListResponse> getMemoList(MemoListRequest request);

    /**
     * Spelled updateMemmo; implementers and UpdateMemoUseCase must use exactly this name.
     */
    Observable<UpdateMemoResponse> updateMemmo(UpdateMemoRequest request);

    Observable<DeleteMemoResponse> deleteMemo(DeleteMemoRequest deleteMemoRequest);
}
