/*
 * Holds the CalendarByMonthItemFragment to be injected and creates a CalendarByMonthItemInjector
 * bound to the shared component. seedInstance must be called with a non-null fragment before
 * build; otherwise build throws IllegalStateException naming the fragment's canonical class name.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;

import jp.selrerex.android.renew.calendar.CalendarByMonthItemSubcomponent;
import jp.selrerex.android.renew.calendar.CalendarByMonthItemSubcomponentBuilder;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment;

final class CalendarByMonthItemFragmentSubcomponentBuilder extends CalendarByMonthItemSubcomponentBuilder {
   final DaggerBusinessChatComponent component;
   private CalendarByMonthItemFragment seedInstance;

   CalendarByMonthItemFragmentSubcomponentBuilder(DaggerBusinessChatComponent component) {
      this.component = component;
   }

   @Override
   public CalendarByMonthItemSubcomponent build() {
      if(this.seedInstance == null) {
         throw new IllegalStateException(CalendarByMonthItemFragment.class.getCanonicalName() + " must be set");
      } else {
         return new CalendarByMonthItemInjector(this.component, this);
      }
   }

   @Override
   public void seedInstance(CalendarByMonthItemFragment fragment) {
      // Preconditions.checkNotNull rejects a null fragment right here, so a null seed fails at
      // this call rather than later in build. Calling seedInstance again replaces the stored
      // fragment.
      this.seedInstance = Preconditions.checkNotNull(fragment);
   }
}
