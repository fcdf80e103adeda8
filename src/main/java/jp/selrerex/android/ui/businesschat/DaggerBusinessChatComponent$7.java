package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.calendar.CalendarByMonthSubcomponentBuilder;

/**
 * Each get() returns a new CalendarByMonthFragmentSubcomponentBuilder bound to the captured
 * component. Nothing is cached.
 */
class DaggerBusinessChatComponent$7 implements javax.inject.Provider<CalendarByMonthSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$7(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public CalendarByMonthSubcomponentBuilder get() {
        return new CalendarByMonthFragmentSubcomponentBuilder(component);
    }
}
