/*
 * Fragment-scoped subcomponent injecting CalendarItemDetailFragment from CalendarItemDetailModule.
 * Its @FragmentScoped bindings are created once and reused for the life of that subcomponent.
 */
package jp.selrerex.android.renew.calendar;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.di.CalendarItemDetailModule;

@Subcomponent(modules = {CalendarItemDetailModule.class})
@FragmentScoped
public interface CalendarItemDetailSubcomponent extends AndroidInjector<CalendarItemDetailFragment> {
}
