/*
 * Fragment-scoped subcomponent injecting a MemoListFragment from MemoListModule; @FragmentScoped
 * bindings are made once per fragment's subcomponent.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.di.MemoListModule;

@FragmentScoped
@Subcomponent(modules = {
        MemoListModule.class
})
public interface MemoListFragmentSubcomponent extends AndroidInjector<MemoListFragment> {
}
