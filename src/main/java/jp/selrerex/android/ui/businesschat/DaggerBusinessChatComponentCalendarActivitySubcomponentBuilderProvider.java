/*
 * Supplies CalendarActivitySubcomponentBuilder instances through the javax.inject.Provider
 * interface, handing each one the component passed to the constructor.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.calendar.CalendarActivitySubcomponentBuilder;

class DaggerBusinessChatComponentCalendarActivitySubcomponentBuilderProvider implements javax.inject.Provider<CalendarActivitySubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentCalendarActivitySubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public CalendarActivitySubcomponentBuilder get() {
        // No caching: two calls to get() yield two distinct
        // CalendarActivitySubcomponentBuilderImpl objects sharing one component.
        return new CalendarActivitySubcomponentBuilderImpl(component);
    }
}
