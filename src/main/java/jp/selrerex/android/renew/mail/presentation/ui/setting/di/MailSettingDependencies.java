/*
 * Marker interface with no members, so implementing it requires nothing.
 */
package jp.selrerex.android.renew.mail.presentation.ui.setting.di;

public interface MailSettingDependencies {
}
