/*
 * Chooses which recipient list an address goes to in MailSendingListManager.
 */
package jp.selrerex.android.renew.mail.composition;

public enum MailSendingType {
    TO,
    CC,
    BCC,
}
