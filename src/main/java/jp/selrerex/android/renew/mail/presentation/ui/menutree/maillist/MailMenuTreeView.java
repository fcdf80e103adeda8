package jp.selrerex.android.renew.mail.presentation.ui.menutree.maillist;

/**
 * The mail list screen as seen by its list adapter and folder tree: the MailListView callbacks.
 */
public interface MailMenuTreeView extends MailListView {
}
