/*
 * Lists four call history operations on UnifiedCom.do. Each takes a CallHistoryRequest and returns
 * a CallHistoryResponse, or throws HttpException or ServerException. CallHistoryClient throws
 * HttpException when the call fails and ServerException when required XML tags are missing.
 */
package jp.selrerex.common.data.callhistory;

import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
 * UnifiedCom.do を呼び出すAPI
 */
public interface CallHistoryService {
    /** APIと処理のマッピング ファイル ["UnifiedCom.do"] */
    public static final String ACTION_FILE = "UnifiedCom.do";

    /**
     * The implementation requires a non-empty session id and start date.
     */
    public CallHistoryResponse saveCallHistory(CallHistoryRequest request) throws HttpException,
            ServerException;

    public CallHistoryResponse searchCallHistory(CallHistoryRequest request) throws HttpException,
            ServerException;

    public CallHistoryResponse deleteCallHistory(CallHistoryRequest request) throws HttpException,
            ServerException;

    public CallHistoryResponse callHistoryUpdateDisplayName(CallHistoryRequest request)
            throws HttpException, ServerException;

};
