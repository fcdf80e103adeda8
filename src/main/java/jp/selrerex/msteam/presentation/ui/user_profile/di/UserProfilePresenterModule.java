/*
 * Dagger module that tells the graph which class serves the user profile presenter contract. As an
 * abstract @Binds module it adds no factory code of its own, so MSTUserProfilePresenter must
 * itself be bound in the graph, for example through an injectable constructor.
 */
package jp.selrerex.msteam.presentation.ui.user_profile.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfilePresenter;
import jp.selrerex.msteam.presentation.ui.user_profile.UserProfilePresenterContract;

@Module
public abstract class UserProfilePresenterModule {
    /**
     * Requests for UserProfilePresenterContract get MSTUserProfilePresenter, one instance per
     * activity-scoped component.
     */
    @Binds
    @ActivityScope
    abstract UserProfilePresenterContract provideUserProfilePresenter(MSTUserProfilePresenter presenter);
}
