/*
 * Has Dagger generate an activity-scoped subcomponent and its injector binding for MemoActivity
 * with MemoPresenterModule installed, the same wiring MemoActivityInjectorModule spells out by
 * hand.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;
import jp.selrerex.android.renew.memo.presentation.ui.main.di.MemoPresenterModule;

@Module
public abstract class MemoActivitySubcomponentModule {

    @SuppressWarnings("unused")
    @ActivityScope
    @ContributesAndroidInjector(modules = {
            MemoPresenterModule.class
    })
    abstract MemoActivity memoActivity();
}
