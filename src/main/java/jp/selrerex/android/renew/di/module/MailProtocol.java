/*
 * Dagger module that declares CalendarByWeekGroupItemSubcomponent and puts its builder into the
 * map of fragment injector factories under the CalendarByWeekGroupItemFragment key. dagger.android
 * looks in that map when such a fragment asks to be injected.
 */
package jp.selrerex.android.renew.di.module;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.calendar.CalendarByWeekGroupItemSubcomponent;
import jp.selrerex.android.renew.calendar.CalendarByWeekGroupItemSubcomponentBuilder;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment;

/**
 * CalendarByWeekGroupItemFragment 用の AndroidInjector.Factory をマップに登録する
 */
@Module(subcomponents = { CalendarByWeekGroupItemSubcomponent.class })
public abstract class MailProtocol {
    // The only method is an abstract @Binds, so Dagger never needs an instance.
    private MailProtocol() {}

    @Binds
    @IntoMap
    @FragmentKey(CalendarByWeekGroupItemFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(CalendarByWeekGroupItemSubcomponentBuilder builder);
}
