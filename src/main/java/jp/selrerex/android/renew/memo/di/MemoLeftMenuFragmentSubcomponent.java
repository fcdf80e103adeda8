/*
 * Fragment-scoped subcomponent injecting a MemoLeftMenuFragment from MemoLeftMenuModule;
 * @FragmentScoped bindings are shared only within one fragment's subcomponent instance.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragment;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.di.MemoLeftMenuModule;

@FragmentScoped
@Subcomponent(modules = {
        MemoLeftMenuModule.class
})
public interface MemoLeftMenuFragmentSubcomponent extends AndroidInjector<MemoLeftMenuFragment> {
}
