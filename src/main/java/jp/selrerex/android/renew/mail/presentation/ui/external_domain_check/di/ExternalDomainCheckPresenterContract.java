/*
 * Presenter contract typed to ExternalDomainCheckView; it adds no methods.
 */
package jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface ExternalDomainCheckPresenterContract extends Presenter<ExternalDomainCheckView> {
}
