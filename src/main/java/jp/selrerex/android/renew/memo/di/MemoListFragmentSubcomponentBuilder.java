/*
 * Builder Dagger uses to create a MemoListFragmentSubcomponent for the given MemoListFragment.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment;

@Subcomponent.Builder
public abstract class MemoListFragmentSubcomponentBuilder
        extends AndroidInjector.Builder<MemoListFragment> {
}
