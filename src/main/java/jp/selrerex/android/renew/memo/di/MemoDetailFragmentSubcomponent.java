/*
 * Fragment-scoped subcomponent that injects a MemoDetailFragment from MemoDetailModule;
 * @FragmentScoped bindings live as long as that one fragment's subcomponent.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;
import jp.selrerex.android.renew.memo.presentation.ui.detail.di.MemoDetailModule;

@FragmentScoped
@Subcomponent(modules = {
        MemoDetailModule.class
})
public interface MemoDetailFragmentSubcomponent extends AndroidInjector<MemoDetailFragment> {
}
