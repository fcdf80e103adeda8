/*
 * The builder's create call seeds the fragment instance, making it injectable inside
 * MailDetailRenewModule, and then builds the subcomponent.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;

@Subcomponent.Builder
public abstract class MailDetailRenewFragmentSubcomponentBuilder
        extends AndroidInjector.Builder<MailDetailRenewFragment> {}
