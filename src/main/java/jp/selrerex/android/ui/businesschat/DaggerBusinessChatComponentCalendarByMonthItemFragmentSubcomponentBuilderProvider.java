/*
 * Wraps one DaggerBusinessChatComponent so that callers asking for a
 * CalendarByMonthItemSubcomponentBuilder get a concrete builder already holding that component.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.calendar.CalendarByMonthItemSubcomponentBuilder;

/**
 * Not memoised: every call creates a new CalendarByMonthItemFragmentSubcomponentBuilder tied to
 * the enclosing component.
 */
class DaggerBusinessChatComponentCalendarByMonthItemFragmentSubcomponentBuilderProvider implements javax.inject.Provider<CalendarByMonthItemSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentCalendarByMonthItemFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public CalendarByMonthItemSubcomponentBuilder get() {
        // The component passes through unchanged; a null component given to the constructor would
        // reach the builder as null.
        return new CalendarByMonthItemFragmentSubcomponentBuilder(component);
    }
}
