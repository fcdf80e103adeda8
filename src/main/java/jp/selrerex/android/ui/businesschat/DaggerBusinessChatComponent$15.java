package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.calendar.CalendarSettingSubcomponentBuilder;

/**
 * Every get() builds a new CalendarSettingFragmentSubcomponentBuilder for the captured component.
 * Nothing is stored between calls.
 */
class DaggerBusinessChatComponent$15 implements javax.inject.Provider<CalendarSettingSubcomponentBuilder> {
    final DaggerBusinessChatComponent component;

    DaggerBusinessChatComponent$15(DaggerBusinessChatComponent component) {
        this.component = component;
    }

    @Override
    public CalendarSettingSubcomponentBuilder get() {
        return new CalendarSettingFragmentSubcomponentBuilder(component);
    }
}
