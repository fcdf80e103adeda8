/*
 * Filter modes for the mail list; MailListAdapter hides read rows when set to UNREAD.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.adapter;

public enum MailFilter
{
    ALL,
    UNREAD,
    STAR;
}
