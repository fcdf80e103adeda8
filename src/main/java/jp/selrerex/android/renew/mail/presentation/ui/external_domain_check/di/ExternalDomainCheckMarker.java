/*
 * An empty interface with no members or methods.
 */
package jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di;

public interface ExternalDomainCheckMarker {
}
