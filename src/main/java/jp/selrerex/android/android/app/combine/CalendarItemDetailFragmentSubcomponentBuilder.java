/*
 * Builder for the calendar item detail subcomponent. It holds the application component and the
 * fragment to be injected, and build() passes both to the subcomponent implementation.
 * seedInstance must be called with a non-null fragment before build().
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.calendar.CalendarItemDetailSubcomponent;
import jp.selrerex.android.renew.calendar.CalendarItemDetailSubcomponentBuilder;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment;

final class CalendarItemDetailFragmentSubcomponentBuilder
    extends CalendarItemDetailSubcomponentBuilder {
  final AppComponentImpl appComponent;

  private CalendarItemDetailFragment seedInstance;

  CalendarItemDetailFragmentSubcomponentBuilder(AppComponentImpl appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public void seedInstance(CalendarItemDetailFragment instance) {
    // Rejects a null fragment at once, so build() can rely on a non-null seed being set.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }

  @Override
  public CalendarItemDetailSubcomponent build() {
    // If build() is called before seedInstance, it fails with an IllegalStateException naming the
    // fragment class.
    if (seedInstance == null) {
      throw new IllegalStateException(
          CalendarItemDetailFragment.class.getCanonicalName() + " must be set");
    }
    return new CalendarItemDetailFragmentSubcomponentImpl(appComponent, this);
  }
}
