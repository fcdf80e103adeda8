/*
 * Holds the CalendarGroupListFragment passed to seedInstance and, once one is set, builds a
 * FragmentInjectorImpl from the parent AppComponentImpl and this builder.
 */
package jp.selrerex.android.android.app.combine;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.calendar.CalendarGroupListSubcomponent;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;

final class CalendarGroupListSubcomponentBuilder extends jp.selrerex.android.renew.calendar.CalendarGroupListSubcomponentBuilder {
  final AppComponentImpl appComponentImpl;

  /**
   * Null until seedInstance runs, and build refuses to proceed while it is null.
   */
  private CalendarGroupListFragment seedInstance;

  CalendarGroupListSubcomponentBuilder(AppComponentImpl appComponentImpl) {
    this.appComponentImpl = appComponentImpl;

  }

  @Override
  public void seedInstance(CalendarGroupListFragment instance) {
    // Rejects null at once with a NullPointerException, so a null never reaches build.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }

  @Override
  public CalendarGroupListSubcomponent build() {
    // Calling build with no seed throws IllegalStateException naming the fragment class.
    if(seedInstance == null) {
      throw new IllegalStateException(CalendarGroupListFragment.class.getCanonicalName() + " must be set");
    }
    // Returns a new FragmentInjectorImpl on every call, typed as CalendarGroupListSubcomponent.
    return new FragmentInjectorImpl(appComponentImpl, this);
  }
}
