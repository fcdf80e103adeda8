/*
 * Implements javax.inject.Provider for CalendarByAgendaSubcomponentBuilder; the only state is the
 * component reference captured at construction and never reassigned.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.calendar.CalendarByAgendaSubcomponentBuilder;

class DaggerBusinessChatComponentCalendarByAgendaFragmentSubcomponentBuilderProvider implements javax.inject.Provider<CalendarByAgendaSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentCalendarByAgendaFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public CalendarByAgendaSubcomponentBuilder get() {
        // Each call builds a fresh CalendarByAgendaFragmentBuilderImpl, so callers never share a
        // builder.
        return new CalendarByAgendaFragmentBuilderImpl(component);
    }
}
