/*
 * Provides CalendarByGroupWeekSubcomponentBuilder values through javax.inject.Provider, keeping
 * just the final component reference it was built with.
 */
package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.calendar.CalendarByGroupWeekSubcomponentBuilder;

class DaggerBusinessChatComponentCalendarByGroupWeekFragmentSubcomponentBuilderProvider implements javax.inject.Provider<CalendarByGroupWeekSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponentCalendarByGroupWeekFragmentSubcomponentBuilderProvider(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public CalendarByGroupWeekSubcomponentBuilder get() {
        // Every call constructs a new CalendarByGroupWeekSeedBuilder around that same component;
        // no instance is cached between calls.
        return new CalendarByGroupWeekSeedBuilder(component);
    }
}
