/*
 * The builder's create call seeds the fragment so that MailListModule can depend on it, then
 * builds the subcomponent.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;

@Subcomponent.Builder
public abstract class LoadingMailListByMsgIdFragmentSubcomponentBuilder
    extends AndroidInjector.Builder<LoadingMailListByMsgIdFragment> {}
