/*
 * Builder Dagger calls to create a MemoDetailFragmentSubcomponent for the MemoDetailFragment
 * instance it is given.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;

@Subcomponent.Builder
public abstract class MemoDetailFragmentSubcomponentBuilder
        extends AndroidInjector.Builder<MemoDetailFragment> {
}
