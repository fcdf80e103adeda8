/*
 * Builder that receives the MSTUserProfileActivity instance and yields
 * UserProfileActivitySubcomponent. It is bound in UserProfileActivityBindingModule.
 */
package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;

@Subcomponent.Builder
public abstract class UserProfileActivitySubcomponentBuilder extends AndroidInjector.Builder<MSTUserProfileActivity> {
}
