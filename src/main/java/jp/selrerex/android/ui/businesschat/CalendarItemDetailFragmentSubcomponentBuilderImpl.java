/*
 * Collects the CalendarItemDetailFragment to inject and then creates its subcomponent from the
 * parent component. seedInstance must be called with a non-null fragment before build; otherwise
 * build throws IllegalStateException naming the fragment class.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.calendar.CalendarItemDetailSubcomponentBuilder;
import jp.selrerex.android.renew.calendar.CalendarItemDetailSubcomponent;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment;

final class CalendarItemDetailFragmentSubcomponentBuilderImpl extends CalendarItemDetailSubcomponentBuilder {
  final DaggerBusinessChatComponent daggerBusinessChatComponent;

  /**
   * Stays null until seedInstance succeeds, which is how build detects a missing seed.
   */
  private CalendarItemDetailFragment seedInstance;

  CalendarItemDetailFragmentSubcomponentBuilderImpl(DaggerBusinessChatComponent daggerBusinessChatComponent) {
    this.daggerBusinessChatComponent = daggerBusinessChatComponent;
  }

  @Override
  public void seedInstance(CalendarItemDetailFragment instance) {
    // checkNotNull rejects null at once, so a null fragment fails here rather than at build.
    this.seedInstance = dagger.internal.Preconditions.checkNotNull(instance);
  }

  @Override
  public CalendarItemDetailSubcomponent build() {
    if (seedInstance == null) {
      throw new IllegalStateException(CalendarItemDetailFragment.class.getCanonicalName() + " must be set");
    }
    return new CalendarItemDetailSubcomponentImpl(daggerBusinessChatComponent, this);
  }
}
