package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.calendar.CalendarActivitySubcomponentBuilder;

/**
 * Backs the CalendarActivity entry of the activity injector map. Every get() hands out a new
 * builder.
 */
class DaggerBusinessChatComponent$1 implements javax.inject.Provider<CalendarActivitySubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$1(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public CalendarActivitySubcomponentBuilder get() {
        return new CalendarActivitySubcomponentBuilderImpl(component);
    }
}
