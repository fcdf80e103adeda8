package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.calendar.CalendarByAgendaSubcomponentBuilder;

/**
 * Not memoised: every get() makes a new CalendarByAgendaFragmentBuilderImpl bound to the same
 * enclosing component.
 */
class DaggerBusinessChatComponent$14 implements javax.inject.Provider<CalendarByAgendaSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$14(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public CalendarByAgendaSubcomponentBuilder get() {
        return new CalendarByAgendaFragmentBuilderImpl(component);
    }
}
