package jp.selrerex.android.renew.core.data;

/**
 * リクエスト結果受け取りリスナー.
 */
public interface RequestResultListener<T> {

    /**
     * リクエスト開始.
     */
    void onRequestStart();

    /**
     * リクエスト成功.
     *
     * @param result 結果
     */
    void onRequestSuccess(T result);

    /**
     * リクエスト失敗.
     *
     * @param throwable 発生したエラー
     */
    void onRequestError(Throwable throwable);
}
