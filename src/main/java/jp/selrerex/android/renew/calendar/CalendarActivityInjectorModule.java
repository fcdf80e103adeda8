/*
 * Has dagger.android create an @ActivityScope injector subcomponent for CalendarActivity with
 * CalendarPresenterModule installed, so scoped presenter bindings live once per injected activity.
 */
package jp.selrerex.android.renew.calendar;

import dagger.android.ContributesAndroidInjector;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.presentation.ui.main.di.CalendarPresenterModule;

@dagger.Module
public abstract class CalendarActivityInjectorModule {
  @ActivityScope
  @ContributesAndroidInjector(modules=CalendarPresenterModule.class)
  abstract CalendarActivity calendarActivity();
}
