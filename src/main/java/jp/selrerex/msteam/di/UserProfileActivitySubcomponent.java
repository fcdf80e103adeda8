/*
 * Activity-scoped injector for MSTUserProfileActivity whose bindings come from
 * UserProfilePresenterModule. ActivityScope objects are shared only within one subcomponent
 * instance.
 */
package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.presentation.ui.user_profile.di.UserProfilePresenterModule;

@ActivityScope
@Subcomponent(modules = UserProfilePresenterModule.class)
public interface UserProfileActivitySubcomponent extends AndroidInjector<MSTUserProfileActivity> {
}
