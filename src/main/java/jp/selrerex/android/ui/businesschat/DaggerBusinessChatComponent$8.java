package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.calendar.CalendarByMonthItemSubcomponentBuilder;

/**
 * Not memoised: every call creates a new CalendarByMonthItemFragmentSubcomponentBuilder tied to
 * the enclosing component.
 */
class DaggerBusinessChatComponent$8 implements javax.inject.Provider<CalendarByMonthItemSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$8(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public CalendarByMonthItemSubcomponentBuilder get() {
        return new CalendarByMonthItemFragmentSubcomponentBuilder(component);
    }
}
