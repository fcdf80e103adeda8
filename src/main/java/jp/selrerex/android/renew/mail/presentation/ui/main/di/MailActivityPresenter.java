/*
 * Fixes Presenter's view type to MailView and adds no methods of its own.
 */
package jp.selrerex.android.renew.mail.presentation.ui.main.di;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface MailActivityPresenter extends Presenter<MailView> {

}
