package jp.selrerex.common.async;

/**
 * ProgressListener
 */
public interface ProgressListener {
    /**
     * 進捗状態を取得します。
     *
     * @param progress 進捗状態
     * @param max      全体処理量
     */
    void progress(int progress, int max);
}
