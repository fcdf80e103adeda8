/*
 * Declares an empty interface with no methods, so implementing it adds no behavior.
 */
package jp.selrerex.android.renew.mail.presentation.ui.main.di;

public interface MailActivityComponent {
}
