package jp.selrerex.common.data;

/**
 * 通信結果の通知先リスナ
 */
public interface ResponseListener {

    /**
     * 通信結果を受けるメソッド
     * @param response 通信結果
     */
    void receivedResponseData(ApiResponse response);

	/**
     * リクエスト送信に失敗した時受取メソッド
     * @param request 失敗したリクエスト
     * @see ApiRequest
     */
	void onRequestFailure(ApiRequest request);

}
