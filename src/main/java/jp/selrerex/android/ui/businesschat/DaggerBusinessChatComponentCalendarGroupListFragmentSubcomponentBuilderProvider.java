/*
 * Supplies CalendarGroupListSubcomponentBuilder objects for the DaggerBusinessChatComponent it was
 * built with; the provider has no other state and no setup beyond the constructor.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.calendar.CalendarGroupListSubcomponentBuilder;

/**
 * Returns a new CalendarGroupListFragmentSubcomponentBuilder per call, tied to the component
 * captured in the constructor.
 */
class DaggerBusinessChatComponentCalendarGroupListFragmentSubcomponentBuilderProvider implements javax.inject.Provider<CalendarGroupListSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentCalendarGroupListFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public CalendarGroupListSubcomponentBuilder get() {
        // A returned builder can be changed without touching other callers' builders, as only the
        // component is shared.
        return new CalendarGroupListFragmentSubcomponentBuilder(component);
    }
}
