/*
 * Builder Dagger uses to create a MemoModifyFragmentSubcomponent for the given MemoModifyFragment.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.memo.presentation.ui.modify.MemoModifyFragment;

@Subcomponent.Builder
public abstract class MemoModifyFragmentSubcomponentBuilder
        extends AndroidInjector.Builder<MemoModifyFragment> {
}
