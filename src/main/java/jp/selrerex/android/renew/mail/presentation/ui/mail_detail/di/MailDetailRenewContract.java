/*
 * Declares the operations a mail-detail presenter offers its view: deleting, moving, searching and
 * paging mail, loading mail bodies, browsing folder menus, answering meeting invitations and
 * handling web-link clicks. It extends Presenter bound to MailDetailView, so implementations
 * report every result through that view type.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.file.SearchCondition;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.ui.WebLinkActionHelper;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailItem;

public interface MailDetailRenewContract extends Presenter<MailDetailView> {
    void deleteMail(List<MailItem> item, String sessionKey);

    void doGetMenuTree(String sessionKey);

    void getFolderList(FolderItem folderItem, String sessionKey);

    void getFolderTree(FileManagerFolderItem folderItem, String sessionKey);

    void getMailAsync(MailItem mail, String sessionKey);

    /**
     * The flag comes back to the view with the content; in the presenter shown it also decides
     * whether a loading indicator appears.
     */
    void getMailContent(MailItem mail, String sessionKey, boolean moveToMailComposition);

    void loadMoreMailList(String sessionKey, String messageId);

    void moveMails(FolderItem folderTo, MailItem mail, String sessionKey);

    void respondMeeting(String sid, int option, String mailAddress, String mailName, ArrayList<String> ccList, String others,
                        String message, int folderOption, String subject);

    void searchMails(SearchCondition condition, String sessionKey, int page);

    void webLinkClick(String sessionKey, String url, WebLinkActionHelper webLinkHelper);
}
