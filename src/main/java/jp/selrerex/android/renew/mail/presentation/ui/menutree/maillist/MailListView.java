package jp.selrerex.android.renew.mail.presentation.ui.menutree.maillist;

import jp.selrerex.common.data.mail.MailItem;

/**
 * Operations the mail list screen offers for selection counts, bulk mode, delete confirmation,
 * reloading and network errors.
 */
public interface MailListView {

    void showMenuTree();

    void updateReadStatus(MailItem mail);

    void closeBulkMode(boolean hideProgress);

    void showDeleteMailConfirm();

    void checkReloadState();

    void changeDisplaySelectedCount(int count);

    void itemSelectionChanged();

    void changeSelectionAllIcon(boolean selectAll);

    void doGetMailList();

    void showNetworkError();

    /** Asks to delete the mail chosen in the list (swipe action). */
    void deleteSelectedMail();

    /** Opens the folder tree to move the mail chosen in the list (swipe action). */
    void openSelectFolder();

    /** Opens the forward URL of an announce mail tapped in the list. */
    void doOpenAnnounceServiceMail(String messageId, String url);

    /** Star swipe action on the mail at the given position. */
    void toggleStar(int position, MailItem mail);

    /** Snooze swipe action on the mail. */
    void doSnooze(MailItem mail);
}
