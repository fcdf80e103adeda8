/*
 * Hands out CalendarByDaySubcomponentBuilder objects on demand via javax.inject.Provider, each
 * bound to the component stored by the constructor.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.calendar.CalendarByDaySubcomponentBuilder;

class DaggerBusinessChatComponentCalendarByDayFragmentSubcomponentBuilderProvider implements javax.inject.Provider<CalendarByDaySubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentCalendarByDayFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public CalendarByDaySubcomponentBuilder get() {
        // The concrete type is CalendarByDayFragmentBuilder; a new one is created on every call
        // and nothing is reused.
        return new CalendarByDayFragmentBuilder(component);
    }
}
