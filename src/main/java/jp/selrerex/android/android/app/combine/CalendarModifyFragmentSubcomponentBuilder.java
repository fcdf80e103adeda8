/*
 * Holds the CalendarModifyFragment to inject and, once it has been set, builds a
 * CalendarModifyFragmentSubcomponentImpl that is tied to the shared app component.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.calendar.CalendarModifySubcomponent;
import jp.selrerex.android.renew.calendar.CalendarModifySubcomponentBuilder;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;

final class CalendarModifyFragmentSubcomponentBuilder
    extends CalendarModifySubcomponentBuilder {
  private CalendarModifyFragment seedInstance;

  final AppComponentImpl appComponentImpl;

  CalendarModifyFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
    super();
    this.appComponentImpl = appComponentImpl;
  }

  @Override
  public CalendarModifySubcomponent build() {
    // build fails with an IllegalStateException naming the fragment class if seedInstance was
    // never called.
    if (seedInstance == null) {
      throw new IllegalStateException(
          CalendarModifyFragment.class.getCanonicalName() + " must be set");
    }
    return new CalendarModifyFragmentSubcomponentImpl(appComponentImpl, this);
  }

  @Override
  public void seedInstance(CalendarModifyFragment instance) {
    // A null fragment is rejected here with a NullPointerException, so seedInstance(null) cannot
    // clear an earlier seed.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
