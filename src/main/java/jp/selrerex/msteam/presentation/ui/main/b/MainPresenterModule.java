/*
 * Dagger module that binds MSTMainPresenterContract to MSTMainPresenter, so each activity
 * component gets one shared, activity-scoped presenter for the contract.
 */
package jp.selrerex.msteam.presentation.ui.main.b;

import dagger.Binds;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.main.MSTMainPresenter;
import jp.selrerex.msteam.presentation.ui.main.MSTMainPresenterContract;

@dagger.Module
public abstract class MainPresenterModule {

    @Binds
    @ActivityScope
    abstract MSTMainPresenterContract provideMainPresenter(MSTMainPresenter presenter);

}
