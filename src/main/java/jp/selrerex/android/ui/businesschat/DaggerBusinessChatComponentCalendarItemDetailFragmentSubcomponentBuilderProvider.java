/*
 * Supplies CalendarItemDetailSubcomponentBuilder instances via javax.inject.Provider; the
 * component given to the constructor is stored once and passed to each builder it makes.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.calendar.CalendarItemDetailSubcomponentBuilder;

class DaggerBusinessChatComponentCalendarItemDetailFragmentSubcomponentBuilderProvider implements javax.inject.Provider<CalendarItemDetailSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentCalendarItemDetailFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public CalendarItemDetailSubcomponentBuilder get() {
        // A new CalendarItemDetailFragmentSubcomponentBuilderImpl is made per call, so one builder
        // is never handed out twice.
        return new CalendarItemDetailFragmentSubcomponentBuilderImpl(component);
    }
}
