/*
 * Declares an empty interface with no members, serving only as a type.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di;

public interface MailCompositionMarker {
}
