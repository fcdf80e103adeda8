package jp.selrerex.android.ui.view.container;

/**
 * タブ付きブラウザ等のコンテナ画面が、中の画面(フラグメント)にサービスの管理オブジェクトを提供するためのインターフェース
 */
public interface ContentContainerListener {

    /**
     * サービスの管理オブジェクトを取得する
     *
     * @param status   プロバイダ番号
     * @param windowId ウィンドウID(無い場合はnull)
     * @return 管理オブジェクト
     */
    Object getServiceManager(int status, String windowId);
}
