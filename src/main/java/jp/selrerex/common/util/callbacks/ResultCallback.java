package jp.selrerex.common.util.callbacks;

/**
 * 処理結果を受け取るコールバック
 *
 * @param <T> 結果の型
 */
public interface ResultCallback<T> {
    void callback(T result);

    /**
     * {@link #callback(Object)}と同じです
     *
     * @param result 結果
     */
    default void accept(T result) {
        callback(result);
    }
}
