/*
 * Activity-scoped subcomponent that injects CalendarActivity from CalendarPresenterModule.
 * Bindings marked @ActivityScope are created once per subcomponent instance and reused within it.
 */
package jp.selrerex.android.renew.calendar;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.presentation.ui.main.di.CalendarPresenterModule;

@Subcomponent(modules = CalendarPresenterModule.class)
@ActivityScope
public interface CalendarActivitySubcomponent extends AndroidInjector<CalendarActivity> {
}
