/*
 * Declares an empty interface with no methods or constants.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di;

public interface MailDetailRenewMarker {
}
