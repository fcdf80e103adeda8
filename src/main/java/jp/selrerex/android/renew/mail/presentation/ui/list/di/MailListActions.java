package jp.selrerex.android.renew.mail.presentation.ui.list.di;

import java.util.List;

import jp.selrerex.android.data.file.SearchCondition;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResponse;

/**
 * メールリスト画面のMVPパターン利用のための、メールリストプレゼンターが提供する機能のインターフェース
 */
public interface MailListActions extends Presenter<MailListView>{
    /** リクエストをキャンセルする */
    void cancelFetcherRequest();

    /** ステップごとにメールを取得する */
    void doGetMailByStep();

    /** メニューツリーを取得する */
    void doGetMenuTree();

    /**
     * 通知に基づいてアナウンスを取得する。
     *
     * @param notificationId アナウンスの通知ID
     */
    void getAnnonceBaseOnNotification(String notificationId);

    /**
     * 現在のフォルダのメールを取得する
     * @param isSearch 検索するかどうかの判定結果
     * @param sessionId セッションID
     */
    void getFirstListMail(boolean isSearch, String sessionId);

    /**
     * 下位のフォルダを読み込む
     *
     * @param folderItem FolderItem
     * @param baseUrl ベースURL
     */
    void getFolderList(FolderItem folderItem, String baseUrl);

    /**
     * フォルダリストを取得する
     *
     * @param fileManagerFolderItem ファイル管理フォルダのアイテム
     * @param baseUrl ベースURL
     */
    void getFolderTree(FileManagerFolderItem fileManagerFolderItem, String baseUrl);

    /** 自動的に次のページを読込む */
    void doAutoLoadingMore();
    /** 選択されたアイテムの本文を取得する */
    void getMailBody(MailItem item);

    /** 本文を取得する（非同期） */
    void getMailAsyncBody(int position);

    /** 次のページの読込をキャンセルする */
    void cancelLoadMore();

    /**
     * 各メール本文を取得する
     *
     * @param item メールアイテム
     * @param sentId 送信済みメールのID
     * @param isCheckCompose 下書きメールから作成するか設定判定
     */
    void getMailContent(MailItem item, String sentId, final boolean isCheckCompose);

    /**
     * サービスアクションを呼び出す。
     */
    void getServiceAction(String sessionId, int replyType, String clientMailId, String sentId, int accountId);

    /**
     * 一覧メールを削除する
     *
     * @param mailItems メールアイテムのリスト
     */
    void deleteMail(List<MailItem> mailItems);

    /**
     * 選択中のメールをフォルダ間で移動する
     *
     * @param currentFolderItem 現在のフォルダのアイテム
     * @param mails            メールアイテムのリスト
     */
    void moveMails(FolderItem currentFolderItem, List<MailItem> mails);

    /**
     * 次のページに移動する
     *
     * @param pageIndex 移動先のページ
     */
    void getMailByPage(int pageIndex);

    /**
     * 下書きメールの応答でメールリストを更新する
     *
     * @param response メールのリスト
     */
    void updateMailListFromDraft(MailListResponse response);

    /**
     * メールの読込状態（既読/未読）を変更する
     *
     * @param mailItems メールアイテム
     * @param isRead    既読フラグ
     */
    void updateMailReadStatus(List<MailItem> mailItems, boolean isRead);

    /** サーバセッション情報を更新する */
    void updateSessionForMailList(String sessionId);

    /**
     * メールを検索する
     *
     * @param search           記事検索条件
     * @param isReset          現在のリストをリセットするかどうか
     * @param sessionId        セッションID
     */
    void searchMails(SearchCondition search, boolean isReset, String sessionId);
}
