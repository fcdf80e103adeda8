/*
 * Implements javax.inject.Provider for CalendarModifySubcomponentBuilder, holding nothing but the
 * component reference fixed at construction.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.calendar.CalendarModifySubcomponentBuilder;

class DaggerBusinessChatComponentCalendarModifyFragmentSubcomponentBuilderProvider implements javax.inject.Provider<CalendarModifySubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentCalendarModifyFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public CalendarModifySubcomponentBuilder get() {
        // Returns a freshly built CalendarModifyFragmentSubcomponentBuilder on each call, passing
        // along the stored component.
        return new CalendarModifyFragmentSubcomponentBuilder(component);
    }
}
