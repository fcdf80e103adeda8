/*
 * Declares no members, so nothing can be obtained through this type.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.di;

public interface MailListComponent {
}
