/*
 * Fragment-scoped subcomponent injecting a MemoModifyFragment from MemoModifyModule;
 * @FragmentScoped bindings are made once per fragment's subcomponent.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.memo.presentation.ui.modify.MemoModifyFragment;
import jp.selrerex.android.renew.memo.presentation.ui.modify.di.MemoModifyModule;

@FragmentScoped
@Subcomponent(modules = {
        MemoModifyModule.class
})
public interface MemoModifyFragmentSubcomponent extends AndroidInjector<MemoModifyFragment> {
}
