/*
 * View contract for this screen; it adds nothing to LoadingView.
 */
package jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di;

import jp.selrerex.android.renew.core.base.mvp.LoadingView;

public interface ExternalDomainCheckView extends LoadingView {
}
