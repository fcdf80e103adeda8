/*
 * Activity-scoped Dagger subcomponent that injects a MemoActivity from MemoPresenterModule;
 * @ActivityScope bindings are created once per subcomponent, hence once per injected activity.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;
import jp.selrerex.android.renew.memo.presentation.ui.main.di.MemoPresenterModule;

@ActivityScope
@Subcomponent(modules = {
        MemoPresenterModule.class
})
public interface MemoActivitySubcomponent extends AndroidInjector<MemoActivity> {
}
