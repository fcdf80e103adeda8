/*
 * Builder Dagger uses to create a MemoSettingFragmentSubcomponent for the MemoSettingFragment
 * being injected.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.memo.presentation.ui.setting.MemoSettingFragment;

@Subcomponent.Builder
public abstract class MemoSettingFragmentSubcomponentBuilder
        extends AndroidInjector.Builder<MemoSettingFragment> {
}
