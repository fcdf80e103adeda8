/*
 * Builder Dagger uses to create a MemoLeftMenuFragmentSubcomponent bound to the
 * MemoLeftMenuFragment being injected.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragment;

@Subcomponent.Builder
public abstract class MemoLeftMenuFragmentSubcomponentBuilder
        extends AndroidInjector.Builder<MemoLeftMenuFragment> {
}
