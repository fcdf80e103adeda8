/*
 * Builder Dagger uses to create the mail item detail subcomponent, inheriting seedInstance and
 * build.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailFragment;

@Subcomponent.Builder
public abstract class MailItemDetailFragmentSubcomponentBuilder
    extends AndroidInjector.Builder<MailItemDetailFragment> {

}
