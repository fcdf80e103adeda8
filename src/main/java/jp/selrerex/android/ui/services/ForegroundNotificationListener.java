package jp.selrerex.android.ui.services;

/**
 * 通知変更監視UI
 */
public interface ForegroundNotificationListener {
    /**
     * サービス稼働状態を表す通知をクリアしたことを通知する
     */
    void onNotificationDisappeared();
}
