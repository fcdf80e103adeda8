/*
 * Builder for the CalendarByAgendaFragment subcomponent, holding the app component and the
 * fragment passed to seedInstance.
 */
package jp.selrerex.android.android.app.combine;

import jp.selrerex.android.renew.calendar.CalendarByAgendaSubcomponentBuilder;
import jp.selrerex.android.renew.calendar.CalendarByAgendaSubcomponent;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;

@SuppressWarnings("all")
final class CalendarByAgendaFragmentSubcomponentBuilder extends CalendarByAgendaSubcomponentBuilder {
  final AppComponentImpl appComponent;

  private CalendarByAgendaFragment seedInstance;

  /* package */CalendarByAgendaFragmentSubcomponentBuilder(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public CalendarByAgendaSubcomponent build() {

    // build() needs seedInstance to have been called first, otherwise it throws
    // IllegalStateException. seedInstance rejects null with NullPointerException. After the check,
    // build() passes the app component and this builder to
    // CalendarByAgendaFragmentSubcomponentImpl.
    if (seedInstance == null) {
      throw new IllegalStateException(CalendarByAgendaFragment.class.getCanonicalName() + " must be set");
    }
    return new CalendarByAgendaFragmentSubcomponentImpl(appComponent, this);
  }

  @Override
  public void seedInstance(CalendarByAgendaFragment instance) {
    this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
  }
}
