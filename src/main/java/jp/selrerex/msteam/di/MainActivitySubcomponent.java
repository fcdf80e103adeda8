/*
 * Activity-scoped injector for MSTMainActivity whose bindings come from MainPresenterModule in the
 * main.b package. ActivityScope objects are shared within one instance.
 */
package jp.selrerex.msteam.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.main.b.MainPresenterModule;

@ActivityScope
@Subcomponent(modules = MainPresenterModule.class)
public interface MainActivitySubcomponent extends AndroidInjector<MSTMainActivity> {
}
