/*
 * Callbacks through which the presenter reports mail-detail results to the screen: loaded content
 * (flagged when it came from cache), deletion, paging, folder trees, moves and meeting replies,
 * several with a matching failure hook.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailListResponse;

public interface MailDetailView extends LoadingView {
    void onGetMailContentSuccess(ApiResponse response, boolean isCache);

    void onGetMailContentFailed();

    void onDeleteMailSuccess();

    void removeCurrentItem();

    void onLoadMoreSuccess(MailListResponse mailListResponse);

    void onLoadMoreFailed();

    void onGetChildFolder(List<FolderItem> folderItems);

    void onMoveMailSuccess();

    void onGetMenuTree(List<FolderItem> folderItems);

    void onGetMenuTreeFailed();

    void onRespondMeetingSuccess();
}
