/*
 * Registers UserProfileActivitySubcomponentBuilder under MSTUserProfileActivity in the activity
 * injector map. Profile activity injection then goes through UserProfileActivitySubcomponent and
 * UserProfilePresenterModule.
 */
package jp.selrerex.msteam.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;

@Module(subcomponents = UserProfileActivitySubcomponent.class)
public abstract class UserProfileActivityBindingModule {

    /**
     * Private constructor; Dagger reads only the abstract binding below.
     */
    private UserProfileActivityBindingModule() {

    }

    @Binds
    @IntoMap
    @ActivityKey(MSTUserProfileActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(UserProfileActivitySubcomponentBuilder builder);
}
