/*
 * Has Dagger generate one fragment-scoped subcomponent per memo screen fragment, each installing
 * that screen's own module, so any of these fragments can be injected through the support fragment
 * injector. These entries cover the same fragments as the hand-written injector modules for
 * detail, left menu, list, modify and setting; Dagger rejects a map key bound twice in one
 * component, so one component takes only one of the two styles per fragment.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;
import jp.selrerex.android.renew.memo.presentation.ui.detail.di.MemoDetailModule;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragment;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.di.MemoLeftMenuModule;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.di.MemoListModule;
import jp.selrerex.android.renew.memo.presentation.ui.modify.MemoModifyFragment;
import jp.selrerex.android.renew.memo.presentation.ui.modify.di.MemoModifyModule;
import jp.selrerex.android.renew.memo.presentation.ui.setting.MemoSettingFragment;
import jp.selrerex.android.renew.memo.presentation.ui.setting.di.MemoSettingModule;

@Module
public abstract class MemoFragmentModule {

    /**
     * Left menu fragment, built from MemoLeftMenuModule.
     */
    @ContributesAndroidInjector(modules = MemoLeftMenuModule.class)
    @SuppressWarnings("unused")
    @FragmentScoped
    abstract MemoLeftMenuFragment memoLeftMenuFragment();

    /**
     * Memo list fragment, built from MemoListModule.
     */
    @ContributesAndroidInjector(modules = MemoListModule.class)
    @SuppressWarnings("unused")
    @FragmentScoped
    abstract MemoListFragment memoListFragment();

    /**
     * Memo edit fragment, built from MemoModifyModule.
     */
    @ContributesAndroidInjector(modules = MemoModifyModule.class)
    @SuppressWarnings("unused")
    @FragmentScoped
    abstract MemoModifyFragment memoModifyFragment();

    /**
     * Memo detail fragment, built from MemoDetailModule.
     */
    @ContributesAndroidInjector(modules = MemoDetailModule.class)
    @SuppressWarnings("unused")
    @FragmentScoped
    abstract MemoDetailFragment memoDetailFragment();

    /**
     * Settings fragment, built from MemoSettingModule.
     */
    @ContributesAndroidInjector(modules = MemoSettingModule.class)
    @SuppressWarnings("unused")
    @FragmentScoped
    abstract MemoSettingFragment memoSettingFragment();
}
