/*
 * The builder's create call binds the fragment instance into the graph before building, so the
 * fragment can be injected into its own dependencies.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByPagingFragment;

@Subcomponent.Builder
public abstract class LoadingMailListByPagingFragmentSubcomponentBuilder
    extends AndroidInjector.Builder<LoadingMailListByPagingFragment> {}
