/*
 * Supplies LeftMenuPresenter wherever LeftMenuActions is requested, with one instance per activity
 * scope.
 */
package jp.selrerex.android.renew.task.presentation.ui.left_menu.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class LeftMenuModule {

    @ActivityScope
    @Binds
    abstract LeftMenuActions taskPresenter(LeftMenuPresenter leftMenuPresenter);
}
