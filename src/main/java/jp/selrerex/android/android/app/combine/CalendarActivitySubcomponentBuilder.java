/*
 * Builder for the CalendarActivity subcomponent. It holds the app component and the activity
 * passed to seedInstance, and build() refuses to proceed until that activity has been set.
 */
package jp.selrerex.android.android.app.combine;

import jp.selrerex.android.renew.calendar.CalendarActivitySubcomponent;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;

@SuppressWarnings("all")
final class CalendarActivitySubcomponentBuilder extends jp.selrerex.android.renew.calendar.CalendarActivitySubcomponentBuilder {
  final AppComponentImpl appComponent;

  private CalendarActivity seedInstance;

  /* package */CalendarActivitySubcomponentBuilder(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public CalendarActivitySubcomponent build() {

    // Without a prior seedInstance call this throws IllegalStateException. seedInstance itself
    // rejects null with NullPointerException, so the field is null only when it was never seeded.
    if (seedInstance == null) {
      throw new IllegalStateException(CalendarActivity.class.getCanonicalName() + " must be set");
    }
    return new CalendarActivitySubcomponentImpl(appComponent, this);
  }

  @Override
  public void seedInstance(CalendarActivity instance) {
    this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
  }
}
