/*
 * Contract for a screen's asynchronous network access. doNetAccess performs the request and
 * returns a response, which postNetAccess then receives. The error and cancel hooks get only the
 * request id.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.exception.AuthException;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
 * 画面から非同期アクセスを行う際のコールバックインタフェース
 *
 */
public interface NetAccessCallback {
    /**
     * ネットワークアクセス処理スレッドから呼び出される
     * @param reqId 処理対象のリクエストを識別する為のID(固定)
     * @param arg_req リクエスト
     * @return 処理クラスに渡すレスポンス
     */
    ApiResponse doNetAccess(int reqId, ApiRequest arg_req)
            throws HttpException, ConnectionException2, AuthException, ServerException;

    /**
     * 通信完了処理スレッドから呼び出される
     *
     * @param reqId リクエストID
     * @param arg_res 処理クラスから返送されるレスポンス
     */
    boolean postNetAccess(int reqId, ApiResponse arg_res);

    /**
     * Only the request id arrives, so the implementation must tell from it alone which request
     * failed.
     */
    void postNetAccessError(int req_id);

    void postNetCanceled(int req_id);

}
