package jp.selrerex.android.renew.memo.domain;

import io.reactivex.ab;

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

/**
 * Memo data source. Each call takes one common data request and returns the matching response
 * type.
 */
public interface MemoRepository {

    /**
     * Key and default for memo list paging. The default is 10 items per request.
     */
    String MEMO_PAGING_KEY = "mailListAsyncGetSize";
    int MEMO_PAGING_DEFAULT_VALUE = 10;

    ab<CreateMemoResponse> createMemo(CreateMemoRequest request);

    ab<MemoDetailResponse> getDetailMemo(MemoDetailRequest request);

    ab<MemoListResponse> getMemoList(MemoListRequest request);

    ab<UpdateMemoResponse> updateMemmo(UpdateMemoRequest request);

    ab<DeleteMemoResponse> deleteMemo(DeleteMemoRequest deleteMemoRequest);
}
