package jp.selrerex.common.data.memo;

import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ConnectionException2;

/**
 * Memo operations sent to the server through ACTION_FILE, including the folder tree. A failed HTTP
 * call surfaces as HttpException. In MemoServiceImpl, a server error code does not throw. It is
 * left in the response's code, and the response then carries no memo data, so callers must check
 * the code before using the item or list.
 */
public interface MemoService
{
    /**
     * アクション要求をするファイル名
     */
    public static final String ACTION_FILE = "Memo.do";

    /**
     * メモ作成
     *
     * @param request リクエスト
     * @return CreateMemoResponse レスポンス
     * @throws HttpException 接続エラー
     * @throws ServerException サーバーエラー
     */
    CreateMemoResponse createMemo(CreateMemoRequest request) throws HttpException, ServerException;

    /**
     * メモ削除
     *
     * @param request リクエスト
     * @return DeleteMemoResponse レスポンス
     * @throws HttpException 接続エラー
     * @throws ServerException サーバーエラー
     */
    DeleteMemoResponse deleteMemo(DeleteMemoRequest request) throws HttpException, ServerException;

    /**
     * メモ詳細取得
     *
     * @param request リクエスト
     * @return MemoDetailResponse レスポンス
     * @throws HttpException 接続エラー
     * @throws ServerException サーバーエラー
     */
    MemoDetailResponse getMemoDetail(MemoDetailRequest request) throws HttpException, ServerException;

    /**
     * メモ一覧取得
     *
     * @param request リクエスト
     * @return MemoListResponse レスポンス
     * @throws HttpException 接続エラー
     * @throws ServerException サーバーエラー
     */
    MemoListResponse getMemoList(MemoListRequest request) throws HttpException, ServerException;

    /**
     * メモ用フォルダ一覧
     *
     * ここはメールで取得する
     *
     * @param request
     * @return MenuResponse
     */
    MenuResponse getMenuTree(FolderSearchRequest request) throws HttpException, ConnectionException2, ServerException;

    /**
     * メモ更新
     *
     * @param request リクエスト
     * @return UpdateMemoResponse レスポンス
     * @throws HttpException 接続エラー
     * @throws ServerException サーバーエラー
     */
    UpdateMemoResponse updateMemo(UpdateMemoRequest request) throws HttpException, ServerException;

}
