/*
 * Declares an empty interface with no methods, fields or supertypes.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di;

public interface MailItemDetailComponent {
}
