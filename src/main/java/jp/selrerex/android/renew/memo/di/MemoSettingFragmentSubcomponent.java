/*
 * Fragment-scoped subcomponent injecting a MemoSettingFragment from MemoSettingModule;
 * @FragmentScoped bindings are made once per fragment's subcomponent.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.memo.presentation.ui.setting.MemoSettingFragment;
import jp.selrerex.android.renew.memo.presentation.ui.setting.di.MemoSettingModule;

@FragmentScoped
@Subcomponent(modules = {
        MemoSettingModule.class
})
public interface MemoSettingFragmentSubcomponent extends AndroidInjector<MemoSettingFragment> {
}
