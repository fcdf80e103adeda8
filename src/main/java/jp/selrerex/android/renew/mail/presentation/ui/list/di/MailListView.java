package jp.selrerex.android.renew.mail.presentation.ui.list.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.announce.ServiceActionResponse;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailListResponse;

/**
 * メールリスト画面のMVPパターン利用のための、メールリストプレゼンターにより状態更新する
 * ビューのインターフェース
 */
public interface MailListView extends LoadingView {
    /**
     * ActionMode終了して、選択項目をクリアする
     */
    void closeBulkMode();

    /**
     * プルリフレッシュViewを非表示する
     */
    void dismissRefreshLayout();

    /** 次のページの読込状態を変更する */
    void enableLoadMore(boolean enabled);

    /** 次のページの読込を終了する */
    void endLoadMore();

    /**
     * Implementations must return a session ID on demand. Session IDs also reach the presenter
     * through getFirstListMail, searchMails and updateSessionForMailList, and nothing in this
     * interface requires them to match this value.
     */
    String getSessionId();

    /** ProgressBarを非表示する */
    void hideLoadingProgressBar();

    /**
     * メールリスト内の現在の選択状態を取得する
     *
     * @return true:全てのメールが選択されています。
     *          false:全てのメールが選択されていません。
     */
    boolean isSelectAllMode();

    /** メール削除成功時に呼び出す */
    void onDeleteMailSuccess(List<String> mailIdArray);

    /**
     * 配下のフォルダリストを取得した際に呼び出す
     *
     * @param folderLists フォルダアイテムリスト {@link FolderItem}
     */
    void onGetChildFolder(List<FolderItem> folderLists);

    /**
     * メールリストAPIの応答によりメールリストを処理する
     *
     * @param mailListResponse メールリストの応答
     */
    void onGetListMail(MailListResponse mailListResponse);

    /**
     * メール本文の取得成功時に呼び出す
     *
     * @param apiResponse API応答パラメータ
     */
    void onGetMailBodySuccess(ApiResponse apiResponse);

    /**
     * 下書きメール内容の取得成功時に呼び出す
     *
     * @param response API応答パラメータ
     */
    void onGetMailDraftContentSuccess(ApiResponse response);

    /**
     * メニューツリー取得時に呼び出す
     *
     * @param folderLists フォルダアイテムリスト {@link FolderItem}
     */
    void onGetMenuTree(List<FolderItem> folderLists);

    /** メニューツリーの取得に失敗した場合を処理する。 */
    void onGetMenuTreeFailed();

    /**
     * サービスアクションの応答を処理する
     */
    void onGetServiceActionMail(ServiceActionResponse serviceActionResponse);

    /**
     * メール移動成功時に呼び出す
     *
     * @param mailIdArray メールのIDリスト
     * @param toFolderKey 移動先フォルダのキー
     */
    void onMoveMailsSuccessfully(List<String> mailIdArray, String toFolderKey);

    /**
     * メール更新後の処理を行う
     *
     * @param isAdd 追加フラグ
     */
    void onUpdateMail(boolean isAdd);

    /** 1番目のアイテムをクリックする */
    void performFirstItemClick();

    /** リストの一覧から削除 */
    void removeMails(List<String> mailIdArray);

    /** ActionModeに削除アイコンが表示する */
    void setDeleteIconVisible();

    /**
     * メールリストのアイテムを更新する
     *
     * @param location アイテムのロケーション
     */
    void updateMailItems(Object location);

    /** メールリストを更新して、選択項目をクリアする */
    void updateMailList();

    /**
     * リスト上の一部のアイテムを更新する
     */
    void updateRange(int from, int to);

    /** リロード用のFloating Action Button（FAB）の表示/非表示を設定する */
    void setVisibilityFabReload(boolean isVisible);

    /** 削除時のメッセージを表示する */
    void showDeleteMessage();

    /** ProgressBarを表示する */
    void showLoadingProgressBar();
}
