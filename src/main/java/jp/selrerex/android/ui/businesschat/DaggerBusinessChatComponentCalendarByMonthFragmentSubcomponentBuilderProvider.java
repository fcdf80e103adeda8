/*
 * Supplies CalendarByMonthSubcomponentBuilder instances backed by the DaggerBusinessChatComponent
 * captured in the constructor, returning the concrete builder through its interface type.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.calendar.CalendarByMonthSubcomponentBuilder;

/**
 * Each get() returns a new CalendarByMonthFragmentSubcomponentBuilder bound to the captured
 * component. Nothing is cached.
 */
class DaggerBusinessChatComponentCalendarByMonthFragmentSubcomponentBuilderProvider implements javax.inject.Provider<CalendarByMonthSubcomponentBuilder> {
    /**
     * Final and set once, so all builders handed out by get() share this same component.
     */
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentCalendarByMonthFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public CalendarByMonthSubcomponentBuilder get() {
        return new CalendarByMonthFragmentSubcomponentBuilder(component);
    }
}
