package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.calendar.CalendarGroupListSubcomponentBuilder;

/**
 * Returns a new CalendarGroupListFragmentSubcomponentBuilder per call, tied to the component
 * captured in the constructor.
 */
class DaggerBusinessChatComponent$13 implements javax.inject.Provider<CalendarGroupListSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$13(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public CalendarGroupListSubcomponentBuilder get() {
        return new CalendarGroupListFragmentSubcomponentBuilder(component);
    }
}
